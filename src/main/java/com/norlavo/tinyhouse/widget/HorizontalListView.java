/*
 * Lays every adapter item out in one row and scrolls sideways by moving the children, not the
 * view's scroll offset. Data changes only set dataChanged, and the next onMeasure or onLayout
 * rebuilds every item view through fillChildren, measures each at its own width, and
 * layoutChildren places them left to right shifted by currentX. Drags and flings come through a
 * GestureDetector fed from dispatchTouchEvent: drags call scrollToX directly, while flings run a
 * Scroller that computeScroll polls each frame. scrollToX and layoutChildren clamp currentX to
 * 0..maxX.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its items out side by side and scrolls (and flings) sideways. Meant for short
 * lists: every item view is kept while the data stays the same. A tap on an item reports it to
 * the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Starts true so the first measure builds the item views; the observer and setAdapter set it
	 * again, and it is cleared once fillChildren has run.
	 */
	private boolean dataChanged = true;
	// Horizontal scroll offset of the content, 0 .. maxX.
	private int currentX = 0;
	/**
	 * Largest scroll offset: the total child width minus the width inside the padding, or 0 when
	 * the items fit; layoutChildren recomputes it.
	 */
	private int maxX = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	/**
	 * onChanged keeps the scroll position and lets layoutChildren clamp it to the new maxX;
	 * onInvalidated also rewinds to the start.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			currentX = 0;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling when a finger touches down, and returning true marks the
				// down as handled, so dispatchTouchEvent reports it and the gesture's later events
				// keep arriving.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					// Keep a surrounding ScrollView or pager from taking the sideways drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous X minus the current X, so dragging left gives a
				// positive value and moves the content on; scrollToX clamps the result.
				scrollToX(currentX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a finger moving right must lower currentX; the fling
				// is bounded to 0..maxX, and computeScroll reads its positions.
				scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
				postInvalidate();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Children are hit-tested in this view's coordinates, which already include the
				// scroll shift, and child index i equals adapter position because fillChildren
				// adds one view per position in order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter starts at the left edge, and its views are built on the next layout pass.
		currentX = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// No item is ever selected, so there is no selected view to return.
		return null;
	}

	/**
	 * Scrolls so that the item at position starts at the left edge.
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// A child's left already includes the shift by −currentX, so adding currentX gives its
			// content offset: with paddingLeft 10, currentX 50 and child left 160, the target is
			// 160 + 50 − 10 = 200. Before the first layout there are no children, so nothing
			// happens.
			scrollToX(getChildAt(position).getLeft() + currentX - getPaddingLeft());
		}
	}

	// Rebuilds the item views from the adapter.
	private void fillChildren() {
		// Every old view is dropped, and each position's view is created anew with no convertView,
		// so item views are not reused.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// An item without params takes its own width and the full height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// Passing true adds the view without another requestLayout while a layout pass is
			// already running.
			addViewInLayout(child, -1, params, true);
		}
	}

	private int childHeightSpec(View child, int heightSpec) {
		int padding = getPaddingTop() + getPaddingBottom();
		// The child's layout height is applied within the parent's height spec minus vertical
		// padding, so MATCH_PARENT gets the full inner height.
		return getChildMeasureSpec(heightSpec, padding, child.getLayoutParams().height);
	}

	private int childWidthSpec(View child) {
		int width = child.getLayoutParams().width;
		// Only a positive fixed width is exact; WRAP_CONTENT and MATCH_PARENT are measured
		// unbounded, so MATCH_PARENT items take only the width they want.
		return width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rebuilding here as well as in onLayout lets the first measure size the row from the real
		// items.
		if (dataChanged) {
			fillChildren();
			dataChanged = false;
		}
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec(child), childHeightSpec(child, heightMeasureSpec));
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		int height;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// wanted is the tallest child plus vertical padding: children of 80 and 120 with padding 8
		// and 8 give 136, which AT_MOST then caps at its limit.
		int wanted = maxChildHeight + getPaddingTop() + getPaddingBottom();
		if (mode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (mode == MeasureSpec.AT_MOST) {
			height = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
		} else {
			height = wanted;
		}
		// The width comes only from the parent's spec, never from the items, since the row
		// scrolls.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged) {
			fillChildren();
			dataChanged = false;
			// New views have to be measured before they are placed.
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		}
		layoutChildren();
	}

	private void layoutChildren() {
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		// Three items 200 wide in a 400-wide view with no padding give a content width of 600 and
		// a maxX of 200.
		maxX = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		// Clamping here keeps the offset valid after items were removed or the view grew.
		currentX = Math.max(0, Math.min(currentX, maxX));

		// The first child starts currentX to the left of the padding edge, so scrolling moves the
		// children themselves and getScrollX stays 0.
		int x = getPaddingLeft() - currentX;
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
			x += w;
		}
	}

	private void scrollToX(int x) {
		int newX = Math.max(0, Math.min(x, maxX));
		// Layout and redraw happen only when the clamped position changes, so dragging past either
		// end does nothing.
		if (newX != currentX) {
			currentX = newX;
			layoutChildren();
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame takes its next position and asks for another frame;
		// once it stops, polling ends.
		if (scroller.computeScrollOffset()) {
			scrollToX(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the children do, so a drag that starts on an item
		// still scrolls the list; the event counts as handled if either the normal dispatch or the
		// detector took it.
		boolean handled = gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) || handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims every touch that reaches the list itself, so the down is kept and later moves are
		// delivered.
		return true;
	}
}
