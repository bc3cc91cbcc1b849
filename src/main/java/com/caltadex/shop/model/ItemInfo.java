package com.caltadex.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable that ItemInfoCreator builds. No screen uses it; it carries no fields.
 */
public class ItemInfo implements Parcelable {

	public static final Parcelable.Creator<ItemInfo> CREATOR = new ItemInfoCreator();

	ItemInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
