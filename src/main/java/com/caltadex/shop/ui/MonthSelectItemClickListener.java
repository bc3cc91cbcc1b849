/*
 * Marks the tapped month as selected, reads its label and returns it as selected_month with
 * RESULT_OK before closing the picker.
 */
package com.caltadex.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caltadex.shop.R;

/**
 *@function 单项点击事件
 */
class MonthSelectItemClickListener implements AdapterView.OnItemClickListener {

	final MonthSelectActivityUi ui;

	MonthSelectItemClickListener(MonthSelectActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ui.mAdapter.setSelectedIndex(position);
		ui.mAdapter.notifyDataSetChanged();
		TextView monthView = (TextView) view.findViewById(R.id.tv_month);
		// If the row has no tv_month view, mCurrentMonth keeps its previous value, and that value
		// is returned instead.
		if (monthView != null) {
			ui.mCurrentMonth = monthView.getText().toString();
		}
		Intent intent = new Intent();
		intent.putExtra("selected_month", ui.mCurrentMonth);
		ui.setResult(Activity.RESULT_OK, intent);
		ui.closeActivity();
	}

}
