/*
 * Holds six public String fields for one menu entry, each with a getter and setter. getIsOn and
 * setIsOn reach is_on, and getUUID and setUUID reach uuid.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class MenuInfo extends BaseModel {

	public String name;
	public String small_img;
	public String tastename;
	public String uuid;
	public String unit;
	/**
	 * Kept as a String, not a boolean, so callers compare its text rather than test it as a flag.
	 */
	public String is_on;
	public String getIsOn() {
		return is_on;
	}
	public String getName() {
		return name;
	}
	public String getSmall_img() {
		return small_img;
	}
	public String getTastename() {
		return tastename;
	}
	public String getUUID() {
		return uuid;
	}
	public String getUnit() {
		return unit;
	}
	public void setIsOn(String is_on) {
		this.is_on = is_on;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}
	public void setTastename(String tastename) {
		this.tastename = tastename;
	}
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
}
