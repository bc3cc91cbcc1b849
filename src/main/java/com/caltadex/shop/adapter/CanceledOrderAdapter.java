/*
 * Binds each canceled order in the supplied list to one row of R.layout.lv_item_order_canceled.
 * For each row, getView parses the order's goods and coupon JSON strings into lists and hands them
 * to nested GoodsInfoAdapter and DiscountInfoAdapter lists. It also sums the goods' original and
 * charged prices to decide whether to show a reduction line, then fills the text fields from the
 * order. Rows are recycled through convertView and their views are looked up with ViewHolder.get,
 * so every field whose content or visibility varies is set on each call.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.DiscountInfo;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;
import com.caltadex.shop.view.CustomListView;
import com.caltadex.shop.view.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 已取消订单列表Adapter
 * 
 * @FileName: CanceledOrderAdapter.java
 */
public class CanceledOrderAdapter extends BaseAdapter {

	/**
	 * Replaced at the start of every getView call, so it only ever holds the goods of the row
	 * bound most recently.
	 */
	private List<GoodsInfo> goodsList = new LinkedList<GoodsInfo>();

	private Context context;
	private LayoutInflater inflater;
	private List<OrderList> orders;
	/**
	 * The orders list is kept by reference and getCount reads its size live, so after changing it
	 * the caller must call notifyDataSetChanged.
	 */
	public CanceledOrderAdapter(Context context, List<OrderList> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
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
		// A layout is inflated only when no recycled row is offered; otherwise the old row's views
		// are rebound below.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_item_order_canceled, parent, false);
		}
		LinearLayout llOrginPrice = ViewHolder.get(convertView, R.id.ll_original_price);
		TextView orginPrice = ViewHolder.get(convertView, R.id.tv_original_price);
		TextView orderNum = ViewHolder.get(convertView, R.id.tv_order_num);
		TextView orderPayTime = ViewHolder.get(convertView, R.id.tv_order_pay_time);
		TextView orderCanceledTime = ViewHolder.get(convertView, R.id.tv_order_canceled_time);
		TextView cancelReason = ViewHolder.get(convertView, R.id.tv_cancel_reason);
		TextView carrierName = ViewHolder.get(convertView, R.id.tv_carrier_name);
		TextView carrierReceive = ViewHolder.get(convertView, R.id.tv_carrier_received);
		TextView orderPlate = ViewHolder.get(convertView, R.id.tv_order_pay_mode);
		TextView orderId = ViewHolder.get(convertView, R.id.tv_order_id);
		TextView customerName = ViewHolder.get(convertView, R.id.tv_customer_name);
		TextView customerSex = ViewHolder.get(convertView, R.id.tv_customer_sex);
		TextView customerPhone = ViewHolder.get(convertView, R.id.tv_customer_phone);
		TextView customerAddr = ViewHolder.get(convertView, R.id.tv_customer_addr);
		TextView disCost = ViewHolder.get(convertView, R.id.tv_dis_cost);
		TextView totalCost = ViewHolder.get(convertView, R.id.tv_total_cost);
		
		OrderList order = orders.get(position);
		
		// each row starts with its own goods, not the previous row's
		goodsList = new LinkedList<GoodsInfo>();
		// Starts empty so that a missing, non-array or failing coupon string still gives the
		// coupon list an empty list rather than null.
		List<DiscountInfo> coupons = new LinkedList<DiscountInfo>();
		// Any exception is printed and parsing stops there, so the goods may already be filled
		// while the coupons stay empty.
		try {
			String goodsStr = order.getGoods();
			if(JsonUtils.parseJsonType(goodsStr) == JSON_TYPE.JSON_TYPE_ARRAY){
				// The string is round-tripped through org.json's JSONArray before fastjson maps
				// each element to GoodsInfo.
				goodsList = JSON.parseArray(new JSONArray(goodsStr).toString(), GoodsInfo.class);
			}
			String couponStr = order.getCoupon();
			if(JsonUtils.parseJsonType(couponStr) == JSON_TYPE.JSON_TYPE_ARRAY){
				coupons = JSON.parseArray(new JSONArray(couponStr).toString(), DiscountInfo.class);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView lvCoupons = ViewHolder.get(convertView, R.id.lv_coupon_list);
		DiscountInfoAdapter discountInfoAdapter = new DiscountInfoAdapter(context, coupons);
		lvCoupons.setAdapter(discountInfoAdapter);
		
		CustomListView lvGoods = ViewHolder.get(convertView, R.id.lv_goods_list);
		float sumOldPrice = 0;
		float sumCostPrice = 0;
		// A missing price counts as zero; a non-numeric price string makes Float.parseFloat throw
		// out of getView.
		for(int i=0;i<goodsList.size();i++){
			GoodsInfo info = goodsList.get(i);
			String oldPrice = info.getCount_original_price();
			String costPrice = info.getCount_price();
			if(!TextUtils.isEmpty(oldPrice)){
				sumOldPrice += Float.parseFloat(oldPrice);
			}
			if(!TextUtils.isEmpty(costPrice)){
				sumCostPrice += Float.parseFloat(costPrice);
			}
		}
		DebugLog.logError("sumOldPrice = "+sumOldPrice + " , sumCostPrice = "+sumCostPrice);
		// For example, 25.5 minus 20.3 gives 5.2000003 in float; times 100 that is 520.00003,
		// which rounds to 520, so the result is 5.2.
		float delta = Math.round((sumOldPrice - sumCostPrice) * 100) / 100f; // to the fen, without float noise
		// A positive gap shows a minus sign, the R.string.txt_money text and the amount, such as
		// 5.2. Otherwise the line is hidden, which also clears it on a recycled row.
		if(delta > 0){
			llOrginPrice.setVisibility(View.VISIBLE);
			orginPrice.setText("-" + context.getString(R.string.txt_money) + delta);
		}else{
			llOrginPrice.setVisibility(View.GONE);
		}
		
		GoodsInfoAdapter adapter = new GoodsInfoAdapter(context, goodsList);
		lvGoods.setAdapter(adapter);
		
		String plateStr = order.getPlate();
		// Only plate "0" gets the first label; null and every other value get the generic
		// online-payment label.
		if(plateStr != null && plateStr.equals("0")){
			plateStr = "微信支付";
		}else{
			plateStr = "在线支付";
		}
		orderPlate.setText(plateStr);
		
		String sex = order.getSex();
		// Codes "0" and "1" pick one of two title labels. Anything else, including null, clears
		// the field so that a recycled row doesn't keep the previous customer's title.
		if(sex != null && sex.equals("0")){
			customerSex.setText("(先生)");
		}else if(sex != null && sex.equals("1")){
			customerSex.setText("(女士)");
		}else{
			customerSex.setText("");
		}
        
		String carrierStr = order.getCarrier();
		String orderNumStr = order.getNum() + "号";
		
		// With no carrier, the received marker is hidden and carrierName shows a two-line
		// placeholder instead of a name.
		if(TextUtils.isEmpty(carrierStr)){
			carrierReceive.setVisibility(View.GONE);
			carrierStr = "配送员\n未接单";
		}else{
			carrierReceive.setVisibility(View.VISIBLE);
		}
		
		orderNum.setText(orderNumStr);
		
		orderPayTime.setText(DateUtils.formatTimestamp(order.getCreateTime(), "MM-dd HH:mm"));
		cancelReason.setText(order.getCause());
		orderCanceledTime.setText(DateUtils.formatTimestamp(order.getCancelTime(), "MM-dd HH:mm"));
		carrierName.setText(carrierStr);
		orderId.setText(order.getOrderCode());
		customerName.setText(order.getNickName());
		customerPhone.setText(order.getPhone());
		customerAddr.setText(order.getAddress());
		disCost.setText(order.getDisPrice());
		totalCost.setText(order.getSumPrice());
		
		return convertView;
	}
}
