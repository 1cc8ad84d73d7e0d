/*
 * Caches a search row's text view so the adapter skips repeated lookups.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.widget.TextView;

class ViewHolder {
    TextView selName;
}
