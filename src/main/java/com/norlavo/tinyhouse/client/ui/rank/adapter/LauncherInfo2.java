/*
 * Plain holder for one inner grid cell: label, icon, background and action string.
 */
package com.norlavo.tinyhouse.client.ui.rank.adapter;

import android.graphics.drawable.Drawable;

/**
 * 排行榜:GridView内层Item
 */
public class LauncherInfo2 {
    public String label ;
    public Drawable drawable ;
    public Drawable background ;
    public String action ;
}
