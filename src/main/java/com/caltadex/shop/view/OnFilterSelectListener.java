/*
 * Receives the index of the filter row picked in the order filter popup.
 */
package com.caltadex.shop.view;

public interface OnFilterSelectListener{
	public void onSelected(int pos);
}
