/*
 * Binds a list of order records to list rows that show the store name, order number, formatted
 * time, amounts with the 元 suffix, payment channel, masked phone and point figures, plus a pay
 * button. Rows are inflated once and then reused, so every bind rewrites each text field and the
 * visibility of the top band and the coupon and discount rows. The pay button gets a fresh
 * RepayClickListener on each bind. That listener holds the row position and reads this adapter's
 * callback field when clicked. Amounts arrive as strings and are only decorated, never parsed.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.callback.IndexCallback;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

public class UnpaidListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, not a copy, so changes to it appear on the next
     * refresh.
     */
    private List<VipCostList> items;
    private LayoutInflater mInflater;

    /**
     * Package-private so RepayClickListener can read it; while it is null, pay clicks do nothing.
     * It is read at click time, so a callback set after rows are bound still receives clicks.
     */
    IndexCallback listener;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public UnpaidListAdapter(Context context, List<VipCostList> list) {
        items = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; its size is the row count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so a caller that needs a
        // row's record must index the list it supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list view offers no recycled row; otherwise the old row's views
        // are overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_unpay, parent, false);
        }

        TextView tv_top_bg = ViewHolder.get(convertView, R.id.tv_top_bg);
        LinearLayout llCoupons = ViewHolder.get(convertView, R.id.ll_coupons_control);
        LinearLayout llDiscount = ViewHolder.get(convertView, R.id.ll_discount_control);
        LinearLayout llMoling = ViewHolder.get(convertView, R.id.ll_moling_control);

        TextView name = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView code = ViewHolder.get(convertView, R.id.tv_order_code);
        TextView tradeTime = ViewHolder.get(convertView, R.id.tv_order_trade_time);
        TextView orderPrice = ViewHolder.get(convertView, R.id.tv_order_price);
        TextView couponReduction = ViewHolder.get(convertView, R.id.tv_coupon_reduction);
        TextView discountReduction = ViewHolder.get(convertView, R.id.tv_discount_reduction);
        TextView cashReduction = ViewHolder.get(convertView, R.id.tv_cash_reduction);
        TextView integralCost = ViewHolder.get(convertView, R.id.tv_integral_cost);
        TextView realPrice = ViewHolder.get(convertView, R.id.tv_real_price);
        TextView plate = ViewHolder.get(convertView, R.id.tv_plate);
        TextView plateCode = ViewHolder.get(convertView, R.id.tv_plate_code);
        TextView vipAccount = ViewHolder.get(convertView, R.id.tv_vip_account);
        TextView prevPoint = ViewHolder.get(convertView, R.id.tv_old_integral);
        TextView usePoint = ViewHolder.get(convertView, R.id.tv_used_integral);
        TextView addPoint = ViewHolder.get(convertView, R.id.tv_get_integral);
        TextView canPoint = ViewHolder.get(convertView, R.id.tv_can_use_integral);
        
        Button btn_pay = ViewHolder.get(convertView, R.id.btn_repeat_pay);

        // Only the first row shows the top band, and GONE must be set explicitly because a
        // recycled view may have been row 0.
        if (position == 0) {
            tv_top_bg.setVisibility(View.VISIBLE);
        } else {
            tv_top_bg.setVisibility(View.GONE);
        }

        VipCostList item = items.get(position);
        // The store name comes from the application object, so every row shows the same name; an
        // empty or null name falls back to a fixed placeholder.
        String name_ = ShopApplication.getInstance().getName();
        String code_ = item.getOrder_code();
        String tradeTime_ = item.getCreate_time();
        String orderPrice_ = item.getSum_price();
        String couponRebate_ = item.getDiscount();
        String discountRebate_ = item.getDiscount_money();
        String integralCost_ = item.getMoling();
        String realPrice_ = item.getReal_price();
        String plate_ = item.getPlate();
        String usedCashMoney_ = item.getCash_money();
        String plateCode_ = item.getPlate_code();
        String vipAccount_ = item.getPhone();
        String prevPoint_ = item.getPoint();
        String usePoint_ = item.getUse_point();
        String addPoint_ = item.getGet_point();
        String canPoint_ = item.getUseable_point();

        if (TextUtils.isEmpty(name_)) {
            name_ = "示例门店";
        }

        // Maps the channel code to a label: codes 1 and 4 share one label, 2 and 5 share another,
        // 3 and 6 have their own, and any other non-empty value gets the fallback. Null or empty
        // codes pass through unchanged.
        if (!TextUtils.isEmpty(plate_)) {
            switch (plate_) {
                case "1":
                    plate_ = "微信支付";
                    break;
                case "2":
                    plate_ = "支付宝支付";
                    break;
                case "3":
                    plate_ = "银联支付";
                    break;
                case "4":
                    plate_ = "微信支付";
                    break;
                case "5":
                    plate_ = "支付宝支付";
                    break;
                case "6":
                    plate_ = "现金支付";
                    break;
                default:
                    plate_ = "线下支付";
                    break;
            }
        }

        if (!TextUtils.isEmpty(orderPrice_)) {
            orderPrice_ += "元";
        }
        // A reduction counts as zero only when it is exactly "0", "0.0" or "0.00"; then its row is
        // hidden and its text is left raw. Otherwise "5.5" is shown as "-5.5元", and "0.000" would
        // also be shown.
        if ((!TextUtils.isEmpty(couponRebate_)) && (!TextUtils.equals(couponRebate_, "0"))
                && (!TextUtils.equals(couponRebate_, "0.0")) && (!TextUtils.equals(couponRebate_, "0.00"))) {
            llCoupons.setVisibility(View.VISIBLE);
            couponRebate_ = "-" + couponRebate_ + "元";
        } else {
            llCoupons.setVisibility(View.GONE);
        }
        if ((!TextUtils.isEmpty(discountRebate_)) && (!TextUtils.equals(discountRebate_, "0"))
                && (!TextUtils.equals(discountRebate_, "0.0")) && (!TextUtils.equals(discountRebate_, "0.00"))) {
            llDiscount.setVisibility(View.VISIBLE);
            discountRebate_ = "-" + discountRebate_ + "元";
        } else {
            llDiscount.setVisibility(View.GONE);
        }

        // A non-empty value shows the row with the suffix added, so "2" becomes "2元". An empty
        // value becomes "0元", and the row keeps whatever visibility the layout or a recycled bind
        // gave it.
        if (!TextUtils.isEmpty(integralCost_)) {
            llMoling.setVisibility(View.VISIBLE);
            integralCost_ += "元";
        } else {
            integralCost_ = "0元";
        }

        // The cash reduction has no row toggle here and is always written; empty or zero-like
        // values appear as "-0元".
        if ((!TextUtils.isEmpty(usedCashMoney_)) && (!TextUtils.equals(usedCashMoney_, "0"))
                && (!TextUtils.equals(usedCashMoney_, "0.0")) && (!TextUtils.equals(usedCashMoney_, "0.00"))) {
            usedCashMoney_ = "-" + usedCashMoney_ + "元";
        } else {
            usedCashMoney_ = "-0元";
        }
        if (!TextUtils.isEmpty(realPrice_)) {
            realPrice_ += "元";
        }
        // mask the middle digits of the phone number
        if (!TextUtils.isEmpty(vipAccount_)) {
            // Non-empty values must have at least seven characters, since substring(7) throws on
            // anything shorter. For "13800001111" the result is "138****1111".
            vipAccount_ = vipAccount_.substring(0, 3) + "****" + vipAccount_.substring(7);
        }

        name.setText(name_);
        code.setText(code_);
        // Passes the raw creation time and a second-precision pattern to
        // DateUtils.formatTimestamp.
        tradeTime.setText(DateUtils.formatTimestamp(tradeTime_, "yyyy-MM-dd HH:mm:ss"));
        orderPrice.setText(orderPrice_);
        couponReduction.setText(couponRebate_);
        discountReduction.setText(discountRebate_);
        integralCost.setText(integralCost_);
        realPrice.setText(realPrice_);
        plate.setText(plate_);
        cashReduction.setText(usedCashMoney_);
        plateCode.setText(plateCode_);
        vipAccount.setText(vipAccount_);
        prevPoint.setText(prevPoint_);
        usePoint.setText(usePoint_);
        addPoint.setText(addPoint_);
        canPoint.setText(canPoint_);
        // A new listener is attached on every bind so a recycled button reports this position
        // rather than the one it was first bound to.
        btn_pay.setOnClickListener(new RepayClickListener(UnpaidListAdapter.this, position));
        return convertView;
    }
}
