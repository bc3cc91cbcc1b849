/*
 * Binds a list of order records to display-only rows that show the store name, order number,
 * formatted time, amounts with the 元 suffix, payment channel, masked phone and point figures. It
 * reads the same record fields as the unpaid-order list but has no pay button or callback. It also
 * hides the cash reduction row when that value is empty or zero-like. Rows are recycled, so each
 * bind rewrites every text field and the visibility of the top band and the coupon, discount and
 * cash rows. Amount strings are only decorated, never parsed or summed.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

public class VipListAdapter extends BaseAdapter {

    /**
     * Indexed directly by getCount and getView, so it must not be null; the adapter keeps the
     * caller's list itself.
     */
    private List<VipCostList> items;
    private LayoutInflater mInflater;

    public VipListAdapter(Context context, List<VipCostList> list) {
        items = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No record or id is exposed (null and 0 for every position); row data lives only in the
        // supplied list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; inflation happens only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_vip_list, parent, false);
        }

        // This is the top band view, shown only on the first row.
        TextView type = ViewHolder.get(convertView, R.id.tv_top_bg);
        LinearLayout llCoupons = ViewHolder.get(convertView, R.id.ll_coupons_control);
        LinearLayout llDiscount = ViewHolder.get(convertView, R.id.ll_discount_control);
        LinearLayout llMoling = ViewHolder.get(convertView, R.id.ll_moling_control);
        LinearLayout llCashmoney = ViewHolder.get(convertView, R.id.ll_cash_control);

        TextView name = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView code = ViewHolder.get(convertView, R.id.tv_order_code);
        TextView tradeTime = ViewHolder.get(convertView, R.id.tv_order_trade_time);
        TextView orderAmount = ViewHolder.get(convertView, R.id.tv_order_price);
        TextView couponRebate = ViewHolder.get(convertView, R.id.tv_coupon_reduction);
        TextView discountRebate = ViewHolder.get(convertView, R.id.tv_discount_reduction);
        TextView cashMoneyRebate = ViewHolder.get(convertView, R.id.tv_cash_reduction);
        TextView integralCostMoney = ViewHolder.get(convertView, R.id.tv_integral_cost);
        TextView realAmount = ViewHolder.get(convertView, R.id.tv_real_price);
        TextView plate = ViewHolder.get(convertView, R.id.tv_plate);
        TextView plateCode = ViewHolder.get(convertView, R.id.tv_plate_code);
        TextView vipAccount = ViewHolder.get(convertView, R.id.tv_vip_account);
        TextView prevPoints = ViewHolder.get(convertView, R.id.tv_old_integral);
        TextView usePoints = ViewHolder.get(convertView, R.id.tv_used_integral);
        TextView addPoints = ViewHolder.get(convertView, R.id.tv_get_integral);
        TextView canUsePoints = ViewHolder.get(convertView, R.id.tv_can_use_integral);

        // Set both ways because a recycled view may have been the first row.
        if (position == 0) {
            type.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
        }

        VipCostList item = items.get(position);
        // The shop name comes from the application object and is the same on every row; an empty
        // or null name falls back to a placeholder.
        String name_ = ShopApplication.getInstance().getName();
        String code_ = item.getOrder_code();
        String tradeTime_ = item.getCreate_time();
        String orderAmount_ = item.getSum_price();
        String couponRebate_ = item.getDiscount();
        String cashRebate_ = item.getCash_money();
        String discountRebate_ = item.getDiscount_money();
        String integralCostMoney_ = item.getMoling();
        String realAmount_ = item.getReal_price();
        String platform_ = item.getPlate();
        String platCode_ = item.getPlate_code();
        String vipAccount_ = item.getPhone();
        String prevPoint_ = item.getPoint();
        String usePoint_ = item.getUse_point();
        String addPoints_ = item.getGet_point();
        String canUsePoints_ = item.getUseable_point();

        if (TextUtils.isEmpty(name_)) {
            name_ = "示例门店";
        }

        // Codes 1 to 6 map to channel labels. Codes 4 and 5 give the labels of 1 and 2 followed by
        // a full-width colon, any other non-empty code gets the default label, and empty codes
        // pass through.
        if (!TextUtils.isEmpty(platform_)) {
            switch (platform_) {
                case "1":
                    platform_ = "微信支付";
                    break;
                case "2":
                    platform_ = "支付宝支付";
                    break;
                case "3":
                    platform_ = "银联支付";
                    break;
                case "4":
                    platform_ = "微信支付：";
                    break;
                case "5":
                    platform_ = "支付宝支付：";
                    break;
                case "6":
                    platform_ = "现金支付";
                    break;
                default:
                    platform_ = "线下支付";
                    break;
            }
        }

        if (!TextUtils.isEmpty(orderAmount_)) {
            orderAmount_ += "元";
        }

        // Only the exact strings "0", "0.0" and "0.00" count as zero and hide the row. For
        // example, "3" is shown as "-3元", while "0.000" is displayed as "-0.000元".
        if ((!TextUtils.isEmpty(couponRebate_)) && (!TextUtils.equals(couponRebate_, "0"))
                && (!TextUtils.equals(couponRebate_, "0.0")) && (!TextUtils.equals(couponRebate_, "0.00"))) {
            llCoupons.setVisibility(View.VISIBLE);
            couponRebate_ = "-" + couponRebate_ + "元";
        } else {
            llCoupons.setVisibility(View.GONE);
        }
        // Applies the same zero rule to the discount amount.
        if ((!TextUtils.isEmpty(discountRebate_)) && (!TextUtils.equals(discountRebate_, "0"))
                && (!TextUtils.equals(discountRebate_, "0.0")) && (!TextUtils.equals(discountRebate_, "0.00"))) {
            llDiscount.setVisibility(View.VISIBLE);
            discountRebate_ = "-" + discountRebate_ + "元";
        } else {
            llDiscount.setVisibility(View.GONE);
        }
        // Unlike the unpaid list, the cash amount has its own row, which is hidden on empty or
        // zero-like values instead of showing a placeholder.
        if (!TextUtils.isEmpty(cashRebate_) && (!TextUtils.equals(cashRebate_, "0"))
                && (!TextUtils.equals(cashRebate_, "0.0")) && (!TextUtils.equals(cashRebate_, "0.00"))) {
            llCashmoney.setVisibility(View.VISIBLE);
            cashRebate_ = "-" + cashRebate_ + "元";
        } else {
            llCashmoney.setVisibility(View.GONE);
        }

        // The llMoling row is only ever made visible here. An empty value becomes "0元" while the
        // row keeps the visibility from the layout or a recycled bind.
        if (!TextUtils.isEmpty(integralCostMoney_)) {
            llMoling.setVisibility(View.VISIBLE);
            integralCostMoney_ += "元";
        } else {
            integralCostMoney_ = "0元";
        }

        // A null or empty price is written as it is, without the suffix.
        if (!TextUtils.isEmpty(realAmount_)) {
            realAmount_ += "元";
        }

        // mask the middle digits of the phone number
        if (!TextUtils.isEmpty(vipAccount_)) {
            // Expects at least seven characters, since substring(3, 7) throws on shorter values.
            // For "13812345678" the characters "1234" at 3-6 are replaced, giving "138****5678".
            vipAccount_ = vipAccount_.substring(0, 3) + "****" + vipAccount_.substring(7);
        }

        name.setText(name_);
        code.setText(code_);
        // Formats the time through DateUtils.formatTimestamp with a second-precision pattern.
        tradeTime.setText(DateUtils.formatTimestamp(tradeTime_, "yyyy-MM-dd HH:mm:ss"));
        orderAmount.setText(orderAmount_);
        couponRebate.setText(couponRebate_);
        discountRebate.setText(discountRebate_);
        cashMoneyRebate.setText(cashRebate_);
        integralCostMoney.setText(integralCostMoney_);
        realAmount.setText(realAmount_);
        plate.setText(platform_);
        plateCode.setText(platCode_);
        vipAccount.setText(vipAccount_);
        prevPoints.setText(prevPoint_);
        usePoints.setText(usePoint_);
        addPoints.setText(addPoints_);
        canUsePoints.setText(canUsePoints_);
        // No click handling is attached, so these rows are display-only.
        return convertView;
    }
}
