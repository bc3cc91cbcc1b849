/*
 * Binds each completed order to a row showing its number, time, courier, code, payment label,
 * customer details, prices, coupons and goods. Each bind parses the order's goods and coupon JSON,
 * feeds the lists to nested adapters and derives a discount line from summed item prices. Tapping
 * the control strip hands this row's own detail views to a ToggleDetailListener that shows or
 * hides them. Tapping the courier strip reports carrier, tel and num through CallClickListener to
 * the actionListener set by setListener.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.callback.GoodsCallback;
import com.caltadex.shop.model.DiscountInfo;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.view.CustomListView;
import com.caltadex.shop.view.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class OrderCompletedAdapter extends BaseAdapter {

    private Context context;
    private List<OrderList> orders;
    /**
     * Replaced on every bind with the goods of the row just bound; only getView reads it.
     */
    private List<GoodsInfo> goodsList = new LinkedList<>();
    private LayoutInflater inflater;
    /**
     * Package-visible so CallClickListener can call it; setListener must supply it before a
     * courier strip is tapped.
     */
    GoodsCallback actionListener;

    public OrderCompletedAdapter(Context context, List<OrderList> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(GoodsCallback ac) {
        actionListener = ac;
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its previous content and listeners, so the bind below replaces each
        // listener and text it uses.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lv_item_order_completed, parent, false);
        }

        LinearLayout originalPriceLayout = ViewHolder.get(convertView, R.id.ll_original_price);
        TextView originalPrice = ViewHolder.get(convertView, R.id.tv_original_price);
        TextView orderNum = ViewHolder.get(convertView, R.id.tv_order_num);
        TextView orderTime = ViewHolder.get(convertView, R.id.order_create_time);
        TextView carrierName = ViewHolder.get(convertView, R.id.tv_carrier_name);
        TextView orderPayMode = ViewHolder.get(convertView, R.id.tv_order_pay_mode);
        TextView orderCode = ViewHolder.get(convertView, R.id.tv_order_code);
        TextView customerName = ViewHolder.get(convertView, R.id.tv_customer_name);
        TextView customerSex = ViewHolder.get(convertView, R.id.tv_customer_sex);
        TextView customerPhone = ViewHolder.get(convertView, R.id.tv_customer_phone);
        TextView customerAddr = ViewHolder.get(convertView, R.id.tv_customer_addr);
        TextView disCost = ViewHolder.get(convertView, R.id.tv_dis_cost);
        TextView totalCost = ViewHolder.get(convertView, R.id.tv_total_cost);
        LinearLayout courierInfo = ViewHolder.get(convertView, R.id.ll_courier_info_control);
        LinearLayout controlView = ViewHolder.get(convertView, R.id.ll_control_view);
        LinearLayout detailLayout = ViewHolder.get(convertView, R.id.ll_order_code_info);
        CustomListView goodsListView = ViewHolder.get(convertView, R.id.lv_goods_list);
        LinearLayout mCost = ViewHolder.get(convertView, R.id.ll_cost);
        Button btnComplete = ViewHolder.get(convertView, R.id.btn_order_completed);
        ImageView expandImg = ViewHolder.get(convertView, R.id.iv_order_arrow);

        // Built fresh per bind around this row's own views, so a tap toggles only the row it was
        // pressed in; the button toggled is btnComplete and the third view is the cost block.
        ToggleDetailListener showDetailListener = new ToggleDetailListener(this, detailLayout,goodsListView, mCost,btnComplete,expandImg);
        controlView.setOnClickListener(showDetailListener);

        OrderList item = this.orders.get(position);
        String carrier = item.getCarrier();
        String tel = item.getTel();
        String num = item.getNum();

        // Carrier, tel and num are captured now, so the callback reports the courier of the order
        // currently bound to this row.
        CallClickListener callClickListener = new CallClickListener(this,carrier,tel,num);
        courierInfo.setOnClickListener(callClickListener);

        //优惠券列表，订单列表
        String discount = item.getCoupon();
        // Both lists start empty on each bind, so a missing or non-array goods or coupon string
        // leaves that nested list empty rather than showing another order's items.
        List<DiscountInfo> dislist = new LinkedList<>();
        goodsList = new LinkedList<>(); // each row starts with its own goods, not the previous row's
        try {
            if (JsonUtils.parseJsonType(item.getGoods()) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                JSONArray goodsArray = new JSONArray(item.getGoods());
                goodsList = JSON.parseArray(goodsArray.toString(), GoodsInfo.class);
            }
            if (JsonUtils.parseJsonType(discount) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                JSONArray couponArray = new JSONArray(discount);
                dislist = JSON.parseArray(couponArray.toString(), DiscountInfo.class);
            }
        } catch (Exception e) {
            // A parse failure is only logged; anything parsed before it is kept and the row still
            // binds.
            e.printStackTrace();
        }
        DebugLog.logError("size"+dislist.size());
        ListView couponLv = ViewHolder.get(convertView, R.id.lv_coupon_list);
        // Set visible on every bind, so a recycled row always shows its coupon list.
        couponLv.setVisibility(View.VISIBLE);
        DiscountInfoAdapter discountAdapter = new DiscountInfoAdapter(context, dislist);
        couponLv.setAdapter(discountAdapter);

        float disrate = 0f;
        float sumOldPrice = 0f;
        float sumCostPrice = 0f;
        // A blank original or current line total is skipped, so an item missing one price adds
        // only to the other sum.
        for (GoodsInfo goods : goodsList) {
            String oldPrice = goods.getCount_original_price();
            String costPrice = goods.getCount_price();
            if(!TextUtils.isEmpty(oldPrice)){
                sumOldPrice += Float.parseFloat(oldPrice);
            }
            if(!TextUtils.isEmpty(costPrice)){
                sumCostPrice += Float.parseFloat(costPrice);
            }
        }
        DebugLog.logError("sumOldPrice = " + sumOldPrice +" , sumCostPrice = "+ sumCostPrice);
        disrate = Math.round((sumOldPrice - sumCostPrice) * 100) / 100f; // to the fen, without float noise

        // Example: original totals 6.8 and 3.2 against current totals 5 and 3 give 10 - 8 = 2,
        // rounded through 200 to 2.0, so the row shows a minus, the money text and 2.0; a
        // difference of zero or less hides the line.
        if (disrate > 0) {
            originalPriceLayout.setVisibility(View.VISIBLE);
            originalPrice.setText("-" + context.getString(R.string.txt_money) + disrate);
        } else {
            originalPriceLayout.setVisibility(View.GONE);
        }

        GoodsInfoAdapter goodsInfoAdapter = new GoodsInfoAdapter(context,goodsList);
        goodsListView.setAdapter(goodsInfoAdapter);

        //支付方式
        String pay_mode = item.getPlate();
        // Only plate "0" gets the specific payment label; null and every other code, "1" included,
        // get the generic online label.
        if (pay_mode != null && pay_mode.equals("0")) {
            orderPayMode.setText("微信支付");
        } else {
            orderPayMode.setText("在线支付");
        }
        //用户性别
        String sex = item.getSex();
        // Every branch sets the text, so a recycled row never keeps another order's title; null or
        // unknown codes give none.
        if (sex != null && sex.equals("0")) {
            customerSex.setText("(先生)");
        } else if (sex != null && sex.equals("1")) {
            customerSex.setText("(女士)");
        } else {
            customerSex.setText("");
        }
        orderNum.setText(item.getNum() + "号");
        orderTime.setText(DateUtils.formatTimestamp(item.getCreateTime(),"MM-dd HH:mm"));
        carrierName.setText(item.getCarrier());
        orderCode.setText(item.getOrderCode());
        customerName.setText(item.getNickName());
        // Wrapped in <u> markup so the phone renders underlined.
        customerPhone.setText(Html.fromHtml("<u>" + item.getPhone() + "</u>"));
        customerAddr.setText(item.getAddress());
        // Shown as getDisPrice returns it, with no currency sign prefixed.
        disCost.setText(item.getDisPrice());
        totalCost.setText(item.getSumPrice());

        return convertView;
    }
}
