/*
 * Stand-in for SwipeMenuListView, which is not served: a ListView whose rows carry a menu of
 * buttons made by a SwipeMenuCreator. Each adapter row is wrapped in a horizontal LinearLayout
 * with the row view and the menu buttons, which show while the row's menu is open. A horizontal
 * swipe in the set direction (or a long press) opens the menu of the row under the finger;
 * a swipe back, a touch on another row or a change of the data closes it. A tap on a button calls
 * OnMenuItemClickListener.onMenuItemClick(position, menu, index); the menu closes unless the
 * listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Shows a row's menu by switching its button strip between GONE and VISIBLE beside the row view,
 * which shrinks to make room, with no slide animation; the library instead moves the menu with the
 * finger and animates it open and shut.
 */
public class SwipeMenuListView extends ListView {

    /** A swipe to the left opens the menu, which sits at the right end of the row. */
    public static final int DIRECTION_LEFT = 1;
    /** A swipe to the right opens the menu, which sits at the left end of the row. */
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private int direction = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private OnItemLongClickListener itemLongClickListener;
    private int openPosition = INVALID_POSITION;

    private ListAdapter watchedAdapter;
    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeMenu();
        }

        @Override
        public void onInvalidated() {
            closeMenu();
        }
    };

    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    /** The current gesture was taken as a swipe (or closed a menu) and goes no further. */
    private boolean swallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A long press that the app's own listener does not consume opens or closes the row's menu
        // here, which the library's list does not do; the app's listener is kept in a field
        // because this one fills the ListView's own slot.
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemLongClickListener != null && itemLongClickListener.onItemLongClick(parent, view, position, id)) {
                    return true;
                }
                if (position == openPosition) {
                    closeMenu();
                } else {
                    openMenu(position);
                }
                return true;
            }
        });
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
        requestLayoutOfRows();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        requestLayoutOfRows();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateChangeListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (watchedAdapter != null) {
            watchedAdapter.unregisterDataSetObserver(closeOnChange);
        }
        watchedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this adapter position, closing any other. */
    public void openMenu(int position) {
        if (position == openPosition || position < 0 || getAdapter() == null || position >= getAdapter().getCount()) {
            return;
        }
        closeMenu();
        openPosition = position;
        requestLayoutOfRows();
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(position);
        }
    }

    /** Closes the open menu, if any. */
    public void closeMenu() {
        if (openPosition == INVALID_POSITION) {
            return;
        }
        int closed = openPosition;
        openPosition = INVALID_POSITION;
        requestLayoutOfRows();
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuClose(closed);
        }
    }

    private void requestLayoutOfRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow) {
                ((MenuRow) child).showMenu();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swallowing = false;
            if (openPosition != INVALID_POSITION && downPosition != openPosition) {
                // A touch elsewhere only closes the open menu.
                closeMenu();
                swallowing = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (swallowing) {
                return true;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swallowing = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (dx * direction < 0) {
                    openMenu(downPosition);
                } else if (downPosition == openPosition) {
                    closeMenu();
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swallowing) {
                swallowing = false;
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** One list row: the adapter's row view and the menu buttons. */
    private class MenuRow extends LinearLayout {
        View content;
        int position;
        SwipeMenu menu;
        SwipeMenuCreator madeBy;
        final LinearLayout menuView;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
        }

        void bind(View newContent, int newPosition) {
            position = newPosition;
            if (newContent != content) {
                removeAllViews();
                content = newContent;
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int height = lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT;
                addView(content, new LayoutParams(0, height, 1f));
                addView(menuView, direction == DIRECTION_RIGHT ? 0 : 1,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            showMenu();
        }

        void showMenu() {
            boolean open = position == openPosition && menuCreator != null;
            if (open && (menu == null || madeBy != menuCreator)) {
                buildMenu();
            }
            menuView.setVisibility(open ? VISIBLE : GONE);
        }

        private void buildMenu() {
            menu = new SwipeMenu(getContext());
            madeBy = menuCreator;
            menuCreator.create(menu);
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                // Each button is a bare View that shows only the item's background, while the
                // library's buttons also draw an item's icon and title, which this stub's items do
                // not carry.
                View button = new View(getContext());
                if (item.getBackground() != 0) {
                    button.setBackgroundResource(item.getBackground());
                }
                button.setClickable(true);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            closeMenu();
                        }
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Hands every call to the app's adapter and wraps each row view in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
            row.bind(inner.getView(position, row.content, parent), position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
