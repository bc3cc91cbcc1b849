/*
 * On pull-up, requests member orders for the fragment's queryDate at its current page, which
 * advances only after a non-empty reply.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

// 加载更多监听器
class UserOrderQueryReloadListener implements PullUpCallback
{
    final UserOrderQueryFragment fragment;

    UserOrderQueryReloadListener(UserOrderQueryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        fragment.requestMemberOrders(fragment.queryDate, fragment.page);
    }
}
