/*
 * On pull-up, loads the static current page held by ProcessedOrderFragment, which the load
 * callback advances only after a non-empty page.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

// 加载更多监听器
class ProcessedOrderReloadListener implements PullUpCallback
{
    final ProcessedOrderFragment fragment;

    ProcessedOrderReloadListener(ProcessedOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        fragment.loadPage(ProcessedOrderFragment.currentPage);
    }
}
