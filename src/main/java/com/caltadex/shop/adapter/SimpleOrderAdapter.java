/*
 * Binds each simple order to a row with its number, creation time, courier name, customer name,
 * title, phone, address and total price, with no goods, coupons or click handling.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.SimpleOrderList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

/**
 * simple订单Adapter
 */
public class SimpleOrderAdapter extends BaseAdapter {

    private List<SimpleOrderList> orders;
    private LayoutInflater inflater;

    /**
     * The context is used only to get the inflater and is not kept.
     */
    public SimpleOrderAdapter(Context context, List<SimpleOrderList> orders) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from orders by position, so no item or id is given out.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is offered; every text view below is overwritten on
        // each bind, so a reused row shows nothing of its old order.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lv_item_simple_order_list, parent, false);
        }
        TextView orderNum = ViewHolder.get(convertView, R.id.tv_order_num);
        TextView orderTime = ViewHolder.get(convertView, R.id.order_create_time);
        TextView carrierName = ViewHolder.get(convertView, R.id.tv_carrier_name);
        TextView customerName = ViewHolder.get(convertView, R.id.tv_customer_name);
        TextView customerSex = ViewHolder.get(convertView, R.id.tv_customer_sex);
        TextView customerPhone = ViewHolder.get(convertView, R.id.tv_customer_phone);
        TextView customerAddr = ViewHolder.get(convertView, R.id.tv_customer_addr);
        TextView totalCost = ViewHolder.get(convertView, R.id.tv_total_cost);

        SimpleOrderList item = this.orders.get(position);
        //用户性别
        String sex = item.getUser_sex();
        // Codes "0" and "1" pick a title; null or any other code clears it, which a recycled row
        // needs.
        if (sex != null && sex.equals("0")) {
            customerSex.setText("(先生)");
        } else if (sex != null && sex.equals("1")) {
            customerSex.setText("(女士)");
        } else {
            customerSex.setText("");
        }
        orderNum.setText(item.getNum() + "号");
        orderTime.setText(DateUtils.formatTimestamp(item.getCreate_time(),"MM-dd HH:mm"));
        carrierName.setText(item.getDis_name());
        customerName.setText(item.getUser_name());
        // Plain text here, unlike the underlined phone in the other order adapters.
        customerPhone.setText(item.getUser_phone());
        customerAddr.setText(item.getAddress());
        totalCost.setText(item.getSum_price());

        return convertView;
    }
}
