/*
 * Holds the same eleven fields as CashCoupon, ten Strings and a selection flag, under the same
 * accessor names. It is a separate type, so an instance of one cannot be passed where the other is
 * expected. Getters return exactly what the setters stored, null included.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class CouponInfo extends BaseModel {

	private String id;
	private String uuid;
	private String phone;
	/**
	 * Stored as text, so any comparison with full_money needs parsing by the caller.
	 */
	private String money;
	private String full_money;
	private String end_time;
	private String way;
	private String type;
	private String name;
	private String over_time;
	/**
	 * Defaults to false, so a newly created coupon counts as unselected, and only setIsChoose
	 * flips it.
	 */
	private boolean isChoose = false;

	public String getEnd_time() {
		return end_time;
	}

	public String getFull_money() {
		return full_money;
	}

	public String getId() {
		return id;
	}

	public boolean getIsChoose() {
		return isChoose;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getOver_time() {
		return over_time;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public String getWay() {
		return way;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFull_money(String full_money) {
		this.full_money = full_money;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setWay(String way) {
		this.way = way;
	}

}
