/*
 * Toggles a single coupon choice and returns it to the caller. Taps on coupons whose way is "0"
 * are ignored unless their type is "6".
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ChooseCouponItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseCouponActivityUi activity;

    ChooseCouponItemClickListener(ChooseCouponActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!activity.coupons.get(position).getWay().equals("0") || "6".equals(activity.coupons.get(position).getType())) {
            // Tapping the coupon that is already chosen clears it, and the activity finishes with
            // result code 2 and no data.
            if (activity.coupons.get(position).getIsChoose()) {
                activity.coupons.get(position).setIsChoose(false);
                activity.hasChoice = false;
            } else {
                // Clearing every flag first keeps at most one coupon chosen. For example, with
                // coupon 0 chosen, tapping position 2 leaves only coupon 2 chosen and returns
                // result code 1 with coupon 2 under couponInfo.
                for (int i = 0; i < activity.coupons.size(); i++) {
                    activity.coupons.get(i).setIsChoose(false);
                }
                activity.coupons.get(position).setIsChoose(true);
                activity.hasChoice = true;
                activity.selectedPosition = position;
            }
            activity.adapter.notifyDataSetChanged();
            if (activity.hasChoice) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // selectedPosition is read only when hasChoice is true, which on this path equals
                // position.
                bundle.putSerializable("couponInfo", activity.coupons.get(activity.selectedPosition));
                intent.putExtras(bundle);
                activity.setResult(1, intent);
            } else {
                activity.setResult(2);
            }
            activity.finish();
        }

    }
}
