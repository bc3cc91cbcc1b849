/*
 * Loads the details of a newly pushed order into NoticeNewOrderActivityUi. onSuccess parses the
 * data object into activity.orderList and starts the alert sound. It finishes the screen instead
 * when the code is non-zero or parsing yields null, and onError also finishes it. onFinished then
 * fills the order views from orderList, builds the goods and discount lists, and only at that
 * point makes the ahead-order button clickable. orderList is the state shared between the two
 * steps, so the views stay untouched whenever it is null.
 */
package com.caltadex.shop.ui;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.adapter.DiscountInfoAdapter;
import com.caltadex.shop.adapter.GoodsInfoAdapter;
import com.caltadex.shop.model.DiscountInfo;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import org.json.JSONArray;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 接口返回处理
 */
class NoticeOrderDetailCallback implements CommonCallback<String>{
    final NoticeNewOrderActivityUi activity;

    NoticeOrderDetailCallback(NoticeNewOrderActivityUi activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        if (JsonUtils.getCode(result) == 0) {
            String data = JsonUtils.getData(result);
            // Data that is not a JSON object leaves orderList as it was and does not finish the
            // screen.
            if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_OBJECT) {
                activity.orderList = JSON.parseObject(data, OrderList.class);
                if (activity.orderList == null) {
                    activity.finish();
                } else {
                    activity.initSound();
                }
            }
        } else {
            activity.finish();
            DebugLog.logError("get order is failed!!！");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.finish();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        if (activity.orderList != null) {
            String sex = activity.orderList.getSex();
            String payMode = activity.orderList.getPlate();
            String orderNum = activity.orderList.getNum() + "号";
            activity.orderNumView.setText(orderNum);
            activity.payTimeView.setText(DateUtils.formatTimestamp(activity.orderList.getCreateTime(), "MM-dd HH:mm"));
            if (payMode != null) {
                // getPlate holds a pay-mode code: "1" reads as WeChat Pay, "2" as Alipay, and any
                // other value as online payment. A null code is passed to setText unchanged.
                switch (payMode) {
                    case "1":
                        payMode = "微信支付";
                        break;
                    case "2":
                        payMode = "支付宝支付";
                        break;
                    default:
                        payMode = "在线支付";
                        break;
                }
            }
            activity.payModeView.setText(payMode);
            activity.orderIdView.setText(activity.orderList.getOrderCode());
            activity.customerNameView.setText(activity.orderList.getNickName());

            // "0" shows Mr and "1" shows Ms after the name; null or any other value clears the
            // label.
            if (sex != null && sex.equals("0")) {
                activity.customerSexView.setText("(先生)");
            } else if (sex != null && sex.equals("1")) {
                activity.customerSexView.setText("(女士)");
            } else {
                activity.customerSexView.setText("");
            }
            activity.customerPhoneView.setText(activity.orderList.getPhone());
            activity.customerAddrView.setText(activity.orderList.getAddress());
            String disPrice = "￥" + activity.orderList.getDisPrice();
            activity.discountCostView.setText(disPrice);
            activity.totalCostView.setText(activity.orderList.getSumPrice());
            // Both lists go through org.json first, so malformed text throws and is caught here.
            // Goods that are not an array keep the previous goodsList.
            try {
                if (JsonUtils.parseJsonType(activity.orderList.getGoods()) == JSON_TYPE.JSON_TYPE_ARRAY) {
                    JSONArray goodsArray = new JSONArray(activity.orderList.getGoods());
                    activity.goodsList = JSON.parseArray(goodsArray.toString(), GoodsInfo.class);
                }
                String coupons = activity.orderList.getCoupon();
                // A coupon field that is not an array empties the previous discounts rather than
                // keeping them on screen.
                if (JsonUtils.parseJsonType(coupons) == JSON_TYPE.JSON_TYPE_ARRAY) {
                    JSONArray couponArray = new JSONArray(coupons);
                    activity.discountList = JSON.parseArray(couponArray.toString(), DiscountInfo.class);
                } else {
                    activity.discountList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Adapters are rebuilt from whatever lists the parse left in place.
            activity.goodsListView.setAdapter(new GoodsInfoAdapter(activity, activity.goodsList));
            activity.couponListView.setAdapter(new DiscountInfoAdapter(activity, activity.discountList));

            // The button becomes usable only once the order details are shown.
            activity.aheadOrderButton.setClickable(true);
            activity.aheadOrderButton.setBackgroundResource(R.drawable.selector_btn_receive_order);
            activity.aheadOrderButton.setText(activity.getResources().getText(R.string.front_order));
            activity.aheadOrderButton.setTextSize(30);
        }
    }
}
