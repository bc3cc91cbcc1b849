/*
 * Holds a member's phone, points and coupon count as strings, on top of BaseModel. The values are
 * stored exactly as set, with no parsing or checks.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

/**
 * 会员信息：手机号、总积分、持有优惠券数量
 */
public class MemberInfo extends BaseModel {

	private String phone;
	private String points;
	private String coupons;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
}
