package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

/**
 * One menu category: its uuid, name (series) and dish count (num).
 */
public class MenuTypeList extends BaseModel {

	public String uuid;
	public String series;
	public String num;
	public String getUUID() {
		return uuid;
	}
	public String getSeries() {
		return series;
	}
	public String getNum() {
		return num;
	}
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	public void setNum(String num) {
		this.num = num;
	}

}
