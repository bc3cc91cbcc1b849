/*
 * Holds ten public String fields for one shop, each with a getter and setter. Accessor names mix
 * styles: getStartTime and getEndTime reach start_time and end_time, and getUUID reaches uuid,
 * while getShop_id and getUser_rights keep the field spelling. Direct field writes and setters
 * share the same storage.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class ShopInfo extends BaseModel {

	public String name;
	public String address;
	public String uuid;
	public String level;
	public String cash;
	public String start_time;
	public String end_time;
	public String shop_id;
	/**
	 * Stored as plain text in a public field, so any code holding the object can read or replace
	 * it without a setter.
	 */
	public String token;
	public String user_rights;
	
	public String getAddress() {
		return address;
	}
	public String getCash() {
		return cash;
	}
	public String getEndTime() {
		return end_time;
	}
	public String getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getShop_id() {
		return shop_id;
	}
	public String getStartTime() {
		return start_time;
	}
	public String getToken(){
		return token;
	}
	public String getUUID() {
		return uuid;
	}
	public String getUser_rights(){
		return user_rights;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public void setEndTime(String end_time) {
		this.end_time = end_time;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public void setStartTime(String start_time) {
		this.start_time = start_time;
	}
	public void setToken(String token){
		this.token = token;
	}
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}
	public void setUser_rights(String user_rights){
		this.user_rights = user_rights;
	}
}
