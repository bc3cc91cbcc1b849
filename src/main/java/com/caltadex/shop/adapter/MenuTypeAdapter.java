/*
 * Shows each MenuTypeList as a row with its series text and count, reusing recycled rows through
 * convertView and ViewHolder.get.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.MenuTypeList;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

/**
 * 类型列表Adapter
 * 
 * @FileName: MenuTypeAdapter.java
 */
public class MenuTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference; the row count and the contents follow the caller's list.
	 */
	private List<MenuTypeList> menuTypes;
	
	public MenuTypeAdapter(Context context, List<MenuTypeList> menuTypes) {
		this.menuTypes = menuTypes;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return menuTypes.size();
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
			convertView = inflater.inflate(R.layout.lv_item_menu_type, parent,false);
		}
		
		TextView menuType = ViewHolder.get(convertView, R.id.tv_menu_type);
		TextView menuNum = ViewHolder.get(convertView, R.id.tv_menu_num);
		
		MenuTypeList typeList = menuTypes.get(position);
		menuType.setText(typeList.getSeries());
		menuNum.setText(typeList.getNum());
		
		return convertView;
	}
}
