/*
 * Carries one version record as seven private Strings and lets Android pass it between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order, so the two lists must change together. The
 * no-argument constructor leaves every field null for the setters to fill.
 */
package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
	
	private String id;
	private String interface_version;
	private String android_version;
	private String android_url;
	private String android_flag;
	private String create_time;
	private String is_del;
		
	/**
	 * Reads fields in the order writeToParcel wrote them. A field reordered or added on only one
	 * side would shift every later value.
	 */
	protected VersionInfo(Parcel in) {
		id = in.readString();
		interface_version = in.readString();
		android_version = in.readString();
		android_url = in.readString();
		android_flag = in.readString();
		create_time = in.readString();
		is_del = in.readString();
	}

	public VersionInfo() {
		
	}

	public String getAndroid_flag() {
		return android_flag;
	}

	public String getAndroid_url() {
		return android_url;
	}

	public String getAndroid_version() {
		return android_version;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getInterface_version() {
		return interface_version;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setAndroid_flag(String android_flag) {
		this.android_flag = android_flag;
	}

	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}

	public void setAndroid_version(String android_version) {
		this.android_version = android_version;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterface_version(String interface_version) {
		this.interface_version = interface_version;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	/**
	 * Android uses this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
	
	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored, and writeString accepts null, so unset fields round-trip as null.
		dest.writeString(id);
		dest.writeString(interface_version);
		dest.writeString(android_version);
		dest.writeString(android_url);
		dest.writeString(android_flag);
		dest.writeString(create_time);
		dest.writeString(is_del);
		
	}

}
