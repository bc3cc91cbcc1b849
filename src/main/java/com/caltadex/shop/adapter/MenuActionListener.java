/*
 * Callback for a menu row's up and down buttons, given the item's uuid, its on-flag and the tapped
 * button.
 */
package com.caltadex.shop.adapter;

import android.view.View;

public interface MenuActionListener {
	public void onMenuUp(String uuid,String isActive,View view);
	public void onMenuDown(String uuid,String isActive,View view);
}
