/*
 * Cashier keypad screen where the amount to collect is typed and a payment type is chosen before
 * going on to MemberPayActivityUi. Every key press goes through click. It first edits inputBuffer
 * or payType for the pressed key. It then normalises the buffer (at most one decimal, no leading
 * zero, below 10000) and copies it to the amount view. The go-pay key passes the amount in a
 * bundle, along with fixed default values for phone, points and coupons.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;

/**	会员收银输入金额界面 */
public class PayMoneyActivityUi extends BaseActivity {
	private TextView functionView;
	private TextView titleView;
	private TextView amountView;
	
	private ImageView wxView,aliView;
	/** 点击数字时，动态增加缓冲区中数字，金额合法时，输出到金额区域  */
	private StringBuffer inputBuffer = new StringBuffer();
	private ImageView backView;
	
	/** 支付类型 0：未选择 1：现金支付 2：支付宝支付 3：微信支付*/
	private int payType = 0;
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.txt_title_shouyin));
		
		functionView = (TextView)findViewById(R.id.tv_top_function);	
		functionView.setText("操作");
		functionView.setOnClickListener(new PayMoneyVipRepeatListener(this));

		backView = (ImageView)findViewById(R.id.iv_top_back);
		backView.setVisibility(View.VISIBLE);
		
		wxView = (ImageView) findViewById(R.id.iv_wx);
		aliView = (ImageView) findViewById(R.id.iv_ali);
		
		backView.setOnClickListener(new PayMoneyCloseListener(this));
		amountView = (TextView) findViewById(R.id.tv_showpay);

		// Type 2 is preselected, the same value the Alipay icon sets in click.
		payType = 2;
	}
	/** 按键点击响应 */
	public void click(View view){
		// Each branch only edits inputBuffer or payType. The checks after the switch then correct
		// and display the buffer, whatever key was pressed.
		int id = view.getId();
		
		switch (id) {
		case R.id.tv_number_one:
			inputBuffer.append("1");
			break;
		case R.id.tv_number_two:
			inputBuffer.append("2");
			break;
		case R.id.tv_number_three:
			inputBuffer.append("3");
			break;
		case R.id.tv_number_four:
			inputBuffer.append("4");
			break;
		case R.id.tv_number_five:
			inputBuffer.append("5");
			break;
		case R.id.tv_number_six:
			inputBuffer.append("6");
			break;
		case R.id.tv_number_seven:
			inputBuffer.append("7");
			break;
		case R.id.tv_number_eight:
			inputBuffer.append("8");
			break;
		case R.id.tv_number_nine:
			inputBuffer.append("9");
			break;
		case R.id.tv_number_zero:
			// Zero is appended only while the buffer holds fewer than six characters.
			if(inputBuffer.length()<6){
				inputBuffer.append("0");
			}
			break;
		case R.id.tv_number_point:
			// A second point is ignored.
			if (!inputBuffer.toString().contains("."))
				inputBuffer.append(".");
			break;
		case R.id.tv_clear_paymoney:
			if (inputBuffer.length() > 0) {
				inputBuffer.delete(0, inputBuffer.length());
			}
			break;
		case R.id.tv_delete_paymoney:
			if (inputBuffer.length() > 0) {
				inputBuffer.deleteCharAt(inputBuffer.length() - 1);
				if (inputBuffer.length() == 0) {

				}
			}
			break;
		case R.id.tv_gopay_paymoney:
			// An amount view reading 0, 0. or 0.0 is rejected with a toast.
			if(payType==0){
				showToast("请在左上角选择支付方式");
				break;
			}else if ("0.0".equals(amountView.getText().toString())
					|| "0".equals(amountView.getText().toString())
					|| "0.".equals(amountView.getText().toString())) {
				showToast("收银金额不能为0");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("phone", "0");
				bundle.putString("is_points", "0");
				bundle.putString("points", "0");
				bundle.putInt("payType", payType);
				bundle.putString("couponId", "");
				bundle.putString("rebate_coupons_id", "");
				// A trailing point gets a zero, e.g. 12. is sent as 12.0. The buffer keeps the
				// added zero.
				if (inputBuffer.toString().endsWith(".")) {
					inputBuffer.append("0");
				}
				bundle.putString("inputMoney", inputBuffer.toString());
				// With no coupon or points, both amounts are the same buffer value.
				bundle.putString("finalMoney", inputBuffer.toString());
				bundle.putString("cash_coupons", "");
				bundle.putString("cash_money", "0");
				DebugLog.logError("input" + bundle.getString("inputMoney"));
				bundle.putString("shopid", shopApp.getUuid());
				bundle.putBoolean("isNewOrder", true);
				openActivityWithBundle(MemberPayActivityUi.class, bundle);
			}
			break;
		case R.id.iv_wx:
			// Each choice also swaps both icons, so only the chosen one shows as selected.
			payType = 3;
			aliView.setImageResource(R.drawable.alipay_unchoose);
			wxView.setImageResource(R.drawable.wxpay_choose);
			break;
		case R.id.iv_ali:
			payType = 2;
			aliView.setImageResource(R.drawable.alipay_choose);
			wxView.setImageResource(R.drawable.wxpay_unchoose);
			break;
		default:
			break;
		}
		// A second decimal digit is cut. For example, 12.3 followed by 4 has two digits after the
		// point at index 2, so subSequence(0, 4) keeps 12.3.
		if(inputBuffer.length() > 0){
			//禁止输入超过小数点后一位
			if (inputBuffer.toString().contains(".")
					&& inputBuffer.length() - 1
					- inputBuffer.toString().indexOf(".") > 1) {
				String changedMoney = (String) inputBuffer.subSequence(0, inputBuffer.indexOf(".") + 2);
				inputBuffer.delete(0, inputBuffer.length());
				inputBuffer.append(changedMoney);
				amountView.setText(inputBuffer);
			}
			//输入为.
			if (inputBuffer.substring(0).equals(".")) {
				// A lone point becomes 0., e.g. after the point key is pressed on an empty buffer.
				inputBuffer.insert(0, 0);
			}
			//禁止0开头，除非.
			if (inputBuffer.length() > 1 && inputBuffer.charAt(0) == '0' && inputBuffer.charAt(1) != '.') {
				inputBuffer.replace(0, inputBuffer.length(), "0");
			}
			amountView.setText(inputBuffer.toString());
		}else{
			// An empty buffer displays 0, which the go-pay check rejects.
			amountView.setText("0");
		}
			
		String money = inputBuffer.toString();
		if (!TextUtils.isEmpty(money)) {
			// Amounts of 10000 or more lose the last typed character, e.g. 9999 then 9 gives
			// 99999, which is cut back to 9999. A lone point was already turned into 0. above, so
			// the buffer here is a number Float.parseFloat accepts.
			if (Float.parseFloat(money) >= 10000) {
				inputBuffer.deleteCharAt(inputBuffer.length() - 1);
				amountView.setText(inputBuffer.toString());
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money_activity_ui);
		initViews();
	}
}
