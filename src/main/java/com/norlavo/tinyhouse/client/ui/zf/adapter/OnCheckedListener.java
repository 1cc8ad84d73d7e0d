/*
 * Callback that reports which item position was checked or unchecked, and its new state.
 */
package com.norlavo.tinyhouse.client.ui.zf.adapter;

public interface OnCheckedListener {

	public void onItemCheck(int position, boolean isChecked);
}
