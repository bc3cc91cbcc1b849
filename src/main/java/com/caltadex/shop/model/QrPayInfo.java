/*
 * Holds four private String values with plain getters and setters that store and return them
 * unchanged: order code, order id, qr text and real price.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class QrPayInfo extends BaseModel {
	
	private String order_code;
	private String order_id;
	/**
	 * Kept as raw text, so any rendering or decoding of it is left to the caller.
	 */
	private String qr;
	private String real_price;
	
	public String getOrder_code() {
		return order_code;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getQr() {
		return qr;
	}
	public String getReal_price() {
		return real_price;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setQr(String qr) {
		this.qr = qr;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}

}
