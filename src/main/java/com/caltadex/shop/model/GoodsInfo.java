/*
 * Describes one goods line with ten public String fields and matching accessors. Several accessor
 * names differ from the fields they reach: getName and setName use goods_name, getNum uses
 * goods_num, getPrice uses goods_price and getTasteName uses taste_name. A search by field name
 * will therefore miss them.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class GoodsInfo extends BaseModel{
	
	/**
	 * Public, so code may also write it directly without setName, and both paths share this field.
	 */
	public String goods_name;
	public String taste_name;
	public String type;
	public String introduce;
	public String goods_num;
	public String original_price;
	public String goods_price;
	public String unit;
	/**
	 * Nothing here computes count_price or count_original_price from goods_price, original_price
	 * or goods_num, so whoever fills the object must set them consistently.
	 */
	public String count_price;
	public String count_original_price;
	public String getCount_original_price() {
		return count_original_price;
	}
	public String getCount_price() {
		return count_price;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getName() {
		return goods_name;
	}
	public String getNum() {
		return goods_num;
	}
	public String getOriginal_price() {
		return original_price;
	}
	public String getPrice() {
		return goods_price;
	}
	public String getTasteName() {
		return taste_name;
	}
	public String getType() {
		return type;
	}
	public String getUnit() {
		return unit;
	}
	public void setCount_original_price(String count_original_price) {
		this.count_original_price = count_original_price;
	}
	public void setCount_price(String count_price) {
		this.count_price = count_price;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setName(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setNum(String goods_num) {
		this.goods_num = goods_num;
	}
	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
	public void setPrice(String goods_price) {
		this.goods_price = goods_price;
	}
	public void setTasteName(String taste_name) {
		this.taste_name = taste_name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
}
