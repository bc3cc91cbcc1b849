/*
 * Binds each NormalCostList record to a row showing the shop name, order code, trade time, amounts
 * and payment method. Only the first row shows a top background strip. The shop name comes from
 * the application instance rather than from the record, with a fixed fallback when it is empty.
 * The payment method code is turned into a display label before being shown.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.model.NormalCostList;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

/**
 * 消费记录Adapter
 * 
 * @FileName: NormalCostAdapter.java
 */
public class NormalCostAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NormalCostList> costs;
	
	public NormalCostAdapter(Context context, List<NormalCostList> costs) {
		this.costs = costs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return costs.size();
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_item_normal_list, parent, false);
		}
		TextView topBg = ViewHolder.get(convertView, R.id.tv_top_bg);
		TextView shopName = ViewHolder.get(convertView, R.id.tv_shop_name);
		TextView orderCode = ViewHolder.get(convertView, R.id.tv_order_code);
		TextView tradeTime = ViewHolder.get(convertView, R.id.tv_order_trade_time);
		TextView price = ViewHolder.get(convertView, R.id.tv_order_price);
		TextView realPrice = ViewHolder.get(convertView, R.id.tv_real_price);
		
		TextView plate = ViewHolder.get(convertView, R.id.tv_plate);
		TextView plate_code = ViewHolder.get(convertView, R.id.tv_plate_code);
		
		// Visibility is set in both branches so that a recycled row that was once first hides the
		// strip again.
		if(position == 0){
			topBg.setVisibility(View.VISIBLE);
		}else{
			topBg.setVisibility(View.GONE);
		}
		
		NormalCostList normalCostList = costs.get(position);
		String orderCodeStr = normalCostList.getOrder_code();
		// The same application-wide name is used for every row; the record itself carries no shop
		// name.
		String shopNameStr = ShopApplication.getInstance().getName();
		String tradeTimeStr = normalCostList.getCreate_time();
		String priceStr = normalCostList.getSum_price();
		String realPriceStr=normalCostList.getReal_price();
		String plateStr=normalCostList.getPlate();
		String plateStr_code=normalCostList.getPlate_code();

		// The currency suffix is appended as plain text, so "12.50" is shown as "12.50元".
		priceStr += "元";
		realPriceStr+="元";
		
		if(TextUtils.isEmpty(shopNameStr)){
			shopNameStr = "示例小店";
		}
		// Codes "1" to "6" map to fixed labels, and any other non-empty code maps to the offline
		// label. A null or empty code reaches setText unchanged. Codes "4" and "5" end with a
		// colon, ahead of the plate_code text shown next.
		if(!TextUtils.isEmpty(plateStr)) {
			switch (plateStr) {
				case "1":
					plateStr = "微信支付";
					break;
				case "2":
					plateStr = "支付宝支付";
					break;
					case "3":
					plateStr = "银联支付";
					break;
				case "4":
					plateStr = "微信支付：";
					break;
				case "5":
					plateStr = "支付宝支付：";
					break;
				case "6":
					plateStr = "现金支付";
					break;
				default:
					plateStr = "线下支付";
					break;
			}
		}
		shopName.setText(shopNameStr);
		orderCode.setText(orderCodeStr);
		// The trade time is formatted with the full date and seconds, for example as yyyy-MM-dd
		// HH:mm:ss.
		tradeTime.setText(DateUtils.formatTimestamp(tradeTimeStr, "yyyy-MM-dd HH:mm:ss"));
		DebugLog.logError("time is "+tradeTimeStr);
		price.setText(priceStr);
		realPrice.setText(realPriceStr);
		plate.setText(plateStr);
		plate_code.setText(plateStr_code);
		
		return convertView;
	}

}
