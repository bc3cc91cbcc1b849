package com.caltadex.shop.adapter;

import android.view.View;
import android.widget.Button;

class MenuUpClickListener implements View.OnClickListener{

	final String uuid;
	final String isActive;
	final Button menuUp;
	final MenuInfoAdapter adapter;

	MenuUpClickListener(MenuInfoAdapter adapter,String uuid, String isActive, Button menuUp) {
		this.adapter=adapter;
		this.uuid = uuid;
		this.isActive = isActive;
		this.menuUp = menuUp;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so setListener must have been called first.
		adapter.listener.onMenuUp(uuid, isActive, menuUp);
	}
	
}
