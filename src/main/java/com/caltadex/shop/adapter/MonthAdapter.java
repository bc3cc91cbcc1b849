/*
 * Lays out the twelve months as cells labelled 1 to 12, and highlights the one whose zero-based
 * position equals selectedIndex.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;

public class MonthAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no cell is highlighted.
	 */
	private int selectedIndex = -1;
	
	public MonthAdapter(Context context, int selectedIndex){
		inflater = LayoutInflater.from(context);
		// The constructor takes a 1-based month and stores it 0-based: 3 becomes index 2, which is
		// the cell labelled 3.
		this.selectedIndex = selectedIndex - 1;
	}
	
	/**
	 * Stores the value exactly as given, with no shift, and doesn't redraw; call
	 * notifyDataSetChanged afterwards.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return 12;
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
			convertView = inflater.inflate(R.layout.gv_item_month, parent, false);
		}
		TextView month = (TextView)convertView.findViewById(R.id.tv_month);
		month.setText(String.valueOf(position + 1));
		// Both branches are needed because a recycled cell keeps the background of the month it
		// showed before.
		if(selectedIndex == position){
			month.setBackgroundResource(R.drawable.ic_selected_day);
		}else{
			month.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
