/*
 * Pairs a list field and an order count, both Strings. getOrderList and setOrderList reach list,
 * so its content stays unparsed text.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class SimpleOrder extends BaseModel {

	public String list;
	public String ordernum;
	public String getOrderList() {
		return list;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrderList(String list) {
		this.list = list;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	
}
