/*
 * Supplies seven weekday labels to a grid-like AdapterView, one view per position. It inflates
 * each cell from gv_item_week, and a recycled view only has its text reset.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;

/**
 * Weekday header above a CollapseCalendarView, Monday first like the calendar rows.
 */
public class WeekAdapter extends BaseAdapter {

	/**
	 * Position 0 is the first column, so this order must match the Monday-first rows that
	 * CollapseCalendarView builds.
	 */
	private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

	private LayoutInflater inflater;

	public WeekAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return WEEK_DAYS.length;
	}

	@Override
	public Object getItem(int position) {
		return WEEK_DAYS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast to TextView below requires the root of gv_item_week to be a TextView.
			convertView = inflater.inflate(R.layout.gv_item_week, parent, false);
		}
		((TextView) convertView).setText(WEEK_DAYS[position]);
		return convertView;
	}
}
