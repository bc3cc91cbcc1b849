/*
 * Static helpers that read this app's version name and the device id, and that launch the system
 * installer for a downloaded APK file.
 */
package com.caltadex.shop.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 应用信息与安装相关类。
 */
public class AppUtil {

	/**
	 * 当前安装的版本名
	 */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		// Flag 0 asks for no extra package details. The checked exception is passed on to the
		// caller.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/**
	 * 设备标识（ANDROID_ID），取不到时为空串
	 */
	public static String getImei(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null id and any exception both map to an empty string, so callers never receive
			// null.
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 打开系统安装界面安装下载好的APK
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
