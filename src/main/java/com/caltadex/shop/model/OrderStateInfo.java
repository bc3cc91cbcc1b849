/*
 * Carries seven private String values for one order state through plain getters and setters:
 * creation time, three point fields, plate code, real price and status. Nothing converts or checks
 * them, so point arithmetic and status comparisons happen in the caller.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class OrderStateInfo extends BaseModel {
	
	private String create_time;
	/**
	 * point, get_point and use_point are stored apart, and no code here keeps one equal to a
	 * balance of the others.
	 */
	private String point;
	private String get_point;
	private String use_point;
	private String plate_code;
	private String real_price;
	private String status;
	
	public String getCreate_time() {
		return create_time;
	}
	public String getGet_point() {
		return get_point;
	}
	public String getPlate_code() {
		return plate_code;
	}
	public String getPoint() {
		return point;
	}
	public String getReal_price() {
		return real_price;
	}
	public String getStatus() {
		return status;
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
	public void setPlate_code(String plate_code) {
		this.plate_code = plate_code;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUse_point(String use_point) {
		this.use_point = use_point;
	}

}
