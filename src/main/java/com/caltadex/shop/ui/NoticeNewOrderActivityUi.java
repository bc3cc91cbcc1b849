/*
 * Dialog-style screen that alerts the shop to one new order and lets it grab that order. onCreate
 * reads the order id from the launching intent and requests the order details from the server, or
 * closes when no id was passed. It then sizes the window and registers a receiver for the
 * grab-order broadcast, which onDestroy unregisters. Server replies, clicks and sound loading are
 * handled by helper objects constructed with this activity, and the fields and methods they can
 * reach are left package-visible.
 */
package com.caltadex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.DiscountInfo;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/** 新订单提醒对话框
 * 显示新订单详情的对话框。
 * 响应取消和确定点击
 */
public class NoticeNewOrderActivityUi extends BaseActivity {
	TextView orderNumView,payTimeView,payModeView,orderIdView;
	TextView customerNameView,customerSexView,customerPhoneView,customerAddrView;
    CustomListView goodsListView;
    ListView couponListView;
    TextView discountCostView,totalCostView;
    Button aheadOrderButton;
	
	List<DiscountInfo> discountList = new LinkedList<DiscountInfo>();
	List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	OrderList orderList;
	
	String orderId = "";
	
	/** 新订单的通知声音 */
	SoundPool soundPool;
	/**
	 * Id of the stream last started by playSound, as returned by SoundPool.play.
	 */
	int streamId;
	HashMap<Integer, Integer> soundIdMap;
	boolean soundReady = false;
	/**
	 * 播放已加载的声音，音量跟随媒体音量。
	 * @param resId 声音在soundIdMap中的键
	 * @param loop 循环次数
	 */
	void playSound(int resId,int loop){
		// Volume is the media stream's current level as a fraction of its maximum, e.g. level 6 of
		// 15 gives 0.4, so the alert follows the media volume. initSound must have set up
		// soundPool and soundIdMap, and resId must be a key there because the looked-up Integer is
		// unboxed for play. loop is SoundPool's repeat count: 0 plays once and -1 repeats until
		// stopped.
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int streamType = AudioManager.STREAM_MUSIC;		
		float volume = am.getStreamVolume(streamType)/(float) am.getStreamMaxVolume(streamType);
		streamId = soundPool.play(soundIdMap.get(resId), volume, volume, 1, loop, 1.0f);	
	}
	/** 显示订单信息 */
    private void requestOrderMessage(String orderId){
		// Requests the order's details with type 2; the reply is handled asynchronously by
		// NoticeOrderDetailCallback.
		RequestParams params = new RequestParams("https://api.shop.example/api/order/orderMessage");
    	params.addBodyParameter("type", "2");
    	params.addBodyParameter("order_id", orderId);
    	x.http().post(params, new NoticeOrderDetailCallback(this));
    	
    }
    /** 广播接收者 */
    BroadcastReceiver noticeReceiver = new NewOrderReceiver(this);
	/** 抢单 */
	final void grabOrder(){
		// Sends the shop's uuid and token from shopApp with the current orderId, so initOrderId
		// must have set orderId first.
		RequestParams params = new RequestParams("https://api.shop.example/api/order/grabOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("order_id", orderId);
		
    	// The loading indicator is shown before the asynchronous post, and GrabOrderCallback
    	// handles the reply.
    	showLoading("正在抢单...");
    	x.http().post(params, new GrabOrderCallback(this));		
	}
    /** 加载音频资源 */
	final void initSound(){
		// The pool plays at most three streams at once on the music stream, with source quality 0.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundIdMap = new HashMap<Integer,Integer>();
		// Sounds load on a separate thread, and the listener set next reports each finished load.
		new SoundLoadThread(this).start();
		//监听音频加载完成
		soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this));
	}
	
	private void initViews(){
		couponListView = (ListView) findViewById(R.id.lv_coupon_list);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		payTimeView = (TextView) findViewById(R.id.tv_order_pay_time);
		payModeView = (TextView) findViewById(R.id.tv_order_pay_mode);
		orderIdView = (TextView) findViewById(R.id.tv_order_id);
		customerNameView = (TextView) findViewById(R.id.tv_customer_name);
		customerSexView = (TextView) findViewById(R.id.tv_customer_sex);
		customerPhoneView = (TextView) findViewById(R.id.tv_customer_phone);
		customerAddrView = (TextView) findViewById(R.id.tv_customer_addr);
		discountCostView = (TextView) findViewById(R.id.tv_dis_cost);
		totalCostView = (TextView) findViewById(R.id.tv_total_cost);
		aheadOrderButton = (Button) findViewById(R.id.btn_ahead_order);
		goodsListView = (CustomListView) findViewById(R.id.lv_goods_list);		
		
		ImageView close = (ImageView) findViewById(R.id.iv_close);
		close.setOnClickListener(new NoticeNewOrderCloseClickListener(this));
	}
	/**
	 * Reads order_id from the current intent. A null or empty id logs an error and finishes the
	 * activity; any other id requests the order details.
	 */
	final void initOrderId(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		DebugLog.logError("receiver orderId = " + orderId);
		if(!TextUtils.isEmpty(orderId)){
			requestOrderMessage(orderId);
		}else{
			DebugLog.logError("order is is null");
			finish();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog window do not dismiss it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_notice_new_order);
        initViews();
        // initOrderId may call finish(), but onCreate still runs to its end, so the receiver below
        // is registered and is later unregistered in onDestroy.
        initOrderId();
        //设置对话框大小
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Only the width changes: 90% of the screen width in pixels, e.g. 1080 px gives 972 px.
        lp.width = (int) (metrics.widthPixels * 0.9);
        window.setAttributes(lp);
        
        aheadOrderButton.setOnClickListener(new NoticeNewOrderConfirmClickListener(this));
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("jwd.shop.grab.order");
        registerReceiver(noticeReceiver, intentFilter);
    }
    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces the intent that getIntent returns. orderId and the shown order stay
		// unchanged until initOrderId runs again.
		setIntent(intent);
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the registration in onCreate.
    	if(noticeReceiver!=null){
    		unregisterReceiver(noticeReceiver);
    	}
    }
    
}
