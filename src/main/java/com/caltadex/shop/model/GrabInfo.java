package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

/**
 * The data object of a successful grabOrder reply: the grabbed order's id.
 */
public class GrabInfo extends BaseModel {

	private String order_id;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}
