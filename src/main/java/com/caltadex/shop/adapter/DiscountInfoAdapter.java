/*
 * ListView adapter that shows each DiscountInfo as its name and a negative amount in
 * lv_item_discount_info rows, the amount being "-" plus the txt_money string plus the model's
 * money value.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.DiscountInfo;

import java.util.List;

// 优惠列表适配器
public class DiscountInfoAdapter extends BaseAdapter {

    private Context context;
    private List<DiscountInfo> discounts;
    private LayoutInflater inflater;

    public DiscountInfoAdapter(Context context, List<DiscountInfo> discounts) {
        this.context = context;
        this.discounts = discounts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so callers read items from
        // the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused; both text views are looked up with findViewById on each call
        // and overwritten, so no stale text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_discount_info, parent, false);
        }

        TextView nameInfo = (TextView) convertView.findViewById(R.id.tv_discount_name);

        // 优惠金额显示
        TextView moneyInfo = (TextView) convertView.findViewById(R.id.tv_discount_money);


        // 获取指定的优惠项
        DiscountInfo info = discounts.get(position);

        nameInfo.setText(info.getName());
        moneyInfo.setText("-" + context.getResources().getText(R.string.txt_money) + info.getMoney());

        return convertView;
    }
}
