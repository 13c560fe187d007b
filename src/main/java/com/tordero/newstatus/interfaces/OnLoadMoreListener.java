/*
 * Callback with one no-argument method, onLoadMore, for implementers to supply.
 */
package com.tordero.newstatus.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
