/*
 * Binds each MenuInfo to a row showing an image, name, taste label, unit and a pair of up/down
 * buttons. The image URL is built from a base URL read once in the constructor and is loaded with
 * xUtils. getView attaches new MenuUpClickListener and MenuDownClickListener objects that call
 * back through the listener set by setListener. The item's isOn value decides which of the two
 * buttons can be tapped.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.model.MenuInfo;
import com.caltadex.shop.util.DensityUtils;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 单品列表Adapter
 * 
 * @FileName: MenuInfoAdapter.java
 */
public class MenuInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MenuInfo> menuInfos;
	private String imageBaseUrl;
	/**
	 * Package-private so the click listener classes can read it when a button is tapped; it stays
	 * null until setListener is called.
	 */
	MenuActionListener listener;

	public MenuInfoAdapter(Context context, List<MenuInfo> menuInfos) {
		this.context = context;
		this.menuInfos = menuInfos;
		inflater = LayoutInflater.from(context);
		// Read once here; every icon URL in getView is this value followed by the item's small_img
		// and a size suffix.
		imageBaseUrl = ShopApplication.newSystemInfoStore().getHeadUrl();
	}

	public void setListener(MenuActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return menuInfos.size();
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
			convertView = inflater.inflate(R.layout.lv_item_menu_info, parent,false);
		}
		ImageView menuIcon = ViewHolder.get(convertView, R.id.iv_menu_icon);
		Button menuUp = ViewHolder.get(convertView, R.id.btn_menu_up);
		Button menuDown = ViewHolder.get(convertView, R.id.btn_menu_down);
		TextView menuName = ViewHolder.get(convertView, R.id.tv_menu_name);
		TextView menuPlate = ViewHolder.get(convertView, R.id.tv_menu_plate);
		TextView menuUnit = ViewHolder.get(convertView, R.id.tv_menu_unit);
		
		TextView tv_gap=ViewHolder.get(convertView, R.id.tv_gap);
		// Only the last row hides its gap. Both branches are needed because
		// recycled rows keep their previous visibility.
		if(position==menuInfos.size()-1){
			tv_gap.setVisibility(View.GONE);
		}else{
			tv_gap.setVisibility(View.VISIBLE);
		}
		
		MenuInfo menuInfo = menuInfos.get(position);
		String tasteLabel = menuInfo.getTastename();
		String unit = menuInfo.getUnit();
		tasteLabel = "(" + tasteLabel + ")";
		String name = menuInfo.getName();
		
		// A name that contains a matching pair of either bracket style gets the taste label
		// appended inline, and the separate label is hidden. For example, "[Set] Rice" becomes
		// "[Set] Rice (spicy)".
		if((name.contains("【") && name.contains("】")) || (name.contains("[") && name.contains("]"))){
			name += " " + tasteLabel;
			menuPlate.setVisibility(View.GONE);
		}else{
			menuPlate.setVisibility(View.VISIBLE);
		}
		
		menuName.setText(name);
		menuPlate.setText(tasteLabel);
		menuUnit.setText(unit);
		
		int px = DensityUtils.dpToPx(context, 120);
		// Integer arithmetic with a 5:4 width-to-height ratio: if dpToPx returns 240, the suffix
		// is "@300w_240h".
		String scaleSize = "@" + px * 5 / 4 + "w_" + px + "h";
		String iconUrl = imageBaseUrl + menuInfo.getSmall_img() + scaleSize;
		ViewGroup.LayoutParams params = menuIcon.getLayoutParams();
		// The view's height is set to 4/5 of its width in integer math, for example 300 gives 240,
		// which matches the requested image ratio.
		params.height = params.width * 4/5;
		menuIcon.setLayoutParams(params);
		ImageOptions imageOptions = new ImageOptions.Builder()
		.setImageScaleType(ImageView.ScaleType.FIT_XY)
		.setLoadingDrawableId(R.drawable.menu_logo_default)
		.setFailureDrawableId(R.drawable.menu_logo_default)
		.setUseMemCache(true)
		.build();
		x.image().bind(menuIcon, iconUrl, imageOptions);
		
		String uuid = menuInfo.getUUID();
		String isActive = menuInfo.getIsOn();
		
		menuDown.setTag(position);
		menuUp.setTag(position);
		
		// New listeners are created on every bind, so a recycled row's buttons carry the current
		// item's uuid and isActive instead of the old row's.
		menuUp.setOnClickListener(new MenuUpClickListener(this, uuid, isActive, menuUp));
		menuDown.setOnClickListener(new MenuDownClickListener(this, uuid, isActive, menuDown));
		
		// "1" makes down the red, untappable button and up the tappable one; "0" does the reverse.
		// An empty value or any other value leaves both buttons as they were.
		if(!TextUtils.isEmpty(isActive)){
			if(isActive.equals("1")){
				menuDown.setClickable(false);
				menuDown.setBackgroundResource(R.drawable.bg_corner_fill_red);
				menuUp.setClickable(true);
				menuUp.setBackgroundResource(R.drawable.selector_gray_to_more);
			}else if(isActive.equals("0")){
				menuUp.setClickable(false);
				menuUp.setBackgroundResource(R.drawable.bg_corner_fill_red);
				menuDown.setClickable(true);
				menuDown.setBackgroundResource(R.drawable.selector_gray_to_more);
			}
		}
		
		return convertView;
	}
}
