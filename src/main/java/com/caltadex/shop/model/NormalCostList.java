/*
 * Holds one cost record as six private String fields with plain accessors: an order code, creation
 * time, plate, plate code and two prices.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class NormalCostList extends BaseModel {

	private String order_code;
	private String create_time;
	private String plate;
	private String plate_code;
	/**
	 * sum_price and real_price are stored independently. Nothing here checks that one relates to
	 * the other, and both stay null until set.
	 */
	private String sum_price;
	private String real_price;
	public String getCreate_time() {
		return create_time;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getPlate() {
		return plate;
	}
	public String getPlate_code() {
		return plate_code;
	}
	public String getReal_price() {
		return real_price;
	}
	public String getSum_price() {
		return sum_price;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public void setPlate_code(String plate_code) {
		this.plate_code = plate_code;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}
	public void setSum_price(String sum_price) {
		this.sum_price = sum_price;
	}
	
}
