/*
 * Carries six String values for one record: an order code, a creation time, a real price and three
 * point fields, all behind plain getters and setters. No field is checked or converted, so a null
 * or non-numeric value passes straight through to whoever reads it.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class CashPayInfo extends BaseModel {
	
	/**
	 * Kept separate from get_point and use_point, and no code here relates the three.
	 */
	private String points;
	private String create_time;
	private String real_price;
	private String get_point;
	private String use_point;
	private String order_code;
	public String getCreate_time() {
		return create_time;
	}
	public String getGet_point() {
		return get_point;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getPoints() {
		return points;
	}
	public String getReal_price() {
		return real_price;
	}
	public String getUse_point() {
		return use_point;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setGet_point(String get_point) {
		this.get_point = get_point;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}
	public void setUse_point(String use_point) {
		this.use_point = use_point;
	}

}
