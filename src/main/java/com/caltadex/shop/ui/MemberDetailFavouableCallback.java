/*
 * Handles the server reply to the member detail screen's discount query. It writes the results
 * into that activity's fields and then asks it to recompute the amount to pay. With reset set, all
 * coupon, cash-coupon and points state is cleared first, and the available coupon counts are
 * refreshed from the reply; without it, only points and the fixed money change. A non-zero code
 * shows the server message, a network error shows a toast, and the loading dialog is dismissed in
 * onFinished.
 */
package com.caltadex.shop.ui;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.FavouableInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

class MemberDetailFavouableCallback implements Callback.CommonCallback<String> {
	final MemberDetailActivityUi activity;
	final boolean reset;

	MemberDetailFavouableCallback(MemberDetailActivityUi activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	@Override
	public void onSuccess(String result) {
		DebugLog.logError(result);
		if (JsonUtils.getCode(result) == 0){
			//重设优惠券状态
			if (reset){
				// Clearing runs before parsing, so a reply whose data does not parse still leaves
				// the coupon state reset.
				activity.couponApplied = false;
				activity.cashCouponUsed = false;
				activity.chosenCouponName = "";
				activity.chosenCouponId = "";
				activity.chooseCouponCount = "0";
				activity.cashCouponCount = "0";
				activity.pointsToUse = "0";
				activity.fixedMoney = "";
				activity.couponMoney = 0;
				activity.cashMoney = 0;
				activity.couponDiscount = 0;
				activity.discountMoney = "0";
				activity.finalMoney = 0;
				activity.couponType = 0;
			}

			FavouableInfo favouableInfo = JSON.parseObject(JsonUtils.getData(result), FavouableInfo.class);
			if (favouableInfo != null){
				if (reset){
					activity.chooseCouponCount = favouableInfo.getCoupons();
					activity.cashCouponCount = favouableInfo.getCash_coupons();
					// With no coupons available, the coupon picker row stops accepting clicks.
					if ("0".equals(activity.chooseCouponCount)){
						activity.chooseCouponLayout.setClickable(false);
					} else {
						activity.chooseCouponLayout.setClickable(true);
					}
					activity.showChooseCouponText();
					activity.showCashCouponText();
				}

				activity.pointsToUse = favouableInfo.getPoints();
				activity.fixedMoney = favouableInfo.getMoney();
				DebugLog.logError("返回价格=" + activity.fixedMoney);
				activity.refreshRealPay();
			}
		} else {
			activity.showToast(JsonUtils.getMessage(result));
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.dismissLoading();
		DebugLog.logError(ex.getMessage());
		activity.showToast("请检查网络是否正常");
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
		activity.dismissLoading();
	}
}
