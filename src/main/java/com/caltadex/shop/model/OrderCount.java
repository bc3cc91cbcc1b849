/*
 * Holds order totals as five public String fields with getters and setters, and getOrderNum and
 * setOrderNum reach ordernum.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class OrderCount extends BaseModel {

	public String sales;
	public String ordernum;
	/**
	 * The three period counts start as empty strings while sales and ordernum start as null, so
	 * callers may see either form for an unset value.
	 */
	public String daynum = "";
	public String weeknum = "";
	public String monthnum = "";
	public String getDaynum() {
		return daynum;
	}
	public String getMonthnum() {
		return monthnum;
	}
	public String getOrderNum() {
		return ordernum;
	}
	public String getSales() {
		return sales;
	}
	public String getWeeknum() {
		return weeknum;
	}
	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}
	public void setMonthnum(String monthnum) {
		this.monthnum = monthnum;
	}
	public void setOrderNum(String ordernum) {
		this.ordernum = ordernum;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public void setWeeknum(String weeknum) {
		this.weeknum = weeknum;
	}
	
}
