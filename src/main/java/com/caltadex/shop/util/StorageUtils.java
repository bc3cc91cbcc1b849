/*
 * Reports whether external storage is mounted, returning a boxed Boolean.
 */
package com.caltadex.shop.util;

import android.os.Environment;

/**
 * 存储设备相关类。
 */
public class StorageUtils {

	/**
	 * 判断sd卡是否可以用。
	 */
	public static Boolean isExternalStorageMounted() {
		// Any other state, including a read-only mount, counts as unavailable.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return false;
		}
		else {
			return true;
		}
	}
}
