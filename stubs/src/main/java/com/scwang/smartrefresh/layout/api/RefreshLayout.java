// Stand-in for SmartRefreshLayout's RefreshLayout interface (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What a load-more listener can tell the layout when its load is over.
 */
public interface RefreshLayout {

    /** The load is done; the next upward drag at the bottom may load again. */
    void finishLoadMore();

    /** The load is done and there is nothing more; the layout stops asking for more. */
    void finishLoadMoreWithNoMoreData();
}
