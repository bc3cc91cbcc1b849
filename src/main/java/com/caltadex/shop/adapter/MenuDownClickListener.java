/*
 * Click handler for a menu row's down button. It captures the row's uuid and isActive at bind time
 * and forwards them to the adapter's listener when tapped.
 */
package com.caltadex.shop.adapter;

import android.view.View;
import android.widget.Button;

class MenuDownClickListener implements View.OnClickListener{

	final String uuid;
	final String isActive;
	final Button menuDown;
	final MenuInfoAdapter adapter;

	MenuDownClickListener(MenuInfoAdapter adapter,String uuid, String isActive, Button menuDown) {
		this.adapter=adapter;
		this.uuid = uuid;
		this.isActive = isActive;
		this.menuDown = menuDown;
	}

	@Override
	public void onClick(View v) {
		// adapter.listener is read at click time, so setListener may be called after the rows are
		// bound.
		adapter.listener.onMenuDown(uuid, isActive, menuDown);
	}
	
}
