package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the section being scrolled through pinned at its top.
 * The next section's header pushes it up as it arrives. The host forwards its onScroll calls to
 * {@link #onMyScroll}.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Adapter of a list made of section header rows followed by their item rows.
	 */
	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		/**
		 * The section of a row; it is passed back to getSectionHeaderView.
		 */
		int getSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		int getSectionHeaderViewType(int section);

		int getCount();
	}

	private View currentHeader;
	private int currentHeaderViewType = -1;
	// Negative while the next header pushes the pinned one up.
	private int headerOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Works out the pinned header for the rows now visible. Call it from the
	 * OnScrollListener.onScroll of this list.
	 */
	public void onMyScroll(AbsListView view, PinnedSectionedHeaderAdapter adapter, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int first = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || adapter.getCount() == 0 || first < 0 || first >= adapter.getCount()) {
			clearHeader();
			return;
		}
		int section = adapter.getSectionForPosition(first);
		if (!adapter.isSectionHeader(section)) {
			clearHeader();
			return;
		}
		int viewType = adapter.getSectionHeaderViewType(section);
		View convertView = viewType == currentHeaderViewType ? currentHeader : null;
		currentHeader = adapter.getSectionHeaderView(section, convertView, this);
		currentHeaderViewType = viewType;
		measureHeader();

		headerOffset = 0;
		int headerHeight = currentHeader.getMeasuredHeight();
		for (int i = 1; i < visibleItemCount && first + i < adapter.getCount(); i++) {
			if (adapter.isSectionHeader(first + i)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < headerHeight + getPaddingTop()) {
					headerOffset = next.getTop() - headerHeight - getPaddingTop();
				}
				break;
			}
		}
		invalidate();
	}

	private void clearHeader() {
		if (currentHeader != null) {
			currentHeader = null;
			currentHeaderViewType = -1;
			invalidate();
		}
	}

	private void measureHeader() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
		ViewGroup.LayoutParams params = currentHeader.getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			currentHeader.setLayoutParams(params);
		}
		int heightSpec = params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		currentHeader.measure(widthSpec, heightSpec);
		currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currentHeader != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
			canvas.clipRect(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
			currentHeader.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
