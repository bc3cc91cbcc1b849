/*
 * Stores one order as twenty String fields plus a click flag, all public and also reached through
 * accessors. Many accessors are named apart from the field they touch: the sum price is
 * real_price, carrier and tel are dis_name and dis_tel, mark is is_dis, cause is cancel_reason and
 * nickname is user_name. A maintainer must check each pairing before renaming a field. Nothing
 * here parses times, prices or status text.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class OrderList extends BaseModel {

	public String uuid;
	public String order_code;
	public String create_time;
	public String user_name;
	public String user_phone;
	public String real_price;
	/**
	 * No accessor links dis_price to real_price, so each is set and read on its own.
	 */
	public String dis_price;
	public String goods;
	public String num;
	public String status;
	public String coupon;
	public String address;
	public String message;
	/**
	 * Spelled palte, and getPlate and setPlate read and write it, so renaming the field means
	 * changing both accessors.
	 */
	public String palte;
	/**
	 * Reached through getMark and setMark rather than through accessors named after is_dis.
	 */
	public String is_dis;
	public String is_finish;
	public String dis_name;
	public String dis_tel;
	public String user_sex;
	public String cancel_time;
	public String cancel_reason;
	/**
	 * Defaults to false for each new order. It changes only through setClick or a direct write,
	 * since the field is public.
	 */
	public boolean click = false;
	public String getAddress() {
		return address;
	}
	public String getCancelTime(){
		return cancel_time;
	}
	public String getCarrier(){
		return dis_name;
	}
	public String getCause(){
		return cancel_reason;
	}
	public boolean getClick(){
		return click;
	}
	public String getCoupon() {
		return coupon;
	}
	public String getCreateTime() {
		return create_time;
	}
	public String getDisPrice() {
		return dis_price;
	}
	public String getGoods() {
		return goods;
	}
	public String getIsFinish(){
		return is_finish;
	}
	public String getMark(){
		return is_dis;
	}
	public String getMessage() {
		return message;
	}
	public String getNickName() {
		return user_name;
	}
	public String getNum() {
		return num;
	}
	public String getOrderCode() {
		return order_code;
	}
	public String getPhone() {
		return user_phone;
	}
	public String getPlate() {
		return palte;
	}
	public String getSex() {
		return user_sex;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Returns real_price, not a sum computed from goods or num.
	 */
	public String getSumPrice() {
		return real_price;
	}
	public String getTel(){
		return dis_tel;
	}
	public String getUUId() {
		return uuid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCancelTime(String cancel_time){
		this.cancel_time = cancel_time;
	}
	public void setCarrier(String dis_name){
		this.dis_name = dis_name;
	}
	public void setCause(String cancel_reason){
		this.cancel_reason = cancel_reason;
	}
	public void setClick(boolean click){
		this.click = click;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public void setDisPrice(String dis_price) {
		this.dis_price = dis_price;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public void setIsFinish(String is_finish){
		this.is_finish = is_finish;
	}
	public void setMark(String is_dis){
		this.is_dis = is_dis;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setNickName(String user_name) {
		this.user_name = user_name;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setOrderCode(String order_code) {
		this.order_code = order_code;
	}
	public void setPhone(String user_phone) {
		this.user_phone = user_phone;
	}
	public void setPlate(String palte) {
		this.palte = palte;
	}
	public void setSex(String user_sex) {
		this.user_sex = user_sex;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSumPrice(String real_price) {
		this.real_price = real_price;
	}
	public void setTel(String dis_tel){
		this.dis_tel = dis_tel;
	}
	public void setUUId(String uuid) {
		this.uuid = uuid;
	}
}
