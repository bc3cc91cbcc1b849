/*
 * Shows the payment type and the amount of a finished payment, taken from the printInfo bundle in
 * the launching intent. The decimal part of the amount is drawn in a smaller text style.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.InputUtils;

/**	重复打印 */
public class RepeatPrintActivity extends BaseActivity {
	private TextView functionView;
	private TextView titleView;
	private TextView priceView;

	private Bundle printInfo;
	private int payTypeCode = 0;
	private String payTypeLabel = "";

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_top_title);

		functionView = (TextView) findViewById(R.id.tv_top_function);
		functionView.setOnClickListener(new RepeatPrintHomeListener(this));

		priceView = (TextView) findViewById(R.id.tv_paymoney);
	}

	private void showPrintInfo() {
		// The intent must carry extras. Without a printInfo bundle, the title and price keep their
		// layout values.
		printInfo = getIntent().getExtras().getBundle("printInfo");
		if (printInfo != null) {
			payTypeCode = printInfo.getInt("payType");
			// 支付类型 1:现金 2:支付宝 3:微信
			switch (payTypeCode) {
			case 1:
				payTypeLabel = "现金支付 ";
				break;
			case 2:
				payTypeLabel = "支付宝支付";
				break;
			case 3:
				payTypeLabel = "微信支付";
				break;
			default:
				payTypeLabel = "支付";
				break;
			}

			titleView.setText(payTypeLabel);
			String money = InputUtils.formatMoneyTwoDecimals(printInfo
					.getString("real_price"));
			// The small style covers the point and the decimals, e.g. 12.50 styles .50, so the
			// formatted string needs a point.
			SpannableString spannableMoney = new SpannableString(money);
			spannableMoney.setSpan(new TextAppearanceSpan(this,
					R.style.text_payMoney_small), money.indexOf("."),
					money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceView.setText(spannableMoney, BufferType.SPANNABLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repeat_print);
		initViews();
		showPrintInfo();
	}
}
