/*
 * Shows a payment QR code for an Alipay (payType 2) or WeChat (payType 3) order, then polls the
 * order status. initData reads the intent extras and takes one of two paths: it either posts a new
 * order to get a QR code, with the reply going to QrPayCallback, or it draws the supplied qr_url
 * at once and starts polling. initViews then fills in the amount, title and instruction from the
 * same extras and payType. A java.util.Timer runs OrderStatusPollTask repeatedly until onDestroy
 * cancels it.
 */
package com.caltadex.shop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.InputUtils;
import com.caltadex.shop.util.QrCodeUtils;
import com.caltadex.shop.util.ScreenUtils;

import java.util.Timer;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 展示支付二维码页面
 */
public class MemberPayActivityUi extends BaseActivity {

	ImageView qrImage;
	/**
	 * orderCode, orderId and qrUrl are filled from the extras only on the existing-order path; on
	 * the new-order path they keep these empty defaults here.
	 */
	String orderCode = "";
	String qrUrl = "";
	private TextView titleBarMember;
	private ImageView backButton;
	TextView aliPayMoneyView;// textview显示支付金额
	private TextView instructionView;
	/**
	 * Set in initData from the "payType" extra. Value 2 selects the Alipay labels and endpoint,
	 * value 3 the WeChat labels, and any other value gets the cashier title.
	 */
	int payType;// 支付类型
	private String payPrefix = "";
	String orderId = "";
	Bundle extras;
	String realPrice = "";
	boolean statusHandled = false;
	Timer pollTimer;
	private String instructionText = "";
	String plateCode = "";

	private void initViews() {
		aliPayMoneyView = (TextView) findViewById(R.id.tv_paymoney_ali);
		instructionView = (TextView) findViewById(R.id.tv_pay_instruction);

		String showMoney = InputUtils.formatMoneyTwoDecimals(extras
				.getString("finalMoney"));
		// The small style covers the text from the '.' to the end, so "12.50" gets chars 2 to 5
		// (".50") shrunk. This relies on the formatted amount containing a '.', because indexOf
		// returning -1 would make setSpan throw.
		SpannableString spannableString = new SpannableString(showMoney);
		spannableString.setSpan(new TextAppearanceSpan(this,
				R.style.text_payMoney_small), showMoney.indexOf("."),
				showMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数部分使用小号字体
		aliPayMoneyView.setText(spannableString, TextView.BufferType.SPANNABLE);
		titleBarMember = (TextView) findViewById(R.id.tv_titlebar_member);
		switch (payType) {
		case 2:// 支付宝
			titleBarMember.setText(getString(R.string.txt_alipay));
			instructionText = "打开支付宝扫一扫付款";
			instructionView.setText(instructionText);
			payPrefix = "支付宝支付 ";
			break;
		case 3:// 微信
			titleBarMember.setText(getString(R.string.txt_wxpay));
			instructionText = "打开微信扫一扫付款";
			instructionView.setText(instructionText);
			payPrefix = "微信支付 ";
			break;
		// In this branch instructionText stays "", so the setText after the switch leaves the
		// instruction line blank.
		default:
			titleBarMember.setText(getString(R.string.txt_title_shouyin));
			break;
		}
		// Applies whatever the switch left in instructionText, including the empty text of the
		// default branch.
		instructionView.setText(instructionText);
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new MemberPayBackListener(
				MemberPayActivityUi.this));
		qrImage = (ImageView) findViewById(R.id.iv_code_ali);
	}

	// =====判断是新下单请求二维码，还是使用已有的二维码======
	private void initData() {
		qrImage = (ImageView) findViewById(R.id.iv_code_ali);
		extras = getIntent().getExtras();
		// A missing "isNewOrder" extra counts as false, which selects the existing-QR path.
		boolean isNew = extras.getBoolean("isNewOrder", false);

		// 获取支付类型
		payType = extras.getInt("payType");
		if (isNew) {
			requestQrCode();
		} else {
			orderCode = extras.getString("orderCode", "");
			orderId = extras.getString("orderId");
			qrUrl = extras.getString("qr_url");
			// A missing or empty qr_url only shows a toast: no bitmap is drawn and polling never
			// starts, so pollTimer stays null.
			if (TextUtils.isEmpty(qrUrl)) {
				showToast("获取支付二维码信息失败");
			} else {
				// The square side is 0.6 of the screen width, e.g. a 1080 px wide screen gives a
				// 648 × 648 bitmap.
				Bitmap qrBitmap = QrCodeUtils.createQrBitmap(qrUrl,
						(int) (ScreenUtils.getScreenWidth(this) * 0.6),
						(int) (ScreenUtils.getScreenWidth(this) * 0.6), false);
				qrImage.setImageBitmap(qrBitmap);
				/**
				 * 启动轮询**/
				startPolling();
			}

		}
	}

	private void requestQrCode() {
		RequestParams params;
		// Only payType 2 goes to the Alipay endpoint. Every other value, 3 included, posts to
		// order/qr with from=weixinpay.
		if (payType == 2) {
			params = new RequestParams("https://api.shop.example/alipayQR/f2fpay/qrpay.php");
			// from字段
			params.addBodyParameter("from", "alipay");
		} else {
			params = new RequestParams("https://api.shop.example/api/order/qr");
			// from字段
			params.addBodyParameter("from", "weixinpay");
		}

		params.addBodyParameter("shop_id", shopApp.getUuid());

		params.addBodyParameter("phone", extras.getString("phone"));
		params.addBodyParameter("money", extras.getString("inputMoney"));
		// Missing coupon, points and cash-coupon extras are sent as "" rather than left out. phone
		// and inputMoney have no default.
		params.addBodyParameter("coupons_id", extras.getString("couponId", ""));
		params.addBodyParameter("rebate_coupons_id",
				extras.getString("rebate_coupons_id", ""));
		DebugLog.logError("discount"
				+ extras.getString("rebate_coupons_id", ""));
		params.addBodyParameter("is_points", extras.getString("is_points", ""));
		params.addBodyParameter("cash_coupons",
				extras.getString("cash_coupons", ""));
		// The loading dialog is shown before the asynchronous post. QrPayCallback receives the
		// reply.
		showLoading("二维码生成中...");
		x.http().post(params, new QrPayCallback(this));
	}

	/**
	 * 开启轮询
	 */
	final void startPolling() {
		// The Timer is created once and reused, so each further call schedules one more poll task
		// on the same timer.
		if(pollTimer == null){
			pollTimer = new Timer();
		}
		// The first check runs after 1.5 s and then every 3 s, on the Timer's own background
		// thread rather than the UI thread.
		pollTimer.schedule(new OrderStatusPollTask(this), 1500L,
				3000L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_activity_ui);
		// initData must run first: initViews reads extras and payType, which initData sets, and
		// with the order reversed extras would still be null.
		initData();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops all scheduled polls. The null check covers screens where polling was
		// never started.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}
}
