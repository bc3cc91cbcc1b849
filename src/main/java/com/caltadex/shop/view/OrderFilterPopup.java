/*
 * A popup that covers the whole screen, listing three time-range filters under an anchor view. It
 * is shown from the constructor itself. Tapping a row dismisses it and passes the row index to the
 * listener set with setCallback; tapping the backdrop view just dismisses it.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;

public class OrderFilterPopup extends PopupWindow {
	private View contentView = null;
	/**
	 * The order here is the index passed to the listener: 0, 1 or 2.
	 */
	private String[] filterItems = {"今日","一周","近一月"};
	Context context;
	OnFilterSelectListener callback;
	public OrderFilterPopup(Context context, RelativeLayout anchor){
		// context is stored before initList, because FilterAdapter builds its inflater from it.
		super(context);
		this.context = context;
		contentView = View.inflate(context, R.layout.popwindow_order_selected, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x70000000));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        initList();
        // The popup is already showing when the constructor returns, so setCallback must be called
        // at once, before the user can tap a row.
        showAsDropDown(anchor);
		this.update();
	}

	private void initList(){
		ListView lv = (ListView)contentView.findViewById(R.id.lv_order_filter);
		lv.setAdapter(new FilterAdapter(this, filterItems));
		lv.setOnItemClickListener(new FilterItemClickListener(this));
        TextView tvDismiss = (TextView) contentView.findViewById(R.id.tv_filter_bg);
        tvDismiss.setOnClickListener(new FilterDismissListener(this));
	}

	/**
	 * Replaces any earlier listener; the row click handler reads this field on each tap.
	 */
	public void setCallback(OnFilterSelectListener callback){
		this.callback = callback;
	}
}
