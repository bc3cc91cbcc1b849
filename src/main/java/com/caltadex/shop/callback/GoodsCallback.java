package com.caltadex.shop.callback;

import com.caltadex.shop.model.GoodsInfo;

import java.util.List;

public interface GoodsCallback {
    /**
     * Called when a row's grab or process button is tapped, with the order's uuid, the adapter's
     * goods list and the row's position.
     */
    void onGoodsLoaded(String orderId,List<GoodsInfo> goodsInfoList,int position);
    void onResult(String carrier, String tel, String num);
}
