/*
 * Order management screen with three tabs (new, processed and history orders) that share one
 * fragment container and a sliding cursor under the tab titles. Each fragment is created the first
 * time its tab is chosen and is afterwards only hidden or shown, so its views are kept across tab
 * changes. The launching intent's ret_code chooses the starting tab. onCreate registers a receiver
 * for the order refresh broadcast, and onDestroy unregisters it.
 */
package com.caltadex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.fragment.HistoryOrderFragment;
import com.caltadex.shop.fragment.NewOrderFragment;
import com.caltadex.shop.fragment.ProcessedOrderFragment;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.ScreenUtils;

/**订单管理界面 */
public class OrderManagerActivityUi extends BaseActivity implements View.OnClickListener{
	/** 导航条偏移像素 */
	private int cursorOffset;
	private TextView newOrderTab;
	private TextView processedOrderTab;
	private TextView historyOrderTab;
	private ImageView cursorView;
	
	/**	当前显示fragment类索引 */
	private int currentTab = -1;
	/**
	 * Tab indices 0 to 2 are multiplied by cursorOffset to place the cursor, so they follow the
	 * left-to-right order of the tab titles.
	 */
	private final int tabNew = 0;
	private final int tabProcessed = 1;
	private final int tabHistory = 2;
	/**
	 * Created lazily by switchTab; null until its tab is first shown.
	 */
	private NewOrderFragment newOrderFragment;
	private ProcessedOrderFragment processedOrderFragment;
	private HistoryOrderFragment historyOrderFragment;
	
	private void initViews(){
		ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
		TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		newOrderTab = (TextView) findViewById(R.id.tv_top_new_order);
		processedOrderTab = (TextView) findViewById(R.id.tv_top_processed_order);
		historyOrderTab = (TextView) findViewById(R.id.tv_top_history_order);
		cursorView = (ImageView) findViewById(R.id.iv_cursor);
		
		tvTopTitle.setText(getResources().getText(R.string.txt_bottom_order_manager));
		backButton.setOnClickListener(this);
		newOrderTab.setOnClickListener(this);
		processedOrderTab.setOnClickListener(this);
		historyOrderTab.setOnClickListener(this);
		//获取导航指示条图片的宽度
		Bitmap cursorBmp = BitmapFactory.decodeResource(getResources(), R.drawable.line_white);
		int width = cursorBmp.getWidth();
		//指示条在屏幕上居中
		int screenW = ScreenUtils.getScreenWidth(this);
		// Centres the cursor image within one third of the screen, e.g. a 1080 px screen and a 120
		// px image give (360 - 120) / 2 = 120 px. cursorOffset then becomes 120 * 2 + 120 = 360,
		// one tab's width, which is how far the cursor moves per tab.
		int offset = (screenW/3-width)/2;	
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursorView.setImageMatrix(matrix);
		//最大偏移
		cursorOffset = offset * 2 + width;
		
		// The new-order tab is shown first; onCreate may then switch again depending on ret_code.
		switchTab(tabNew);		
	}
	private void resetTabColors(){
		// Every title gets the unselected color, and switchTab then gives the chosen title the
		// highlight color.
		newOrderTab.setTextColor(-13421773);
		processedOrderTab.setTextColor(-13421773);
		historyOrderTab.setTextColor(-13421773);
	}
	public void hideFragments(FragmentTransaction ft){
		// The null checks are needed because a fragment exists only after its tab was first
		// selected.
		if(newOrderFragment != null){
			ft.hide(newOrderFragment);
		}
		if(processedOrderFragment != null){
			ft.hide(processedOrderFragment);
		}
		if(historyOrderFragment != null){
			ft.hide(historyOrderFragment);
		}
	}
	/** 设置Fragment显示内容
	 * @param tabIndex {@link #tabNew}*/
	public void switchTab(int tabIndex){
		// Selecting the tab already shown returns before any transaction or animation.
		if(tabIndex == currentTab){
			//当前fragment就是目标fragment,不做操作，防止内容重复加载
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //隐藏其他fragment
        hideFragments(ft);
		//执行动画
		Animation animation = new TranslateAnimation(currentTab*cursorOffset , tabIndex*cursorOffset, 0, 0);
		// The animation above starts from the old index, so currentTab is updated only after it is
		// built. On the first call currentTab is -1, so the cursor slides in from one tab width to
		// the left, e.g. from -360 to 0 px.
		currentTab = tabIndex;
		// The cursor stays at the end position after the animation.
		animation.setFillAfter(true);
		animation.setDuration(100);
		cursorView.startAnimation(animation);
        
        resetTabColors();
        // An index outside 0 to 2 matches no case, which leaves every fragment hidden.
        switch (tabIndex) {
		case tabNew:
			if (newOrderFragment != null) {
				ft.show(newOrderFragment);
			} else {
				newOrderFragment = new NewOrderFragment();
				ft.add(R.id.frag_container, newOrderFragment, "NewOrderFragment");
			}
			newOrderTab.setTextColor(-458495);
			break;
		case tabProcessed:
			if (processedOrderFragment != null) {
				ft.show(processedOrderFragment);
			} else {
				processedOrderFragment = new ProcessedOrderFragment();
				ft.add(R.id.frag_container, processedOrderFragment, "ProcessedOrderFragment");
			}
			processedOrderTab.setTextColor(-458495);
			break;
		case tabHistory:
			if (historyOrderFragment != null) {
				ft.show(historyOrderFragment);
			} else {
				historyOrderFragment = new HistoryOrderFragment();
				ft.add(R.id.frag_container, historyOrderFragment, "HistoryOrderFragment");
			}
			historyOrderTab.setTextColor(-458495);
			break;
		}
        
        // commitAllowingStateLoss does not throw when the activity state was already saved, but
        // the change may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.tv_top_new_order:
			switchTab(tabNew);
			break;
		case R.id.tv_top_processed_order:
			switchTab(tabProcessed);
			break;
		case R.id.tv_top_history_order:
			switchTab(tabHistory);
			break;
		default:
			break;
		}
		
	}
	
	/** 刷新订单列表广播接收器 */
    BroadcastReceiver refreshReceiver = new OrderPushReceiver(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager);
		initViews();
		// initViews has already shown the new-order tab. Codes 3 and 4 keep it, and the default
		// switchTab(tabNew) returns at once. Code 2 selects the processed tab, and a missing extra
		// reads as 0.
		int retCode = getIntent().getIntExtra("ret_code", 0);
		DebugLog.logError("from receiver code = " + retCode);
		switch (retCode) {
		case 2:
			switchTab(tabProcessed);
			break;
		case 3:
		case 4:			
			break;
		default:
			switchTab(tabNew);
		}		
		IntentFilter intentFilter = new IntentFilter("com.caltadex.app.oder.refresh");
		// Keep this paired with the unregister in onDestroy, because unregistering a receiver that
		// was never registered throws.
		registerReceiver(refreshReceiver, intentFilter);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceiver(refreshReceiver);		
	}
}
