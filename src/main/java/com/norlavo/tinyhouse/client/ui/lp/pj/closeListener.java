/*
 * Package-private single-method callback that hands implementers an int position.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

interface closeListener{
	void onCloseClick(int position);
}
