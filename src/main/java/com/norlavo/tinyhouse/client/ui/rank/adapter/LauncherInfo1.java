/*
 * Plain holder for one outer grid cell, read by RankGridAdapter1 for its text, icon and
 * background.
 */
package com.norlavo.tinyhouse.client.ui.rank.adapter;

import android.graphics.drawable.Drawable;

/**
 * 排行榜:GridView外层Item
 */
public class LauncherInfo1 {
    public String label ;
    public String label2 ;
    public Drawable drawable ;
    public Drawable background ;
    public String action ;
}
