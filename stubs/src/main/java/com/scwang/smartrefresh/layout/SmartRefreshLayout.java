// Stand-in for SmartRefreshLayout's SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * FrameLayout around a scrolling child that asks its listener for more items when the user
 * drags upward while the child is already scrolled to its end.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnLoadMoreListener onLoadMoreListener;
    /** A load was asked for and not finished yet. */
    private boolean loading;
    /** The listener said there is nothing more; no further loads are asked for. */
    private boolean noMoreData;
    private float downY;
    /** The current gesture started with the content at its end and may still ask for a load. */
    private boolean dragFromEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This layout has no pull-to-refresh, so refresh is always off; the call is accepted for
     * the caller that turns it off.
     */
    public void setEnableRefresh(boolean enabled) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Asks the listener for more items, as an upward drag at the end does. Nothing happens
     * while a load is running, after no-more-data, or with no listener.
     *
     * @return whether the listener was called
     */
    public boolean autoLoadMore() {
        if (loading || noMoreData || onLoadMoreListener == null) {
            return false;
        }
        loading = true;
        onLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        // Cannot be cleared here, and no no-more-data footer is shown as in the library.
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the rest of the gesture from the child once it has become a load-more drag.
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the gesture (e.g. empty content): follow it here.
        trackDrag(ev);
        return true;
    }

    /**
     * Follows one gesture and asks for a load once the finger has moved up by more than the
     * touch slop from a start where the content could not scroll further down.
     *
     * @return true when this event made the gesture a load-more drag
     */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Loads only on an upward drag from the end; the library by default also loads
                // when scrolling reaches the end.
                dragFromEnd = !contentCanScrollDown();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragFromEnd && downY - ev.getY() > touchSlop) {
                    dragFromEnd = false;
                    autoLoadMore();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Whether the content (first child) can still scroll toward its end. */
    private boolean contentCanScrollDown() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(1);
    }
}
