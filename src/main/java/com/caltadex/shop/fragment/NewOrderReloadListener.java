/*
 * On pull-up, requests the fragment's current page, which the load callback advances only after a
 * non-empty reply.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

/**
 * 加载更多监听器
 */
class NewOrderReloadListener implements PullUpCallback
{
    final NewOrderFragment fragment;

    NewOrderReloadListener(NewOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        fragment.loadOrders(fragment.page);
    }
}
