/*
 * Opens the member pay screen for a past order chosen from the repeat pay list. The order at the
 * tapped index supplies the bundle: order code, prices, phone, points, discounts, order id, cash
 * amount and QR url, with isNewOrder set to false.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.caltadex.shop.callback.IndexCallback;
import com.caltadex.shop.model.VipCostList;

class VipRepeatPayItemClickListener implements IndexCallback {

    final VipRepeatPayActivityUi activity;

    VipRepeatPayItemClickListener(VipRepeatPayActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        VipCostList order = activity.orderList.get(index);
        // Only a null element is skipped, and the index is read from the list without a range
        // check.
        if (order != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", order.getOrder_code());
            // The real price is sent twice, as finalMoney and as real_price, and the point and
            // time keys use the same spellings as the print extras in CashPayInfoCallback.
            bundle.putString("finalMoney", order.getReal_price());
            bundle.putString("inputMoney", order.getSum_price());
            bundle.putString("phone", order.getPhone());

            bundle.putString("creat_time", order.getCreate_time());
            bundle.putString("orignal_points", order.getPoint());
            bundle.putString("use_points", order.getUse_point());
            bundle.putString("get_points", order.getGet_point());
            bundle.putString("real_price", order.getReal_price());
            bundle.putString("couponMoney", order.getDiscount());
            bundle.putString("discountMoney", order.getDiscount_money());
            bundle.putString("orderId", order.getOrder_id());
            bundle.putString("cash_money", order.getCash_money());
            bundle.putBoolean("isNewOrder", false);
            String plate = order.getPlate();
            bundle.putString("qr_url", order.getQr_url());
            // map the order's plate to the pay type shown on the pay screen
            if (!TextUtils.isEmpty(plate)) {
                switch (plate) {
                    case "5":
                        bundle.putInt("payType", 2);
                        break;
                    case "4":
                        bundle.putInt("payType", 3);
                        break;
                    default:
                        bundle.putInt("payType", 0);
                        break;
                }
            }
            activity.openActivityWithBundle(MemberPayActivityUi.class, bundle);
        }
    }
}
