/*
 * Groups nine String totals for a set of orders, each in a public field that also has a getter and
 * setter. Because the fields are public, code can change them directly and bypass the setters, and
 * both routes touch the same storage. Nothing here sums or checks the values, so total_sales is
 * not derived from sales or any other field.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class CountOrder extends BaseModel {

	/**
	 * Every field starts as null until it is assigned.
	 */
	public String sales;
	public String user_sales;
	public String common_sales;
	public String cash_money;
	public String discount_money;
	public String ordernum;
	public String used_point;
	public String used_coupon;
	public String total_sales;
	public String getCash_money() {
		return cash_money;
	}
	public String getCommon_sales() {
		return common_sales;
	}
	public String getDiscount_money() {
		return discount_money;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public String getSales() {
		return sales;
	}
	public String getTotal_sales() {
		return total_sales;
	}
	public String getUsed_coupon() {
		return used_coupon;
	}
	public String getUsed_point() {
		return used_point;
	}
	public String getUser_sales() {
		return user_sales;
	}
	public void setCash_money(String cash_money) {
		this.cash_money = cash_money;
	}
	public void setCommon_sales(String common_sales) {
		this.common_sales = common_sales;
	}
	public void setDiscount_money(String discount_money) {
		this.discount_money = discount_money;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public void setTotal_sales(String total_sales) {
		this.total_sales = total_sales;
	}
	public void setUsed_coupon(String used_coupon) {
		this.used_coupon = used_coupon;
	}
	public void setUsed_point(String used_point) {
		this.used_point = used_point;
	}
	public void setUser_sales(String user_sales) {
		this.user_sales = user_sales;
	}
	
	
}
