/*
 * ListView adapter for CouponInfo rows in lv_item_coupon, built like CashCouponAdapter but with
 * the txt_40 size in place of txt_43 and with a usage channel. The coupon's way code picks both
 * the row background and the usage label: "0" takeout only, "1" store only, "2" general. Discount
 * coupons (type "6") are forced to way "2", so they always read as general use on the normal
 * background. Amount trimming, minimum spend, days left and the chosen mark follow the same rules
 * as the cash coupon list.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.CouponInfo;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DensityUtils;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

// 优惠券列表适配器
public class CouponInfoAdapter extends BaseAdapter {

    private Context context;
    private List<CouponInfo> coupons;
    private LayoutInflater inflater;

    public CouponInfoAdapter(Context context, List<CouponInfo> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_coupon, parent, false);
        }

        CouponInfo currentCoupon = coupons.get(position);

        TextView moneyView = ViewHolder.get(convertView, R.id.tv_money_coupon);
        TextView symbolView = ViewHolder.get(convertView, R.id.tv_moneysymbol_coupon);
        TextView fullMoneyView = ViewHolder.get(convertView, R.id.tv_fullmoney_coupon);
        TextView couponTypeView = ViewHolder.get(convertView, R.id.tv_coupontype);
        TextView leftTimeView = ViewHolder.get(convertView, R.id.tv_timeleft_coupon);
        TextView timeoutView = ViewHolder.get(convertView, R.id.tv_timeout_coupon);
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_choose_coupon);

        // 到期时间
        String endTime = DateUtils.formatTimestamp(currentCoupon.getEnd_time(), "yyyy-MM-dd");
        timeoutView.setText("有效期至" + endTime);

        String coupontype = currentCoupon.getType();
        // Read before the type check because the discount branch overrides it.
        String waystring = currentCoupon.getWay();
        String moneyString = currentCoupon.getMoney();

        // 折扣要显示一位小数
        if (moneyString.contains(".")) {
            // Digits past the first decimal are cut, not rounded: "9.95" gives "9.9".
            int dotIndex = moneyString.indexOf(".");
            moneyString = moneyString.substring(0, dotIndex + 2);
        }

        if ("6".equals(coupontype)) {
            float textSize = context.getResources().getDimension(R.dimen.txt_40);
            textSize = DensityUtils.adjustTextSize(context, textSize);
            symbolView.setTextSize(textSize);
            symbolView.setText(moneyString);
            float moneyTextSize = context.getResources().getDimension(R.dimen.txt_24);
            moneyTextSize = DensityUtils.adjustTextSize(context, moneyTextSize);
            moneyView.setTextSize(moneyTextSize);
            moneyView.setText("折");
            fullMoneyView.setVisibility(View.INVISIBLE);
            // Forces the general label and the bg_coupon background for discounts, whatever way
            // the server sent.
            waystring = "2";
        } else {
            float textSize = context.getResources().getDimension(R.dimen.txt_24);
            textSize = DensityUtils.adjustTextSize(context, textSize);
            symbolView.setTextSize(textSize);
            symbolView.setText("¥");
            float moneyTextSize = context.getResources().getDimension(R.dimen.txt_40);
            moneyTextSize = DensityUtils.adjustTextSize(context, moneyTextSize);
            moneyView.setTextSize(moneyTextSize);
            moneyView.setText(moneyString);
            fullMoneyView.setVisibility(View.VISIBLE);
            String fullMoney = currentCoupon.getFull_money();
            int dotIndex = fullMoney.indexOf(".");  //去除double类型的小数点
            // Keeps the whole-yuan part before the dot, e.g. "100.00" gives "满100元使用"; a value
            // without a dot is kept whole.
            if (dotIndex >= 0) {
                fullMoney = fullMoney.substring(0, dotIndex);
            }
            fullMoneyView.setText("满" + fullMoney + "元使用");
        }

        // Way "0" uses the history-coupon drawable and every other value uses bg_coupon; waystring
        // must be non-null here for any type other than "6".
        if (waystring.equals("0")) {
            convertView.setBackgroundResource(R.drawable.ic_historycoupon);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_coupon);
        }

        // Values other than "0", "1" and "2" match no case, so the label is not set on this call.
        switch (waystring) {
            case "0":
                couponTypeView.setText("限外卖使用");
                break;
            case "1":
                couponTypeView.setText("限门店使用");
                break;
            case "2":
                couponTypeView.setText("通用使用");
                break;
        }

        // Same day count as the cash list: 3600 seconds left gives 3600/86400 = 0, plus 1 is 1
        // day.
        long timeDifference = Long.parseLong(currentCoupon.getEnd_time()) - System.currentTimeMillis() / 1000;
        long dayDifference = timeDifference / 60 / 60 / 24 + 1;  //计算时间差

        leftTimeView.setText("还有" + dayDifference + "天过期");
        // The check mark comes from the model's isChoose flag, which callers toggle in the list.
        if (currentCoupon.getIsChoose()) {    //这里是判断选中
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
