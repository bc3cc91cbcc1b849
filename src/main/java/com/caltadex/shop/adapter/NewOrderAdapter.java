/*
 * Binds each order to a row showing its number, code, pay time, payment label, customer details,
 * prices, coupons and goods, in one of two modes fixed at construction. In mode 0 the row offers a
 * grab area wired to GrabClickListener. In mode 1 it shows the courier strip, wired to
 * NewOrderCallListener, and a process button wired to ProcessClickListener. Each bind parses the
 * order's goods and coupon JSON, hands the lists to nested adapters and derives a discount line
 * from summed item prices. All three listeners report through the shared actionListener, which
 * setListener must supply before any row is tapped.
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

public class NewOrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderList> orders;
	/**
	 * Overwritten on every getView call with the goods of the row just bound, so it holds the last
	 * bound row's goods; the grab and process listeners read it when tapped, not when created.
	 */
	List<GoodsInfo> goodsList = new LinkedList<>();
	private LayoutInflater inflater;
	/**
	 * Package-visible so the three listener classes can call it; they call it directly, so
	 * setListener must run before any tap.
	 */
	GoodsCallback actionListener;
	LinearLayout grabLayout;
	Button processButton;
	private int mode; //0 新订单， 1 取餐中

	public NewOrderAdapter(Context context, List<OrderList> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}

	public NewOrderAdapter(Context context, List<OrderList> orders,int mode) {
		this.context = context;
		this.orders = orders;
		this.mode = mode;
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
		// Inflates only when the list offers no recycled row; a reused row keeps its old content,
		// so each bind must overwrite every view it uses.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.lv_item_new_order, parent, false);
		}

		TextView grabState = ViewHolder.get(convertView,R.id.tv_carrier_received);
		grabLayout = ViewHolder.get(convertView, R.id.ll_grab_order);
		processButton = ViewHolder.get(convertView, R.id.btn_order_processed);
		LinearLayout originalPriceLayout = ViewHolder.get(convertView, R.id.ll_original_price);
		TextView originalPrice = ViewHolder.get(convertView, R.id.tv_original_price);
		//显示骑手信息
		LinearLayout couriersLayout = ViewHolder.get(convertView,R.id.ll_courier_info_control);
		TextView orderNum = ViewHolder.get(convertView, R.id.tv_order_num);
		TextView orderPayTime = ViewHolder.get(convertView, R.id.tv_order_pay_time);
		TextView orderId = ViewHolder.get(convertView, R.id.tv_order_id);
		TextView orderPayMode = ViewHolder.get(convertView, R.id.tv_order_pay_mode);
		TextView customerName = ViewHolder.get(convertView, R.id.tv_customer_name);
		TextView customerSex = ViewHolder.get(convertView, R.id.tv_customer_sex);
		TextView customerPhone = ViewHolder.get(convertView, R.id.tv_customer_phone);
		TextView customerAddr = ViewHolder.get(convertView, R.id.tv_customer_addr);
		TextView disCost = ViewHolder.get(convertView, R.id.tv_dis_cost);
		TextView totalCost = ViewHolder.get(convertView, R.id.tv_total_cost);

		OrderList item = this.orders.get(position);

		String mark = item.getMark();
		String carrier = item.getCarrier();
		String tel = item.getTel();
		String num = item.getNum();
		String uuid = item.getUUId();
		String sex = item.getSex();
		String plate = item.getPlate();

		orderNum.setText(item.getNum() + "号");
		orderId.setText(item.getOrderCode());
		orderPayTime.setText(DateUtils.formatTimestamp(item.getCreateTime(),"MM-dd HH:mm"));

		// Maps "1" and "2" to their payment labels and any other non-null code to the generic
		// online label; a null plate stays null and is set as is.
		if(plate != null){
			switch (plate){
				case "1":
					plate = "微信支付";
					break;
				case "2":
					plate = "支付宝支付";
					break;
				default:
					plate = "在线支付";
					break;
			}
		}

		orderPayMode.setText(plate);
		customerAddr.setText(item.getAddress());
		customerName.setText(item.getNickName());

		// Every branch sets the text, the empty one included, so a recycled row never shows the
		// previous order's title; null or unknown codes give none.
		if (sex != null && sex.equals("0")) {
			customerSex.setText("(先生)");
		} else if (sex != null && sex.equals("1")) {
			customerSex.setText("(女士)");
		} else {
			customerSex.setText("");
		}

		customerPhone.setText(Html.fromHtml("<u>" + item.getPhone() + "</u>"));
		disCost.setText("￥" + item.getDisPrice());
		totalCost.setText(item.getSumPrice());

		//mode 0 新订单，mode 1 取餐中订单
		if(mode == 1) {
			// Mode 1 shows the courier strip and process button and hides the grab area; the else
			// branch reverses all three, so a recycled row from either mode is put right.
			couriersLayout.setVisibility(View.VISIBLE);
			couriersLayout.setOnClickListener(new NewOrderCallListener(this, carrier, tel, num));
			TextView couriersName = ViewHolder.get(convertView, R.id.tv_carrier_name);
			couriersName.setText(carrier);
			//订单状态发生变化，确认取餐按钮状态变化
			processButton.setVisibility(View.VISIBLE);
			grabLayout.setVisibility(View.GONE);

			processButton.setOnClickListener(new ProcessClickListener(this, uuid, position));

			// The button is greyed and made unclickable once mark is "1" or the click flag is set;
			// otherwise it is re-enabled with the normal selector, which a recycled greyed row
			// needs.
			if ((mark != null && mark.equals("1")) || item.getClick() == true) {
				grabState.setText("送餐中");
				processButton.setClickable(false);
				processButton.setBackgroundResource(R.drawable.bg_fill_gray_9);
			} else {
				processButton.setClickable(true);
				grabState.setText("取餐中");
				processButton.setBackgroundResource(R.drawable.btn_selector);
			}
		} else {
			couriersLayout.setVisibility(View.GONE);
			processButton.setVisibility(View.GONE);
			grabLayout.setVisibility(View.VISIBLE);
			grabLayout.setOnClickListener(new GrabClickListener(this, uuid, position));
		}

		List<DiscountInfo> discountList = new LinkedList<>();
		goodsList = new LinkedList<>(); // each row starts with its own goods, not the previous row's
		// Goods and coupons are each parsed only when JsonUtils classes the string as an array;
		// otherwise, or if parsing throws, that list stays empty (anything parsed before the
		// failure is kept) and the row still binds.
		try {
			if (JsonUtils.parseJsonType(item.getGoods()) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
				JSONArray goodsArray = new JSONArray(item.getGoods());
				goodsList = JSON.parseArray(goodsArray.toString(), GoodsInfo.class);
			}

			String discount = item.getCoupon();
			if (JsonUtils.parseJsonType(discount) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
				JSONArray couponArray = new JSONArray(discount);
				discountList = JSON.parseArray(couponArray.toString(), DiscountInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView couponLv = ViewHolder.get(convertView, R.id.lv_coupon_list);
		// A new adapter on each bind keeps the nested list from showing a recycled row's coupons;
		// the goods list below is handled the same way.
		DiscountInfoAdapter discountAdapter = new DiscountInfoAdapter(context, discountList);
		couponLv.setAdapter(discountAdapter);

		CustomListView goodsListView = ViewHolder.get(convertView, R.id.lv_goods_list);

		// Sums the line totals; a blank original or current price is skipped, so an item missing
		// one price adds only to the other sum.
		float disrate = 0f;
		float sumOldPrice = 0f;
		float sumCostPrice = 0f;
		for (GoodsInfo goods : goodsList) {
			String oldPrice = goods.getCount_original_price();
			String costPrice = goods.getCount_price();
			DebugLog.logError("oldprice is "+oldPrice+" , costPrice = "+costPrice);
			if(!TextUtils.isEmpty(oldPrice)){
				sumOldPrice += Float.parseFloat(oldPrice);
			}
			if(!TextUtils.isEmpty(costPrice)){
				sumCostPrice += Float.parseFloat(costPrice);
			}
		}
		DebugLog.logError("sumOldPrice = " + sumOldPrice +" , sumCostPrice = "+ sumCostPrice);
		disrate = Math.round((sumOldPrice - sumCostPrice) * 100) / 100f; // to the fen, without float noise

		// Example: original totals 12.5 and 8 against current totals 10 and 8 give 20.5 - 18 =
		// 2.5, rounded through 250 back to 2.5, so the row shows a minus, the money text and 2.5;
		// a difference of zero or less hides the line.
		if (disrate > 0) {
			originalPriceLayout.setVisibility(View.VISIBLE);
			originalPrice.setText("-" + context.getString(R.string.txt_money) + disrate);
		} else {
			originalPriceLayout.setVisibility(View.GONE);
		}

		GoodsInfoAdapter goodsInfoAdapter = new GoodsInfoAdapter(context, goodsList);
		goodsListView.setAdapter(goodsInfoAdapter);

		return convertView;
	}
}
