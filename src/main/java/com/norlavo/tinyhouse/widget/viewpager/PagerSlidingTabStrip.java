/*
 * Keeps a horizontal row of TextView tabs, built from the bound pager's adapter, and draws a
 * full-width underline plus an indicator bar under the current tab. The strip registers itself as
 * the pager's page listener. onPageScrolled records currentPosition and currentPositionOffset, and
 * onDraw reads them to slide the indicator between two tabs while scrollToChild keeps the tab in
 * view. Each page callback is then passed on to the delegate listener. Bind the pager after it has
 * its adapter, and call notifyDataSetChanged again when the pages change: with no adapter the
 * strip stays empty.
 */
package com.norlavo.tinyhouse.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.widget.pageIndicator.PageIndicator;

/**
 * A row of tabs, one per page of the bound ViewPager (titles from the adapter's getPageTitle),
 * with an underline under the current page that follows the swipe. Tapping a tab shows its page.
 * The row scrolls sideways when the tabs do not fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager pager;
	/**
	 * The pager's own listener slot holds the strip, so an outside listener set here receives the
	 * same callbacks after the strip has handled them.
	 */
	private ViewPager.OnPageChangeListener delegatePageListener;

	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int selectedTextColor;
	private int textColor;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The tab container is at least as wide as the strip, so together with the weight of 1 the
		// tabs stretch to fill it when they fit.
		setFillViewport(true);
		// The indicator and the underline are drawn in onDraw, which a ViewGroup skips unless this
		// flag is cleared.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding. At density 3 this gives an indicator of 6, an
		// underline of 2 and a padding of 48. At density 0.75 the underline rounds to 0, so it is
		// raised to 1.
		indicatorHeight = (int) (2 * density + 0.5f);
		underlineHeight = Math.max(1, (int) (0.5f * density + 0.5f));
		tabPadding = (int) (16 * density + 0.5f);
		selectedTextColor = getResources().getColor(R.color._main_color);
		textColor = getResources().getColor(R.color.zf_gray_text_color);
		indicatorPaint.setColor(selectedTextColor);
		underlinePaint.setColor(getResources().getColor(R.color._c9c9c9));
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (pager != null) {
			// Detaches from the previous pager so that pager can no longer move this strip.
			pager.removeOnPageChangeListener(this);
		}
		pager = view;
		if (pager != null) {
			pager.addOnPageChangeListener(this);
		}
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int itemNum) {
		setViewPager(view);
		setCurrentItem(itemNum);
	}

	@Override
	public void setCurrentItem(int item) {
		if (pager == null) {
			return;
		}
		pager.setCurrentItem(item);
		// Reads the position back from the pager rather than using item, so the strip marks the
		// page the pager actually shows.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		scrollToChild(currentPosition, 0);
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/**
	 * Rebuilds the tabs from the pager's adapter and marks the pager's current page.
	 */
	@Override
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab, so tab indexes stay equal to page indexes.
			addTab(i, title == null ? "" : title);
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		// Tab positions are only known after the new tabs are laid out, so the scroll is posted to
		// run after layout.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					// Only the pager is moved here; the tab colours and the indicator follow
					// through the page callbacks.
					pager.setCurrentItem(position);
				}
			}
		});
		// Tabs share the width when they fit, and keep their own width (scrolling) when not.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}

	private void updateTabStyles() {
		// The selected colour comes from the pager, because during a swipe currentPosition holds
		// the left-hand page, which need not be the selected one.
		int selected = pager != null ? pager.getCurrentItem() : currentPosition;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == selected ? selectedTextColor : textColor);
			}
		}
	}

	// Keeps the tab at position (moved by offset pixels) in view, a little from the left edge.
	private void scrollToChild(int position, int offset) {
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			// Leaves three paddings of room on the left. For example, a tab whose left edge is at
			// 300 with a padding of 48 scrolls to 156, while the first tab with no offset scrolls
			// to 0.
			newScrollX -= tabPadding * 3;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		// Thin line along the whole bottom.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);

		// After the tabs are rebuilt with fewer pages, a stale position draws only the underline.
		if (currentPosition >= count) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// While swiping, slide the indicator towards the next tab.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Blends the two tabs by the swipe fraction. With an offset of 0.25, the current tab
			// at 0–100 and the next at 100–220, the indicator spans 25 to 130.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		if (position < tabsContainer.getChildCount()) {
			// The swipe fraction is scaled by the width of the current tab, so the row scrolls
			// smoothly along with the pages.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
		}
		invalidate();
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabStyles();
		invalidate();
		if (delegatePageListener != null) {
			delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Once the swipe settles, the offset is reset and the row snaps, so the indicator rests
		// under exactly one tab.
		if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
			currentPosition = pager.getCurrentItem();
			currentPositionOffset = 0f;
			scrollToChild(currentPosition, 0);
			invalidate();
		}
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
