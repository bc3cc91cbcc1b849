/*
 * Wraps a single private String, head_url, with a getter and setter that store and return it
 * unchanged.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class SystemInfo extends BaseModel {

	private String head_url;

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	
}
