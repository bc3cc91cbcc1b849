package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

/**
 * One coupon or discount line of an order: its name and the money it takes off.
 */
public class DiscountInfo extends BaseModel {

	private String name;
	private String money;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
