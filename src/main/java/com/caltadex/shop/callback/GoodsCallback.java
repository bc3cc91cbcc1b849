package com.caltadex.shop.callback;

import com.caltadex.shop.model.GoodsInfo;

import java.util.List;

public interface GoodsCallback {
    /**
     * Delivers the goods list loaded for sellerId along with the orderType it was requested with.
     */
    void onGoodsLoaded(String sellerId,List<GoodsInfo> goodsInfoList,int orderType);
    void onResult(String flag, String tag, String sellerId);
}
