package com.norlavo.tinyhouse.client.ui.found.adapter;

/**
 * The check value is the item's stored state before the tap.
 */
public interface OnItemCheckedListener {
	public void onItemCheck(int position, boolean check);
}
