package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

/**
 * One feedback tag: its id (sent as tag_id) and its name (the radio button's label).
 */
public class SuggestionInfo extends BaseModel {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
