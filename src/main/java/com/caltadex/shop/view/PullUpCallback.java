/*
 * Asks the owner of a PullUpListView to load the next page of rows.
 */
package com.caltadex.shop.view;

public interface PullUpCallback {
	public void onLoadMore();
}
