/*
 * About screen that sets its title and shows the app's version name, read from the package
 * manager.
 */
package com.caltadex.shop.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;

/**	关于视图 */
public class ShopAboutActivityUi extends BaseActivity {
	private void initViews(){
		TextView title = (TextView) findViewById(R.id.tv_top_title);
		title.setText(getResources().getText(R.string.shop_about));
		TextView version = (TextView) findViewById(R.id.tv_version);
		
		// If the package info cannot be read, the error is logged and the version view keeps its
		// layout text.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
			version.setText("版本"+packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.logError("get version failed!!!");
		}
		
		ImageView close = (ImageView) findViewById(R.id.iv_top_back);
		// The back icon's click is handled by ShopAboutCloseListener.
		close.setOnClickListener(new ShopAboutCloseListener(this));
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_about);
		initViews();
	}
}
