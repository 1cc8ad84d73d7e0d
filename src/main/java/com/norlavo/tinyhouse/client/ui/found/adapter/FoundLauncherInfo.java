/*
 * Plain holder for one grid entry's label, icon and checked state.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.graphics.drawable.Drawable;

public class FoundLauncherInfo {
	public String label;
	public Drawable drawable;
	public boolean isChecked;
	
}
