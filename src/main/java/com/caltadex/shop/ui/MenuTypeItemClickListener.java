/*
 * Opens the menu info screen for the tapped category, passing its UUID as category_id and its
 * series as title in a Bundle.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.caltadex.shop.model.MenuTypeList;

/**
 *@function 跳转固定菜单
 */
class MenuTypeItemClickListener implements AdapterView.OnItemClickListener {

	final MenuManagerActivityUi ui;

	MenuTypeItemClickListener(MenuManagerActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes menuTypes directly, so the adapter must show that list in the same
		// order.
		MenuTypeList clickedMenu = ui.menuTypes.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("category_id", clickedMenu.getUUID());
		bundle.putString("title", clickedMenu.getSeries());
		ui.openActivityWithBundle(MenuInfoActivityUi.class, bundle);
	}
}
