/*
 * Bundles five String values behind plain getters and setters with no validation: an amount, a
 * phone, two coupon fields and points.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class FavouableInfo extends BaseModel {
	
	private String money;
	private String phone;
	/**
	 * Both coupon fields are single Strings, so any structure inside them is left for the caller
	 * to parse.
	 */
	private String cash_coupons;
	private String coupons;
	private String points;
	
	public String getCash_coupons() {
		return cash_coupons;
	}
	public String getCoupons() {
		return coupons;
	}
	public String getMoney() {
		return money;
	}
	public String getPhone() {
		return phone;
	}
	public String getPoints() {
		return points;
	}
	public void setCash_coupons(String cash_coupons) {
		this.cash_coupons = cash_coupons;
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPoints(String points) {
		this.points = points;
	}

}
