package com.norlavo.tinyhouse.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that measures its items, so a RecyclerView with wrap_content takes the
 * size of its content (e.g. a RecyclerView nested in a list row).
 */
public class MeasureLinearLayoutManager extends LinearLayoutManager {

	public MeasureLinearLayoutManager(Context context) {
		super(context);
		setAutoMeasureEnabled(true);
	}
}
