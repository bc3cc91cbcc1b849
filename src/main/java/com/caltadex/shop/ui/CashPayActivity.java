/*
 * Confirms a cash payment and submits the order. onCreate reads the intent extras first, then
 * initViews formats "finalMoney" and shows the part from the decimal point onward in a smaller
 * style. A tap on the pay button posts the order to insertUserOrder, using fields copied from the
 * same extras, and CashPayInfoCallback handles the reply. The extras Bundle is the state shared
 * between display and submission, so readExtras must run before initViews and before any click.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.InputUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CashPayActivity extends BaseActivity implements View.OnClickListener {
	private Button payButton;
	private TextView titleView;
    private TextView moneyView;
	private ImageView backButton;
	private String defaultTitle = "现金支付 ";
	Bundle extras;
	/**
	 * Replaced in readExtras; Bundle.getInt returns 0 when the "payType" key is missing, so the
	 * initial 1 never survives onCreate.
	 */
	int payType = 1;
	String orderCode = "";
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText(getString(R.string.txt_cashpay));
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new CashPayBackClickListener(this));
		payButton = (Button) findViewById(R.id.btn_cashpay);
		payButton.setOnClickListener(this);
		
		moneyView = (TextView) findViewById(R.id.tv_paymoney_cash);
		if (extras != null) {
			// Formatted, the value "12.50" gives indexOf(".") = 2, so the span covers ".50"
			// (indices 2 to 5) and only the fractional digits take text_payMoney_small.
			String formatMoney = InputUtils.formatMoneyTwoDecimals(extras.getString("finalMoney"));
			SpannableString ss = new SpannableString(formatMoney); 
	        TextAppearanceSpan smallSpan = 
	        		new TextAppearanceSpan(CashPayActivity.this, R.style.text_payMoney_small);
	        ss.setSpan(smallSpan, formatMoney.indexOf("."),
	        		formatMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
	        moneyView.setText(ss, BufferType.SPANNABLE);
		}

	}
	
	private void readExtras() {
		extras = getIntent().getExtras();
		payType = extras.getInt("payType");
	}
	
	private void submitOrder() {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/insertUserOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		// Each getString gives "" as its default, so a missing key sends an empty field rather
		// than null. The amount sent is "inputMoney", not the "finalMoney" shown on screen.
		params.addBodyParameter("phone", extras.getString("phone", ""));
		params.addBodyParameter("money", extras.getString("inputMoney", ""));
		params.addBodyParameter("coupons_id", extras.getString("couponId", ""));
		params.addBodyParameter("is_points", extras.getString("is_points", ""));
		params.addBodyParameter("points", extras.getString("points", ""));
		params.addBodyParameter("rebate_coupons_id", extras.getString("rebate_coupons_id", ""));
		params.addBodyParameter("cash_coupons", extras.getString("cash_coupons", ""));
		DebugLog.logError("折扣券Id" + extras.getString("rebate_coupons_id"));
		// The post is asynchronous, so submitOrder returns right after showing the dialog and
		// queuing the request.
		showLoading("正在上传");
		x.http().post(params, new CashPayInfoCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_pay);
		readExtras();
		initViews();

	}

	@Override
	public void onClick(View v) {
		// Only payButton is given this listener, so the clicked view is not checked.
		submitOrder();		
	}
	
}
