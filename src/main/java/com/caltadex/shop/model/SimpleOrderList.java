/*
 * Holds nine public String fields for one order summary, each with a getter and setter. Most
 * accessors keep the field spelling, but getSum_price and setSum_price reach real_price, so there
 * is no sum_price field to rename. Unlike OrderList, it has no code, status or cancel fields.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class SimpleOrderList extends BaseModel {
	
	public String uuid;
	public String create_time;
	public String user_name;
	public String user_phone;
	/**
	 * Read and written through the sum_price accessors or directly, since the field is public.
	 * Nothing here totals num against it.
	 */
	public String real_price;
	public String num;
	public String dis_name;
	public String user_sex;
	public String address;
	public String getAddress() {
		return address;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDis_name() {
		return dis_name;
	}
	public String getNum() {
		return num;
	}
	public String getSum_price() {
		return real_price;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public String getUser_sex() {
		return user_sex;
	}
	public String getUuid() {
		return uuid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDis_name(String dis_name) {
		this.dis_name = dis_name;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setSum_price(String real_price) {
		this.real_price = real_price;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}
