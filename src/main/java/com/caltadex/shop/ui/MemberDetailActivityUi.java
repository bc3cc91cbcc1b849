/*
 * Runs the member checkout screen: the cashier enters an amount, picks coupons, a cash coupon,
 * points rounding and a pay method, and the screen works out the amount due and hands an order
 * bundle to a payment screen. onCreate binds views and listeners, then reads the member from the
 * intent extras. Every change to the amount or to a coupon ends in requestCouponPrice, which posts
 * the phone and the net amount and hands the reply to MemberDetailFavouableCallback with this
 * activity. Coupon picks come back through onActivityResult, and the discount, coupon and cash
 * fields are shared by applyCoupon, refreshRealPay and the pay button, so cashMoney must be
 * current before applyCoupon runs.
 */
package com.caltadex.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.CashCoupon;
import com.caltadex.shop.model.CouponInfo;
import com.caltadex.shop.model.MemberInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.InputUtils;
import com.caltadex.shop.util.NetworkUtil;

import java.math.BigDecimal;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MemberDetailActivityUi extends BaseActivity {
	/**
	 * Last coupon returned by the coupon picker; kept so applyCoupon can be rerun on it after a
	 * cash coupon change, and read for its uuid and money when paying.
	 */
	private CouponInfo selectedCoupon;
	private CashCoupon selectedCashCoupon;
	private String phone;
	private String points;
	private String couponNum;
	private ImageView cashIcon;
	private ImageView wxpayIcon;
	private ImageView alipayIcon;
	/**
	 * Text styles built once in initViews and set again on every new styled label.
	 */
	private TextAppearanceSpan couponSpan;
	private TextAppearanceSpan infoSpan;
	private TextAppearanceSpan realCostSpan;
	private CheckBox creditCheckBox;
	EditText costInput;
	private Bundle extras;
	private TextView titleView;
	private TextView functionView;
	private ImageView backIcon;
	private TextView accountNameView;
	private TextView totalCreditView;
	private TextView couponCountView;
	private TextView cashCouponView;
	private TextView creditView;
	private TextView realPayView;
	private TextView chooseCouponView;
	RelativeLayout chooseCouponLayout;
	private RelativeLayout molingLayout;
	String cashCouponCount = "";// 现金券可用数量
	String chooseCouponCount = "0";// 选券可用数量
	String pointsToUse = "0";// 可用来抵扣的积分
	/**
	 * Within this class only resetState assigns this; when non-empty, refreshRealPay uses it
	 * instead of inputMoney as the base of the amount due.
	 */
	String fixedMoney; // 传到积分的原价
	private String inputMoney = ""; // 消费金额
	float couponDiscount; // 折扣券的折扣
	Boolean couponApplied = false; // 是否选择了优惠券
	private int payType = 0;// 支付方式类型
	String discountMoney = ""; // 计算得到的折扣券优惠金额
	String chosenCouponId = ""; // 用户手动选择的优惠券的ID
	String chosenCouponName = ""; // 用户手动选择的优惠券的名称
	String cashCouponId = ""; // 用户手动选择的现金券的ID
	boolean cashCouponUsed = false; // 是否使用了现金券
	float couponMoney = 0f; // 优惠券的优惠金额
	float finalMoney = 0.0f; // 最终支付金额
	float cashMoney = 0.0f; // 现金券的优惠金额
	int couponType = 0;// 0.无券；1.优惠券；2。折扣券

	/**
	 * Applies a chosen coupon to inputMoney minus cashMoney and asks the server to price the rest.
	 * Type "6" is handled as a discount whose money field is a rate out of 10; any other type is a
	 * fixed amount off. With no amount entered, only the rate or amount is stored, and nothing is
	 * requested or shown.
	 */
	private void applyCoupon(CouponInfo couponInfo) {
		if ("6".equals(couponInfo.getType())) {
			couponDiscount = Float.parseFloat(couponInfo.getMoney());
			couponMoney = 0;
			if (!TextUtils.isEmpty(inputMoney)) {
				couponDiscount = Float.parseFloat(couponInfo.getMoney());
				couponMoney = 0;
				// Cash coupons come off first, so the discount rate applies only to what remains.
				float fprice = (Float.parseFloat(inputMoney) - cashMoney);
				float val = fprice * couponDiscount / 10;
				String formatted = InputUtils.formatMoneyTwoDecimals(val + "");
				DebugLog.logError("send" + formatted);
				String sendstr;
				// Keeps one decimal. If the second decimal digit is 0, the value is cut to one
				// decimal; otherwise 0.1 is added before cutting, so the payable rounds up to the
				// next tenth. Example: 33.33 at rate 8.5 gives 28.3305; when that formats as 28.33
				// the digit is 3, so 28.4305 is cut to 28.4.
				if ("0".equals(formatted.substring(formatted.indexOf('.') + 2,
						formatted.indexOf('.') + 3))) {
					sendstr = formatted.substring(0, formatted.indexOf('.') + 2);
				} else {
					val = val + 0.1f;
					String raised = val + "";
					sendstr = raised.substring(0, raised.indexOf('.') + 2);
				}
				// The saving shown is the pre-discount amount minus the payable, rounded half-up
				// to one decimal: 33.33 minus 28.4 is 4.93, shown as 4.9.
				discountMoney = InputUtils
						.formatMoneyTwoDecimals((fprice - Float
								.parseFloat(sendstr))
								+ "");
				BigDecimal b = new BigDecimal(discountMoney);
				discountMoney = b.setScale(1, BigDecimal.ROUND_HALF_UP)
						.floatValue() + "";
				DebugLog.logError("decimal" + val);
				DebugLog.logError("sendmoney" + sendstr);
				// The server prices the rounded payable, not the raw input; reset is false here,
				// unlike the fresh-amount request from click.
				requestCouponPrice(sendstr, false);
				SpannableStringBuilder con = new SpannableStringBuilder("折扣减免"
						+ discountMoney + "元");
				con.setSpan(couponSpan, 0, con.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				chooseCouponView.setText(con, TextView.BufferType.SPANNABLE);
				couponApplied = true;
				couponType = 2;
			}
		} else {
			couponMoney = Float.parseFloat(couponInfo.getMoney());
			couponDiscount = 0f;
			discountMoney = "0";
			if (!TextUtils.isEmpty(inputMoney)) {
				// Fixed coupons and cash coupons both come straight off the input, e.g. 100 minus
				// 10 cash minus 5 coupon requests 85.0.
				float fprice = Float.parseFloat(inputMoney) - cashMoney
						- couponMoney;
				BigDecimal b = new BigDecimal(fprice);
				fprice = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				requestCouponPrice(fprice + "", false);
				SpannableStringBuilder con = new SpannableStringBuilder(
						couponMoney + "元优惠券");
				con.setSpan(couponSpan, 0, con.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				chooseCouponView.setText(con, TextView.BufferType.SPANNABLE);
				couponApplied = true;
				couponType = 1;
			}
		}
	}

	// 折扣优惠
	private void requestCouponPrice(String input, boolean reset) {
		// Every price refresh ends here: it posts the member phone and the amount to price, shows
		// a loading indicator, and passes this activity and the reset flag to
		// MemberDetailFavouableCallback, which handles the reply.
		String url = "https://api.store.example/api/user/getPointsAndCoupon";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("money", input);
		DebugLog.logError("input=" + input);
		showLoading("正在加载优惠信息...");
		x.http().post(params,
				new MemberDetailFavouableCallback(this, reset));
	}

	/**
	 * Shows ¥amount元, styling the ¥ and the digits (length+1 characters) but not the trailing
	 * unit; an empty string clears the label.
	 */
	private void showRealPay(String real) {
		if (!TextUtils.isEmpty(real)) {
			int length = real.length();
			SpannableStringBuilder con = new SpannableStringBuilder("¥" + real
					+ "元");
			con.setSpan(realCostSpan, 0, length + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			realPayView.setText(con, TextView.BufferType.SPANNABLE);
		} else {
			realPayView.setText("");
		}
	}

	/**
	 * Binds views and builds the three text styles; must run before loadMemberInfo and any show
	 * method, which use these views and spans. The amount field gets a decimal filter and a
	 * watcher that is given this activity.
	 */
	private void initViews() {
		infoSpan = new TextAppearanceSpan(this, R.style.tv_member_detail_info);
		couponSpan = new TextAppearanceSpan(this,
				R.style.tv_member_coupon_info);
		realCostSpan = new TextAppearanceSpan(this,
				R.style.tv_member_detail_realcost);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("会员管理");
		functionView = (TextView) findViewById(R.id.tv_top_function);
		functionView.setText("操作");
		functionView.setOnClickListener(new MemberDetailOpenVipListener(this));
		backIcon = (ImageView) findViewById(R.id.iv_top_back);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new MemberDetailFinishListener(this));
		cashIcon = (ImageView) findViewById(R.id.iv_cash);
		wxpayIcon = (ImageView) findViewById(R.id.iv_wxpay);
		alipayIcon = (ImageView) findViewById(R.id.iv_alipay);
		accountNameView = (TextView) findViewById(R.id.tv_accountname_info);
		totalCreditView = (TextView) findViewById(R.id.tv_totalcredit_info);
		couponCountView = (TextView) findViewById(R.id.tv_couponcount_info);
		chooseCouponView = (TextView) findViewById(R.id.tv_choosecoupon_info);
		cashCouponView = (TextView) findViewById(R.id.tv_cashcoupon_info);
		creditView = (TextView) findViewById(R.id.tv_credit_info);
		realPayView = (TextView) findViewById(R.id.tv_realpay_info);
		costInput = (EditText) findViewById(R.id.et_inputcost);
		costInput.addTextChangedListener(new MemberDetailAmountWatcher(this));
		InputUtils.addDecimalFilter(costInput);
		creditCheckBox = (CheckBox) findViewById(R.id.checkbox_credit);
		creditCheckBox.setOnCheckedChangeListener(new MemberDetailCheckListener(this));
		chooseCouponLayout = (RelativeLayout) findViewById(R.id.rl_choosecoupon);
		molingLayout = (RelativeLayout) findViewById(R.id.rl_moling);
	}

	// 加载会员信息到页面
	private void loadMemberInfo() {
		// The member arrives as a serializable MemberInfo under the memberInfo extra; without
		// extras the labels stay empty and phone stays null.
		extras = getIntent().getExtras();
		if (extras != null) {
			MemberInfo info = (MemberInfo) extras.getSerializable("memberInfo");
			phone = info.getPhone();
			showPhone();
			points = info.getPoints();
			showPoints();
			couponNum = info.getCoupons();
			showCouponCount();
		}
	}

	private void showPhone() {
		// Masks the middle of the number: keeps the first three characters and everything from
		// index 7, so 13812345678 shows as 138****5678. Numbers of eight characters or fewer are
		// not shown at all.
		if (phone != null && phone.length() > 8) {
			String print = phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
			accountNameView.setText(print);
		}
	}

	private void showPoints() {
		if (points != null) {
			// Only the numeric part (the first length characters) gets the info style, and the
			// unit suffix keeps the label's own style; the count methods below follow the same
			// pattern.
			int length = points.length();
			SpannableStringBuilder con = new SpannableStringBuilder(points
					+ "积分");
			con.setSpan(infoSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalCreditView.setText(con, TextView.BufferType.SPANNABLE);
		}
	}

	private void showCouponCount() {
		if (couponNum != null) {
			int length = couponNum.length();
			SpannableStringBuilder con = new SpannableStringBuilder(couponNum
					+ "张");
			con.setSpan(infoSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			couponCountView.setText(con, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Package-visible, like showCashCouponText and refreshRealPay, so it can be called from
	 * outside this class; an empty count clears the label instead of showing a bare suffix.
	 */
	final void showChooseCouponText() {
		if (!TextUtils.isEmpty(chooseCouponCount)) {
			int length = chooseCouponCount.length();
			SpannableStringBuilder con = new SpannableStringBuilder(
					chooseCouponCount + "张可用");
			con.setSpan(infoSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			chooseCouponView.setText(con, TextView.BufferType.SPANNABLE);
		} else {
			chooseCouponView.setText("");
		}
	}

	final void showCashCouponText() {
		if (!TextUtils.isEmpty(cashCouponCount)) {
			int length = cashCouponCount.length();
			SpannableStringBuilder con = new SpannableStringBuilder(
					cashCouponCount + "张可用");
			con.setSpan(infoSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			cashCouponView.setText(con, TextView.BufferType.SPANNABLE);
		} else {
			cashCouponView.setText("");
		}
	}

	// 实付金额改变时，刷新实付中的金额显示
	final void refreshRealPay() {
		// Base amount is fixedMoney when set, else inputMoney; if both are empty, finalMoney keeps
		// its previous value.
		if (!TextUtils.isEmpty(fixedMoney)) {
			finalMoney = Float.parseFloat(fixedMoney);
		} else if (!TextUtils.isEmpty(inputMoney)) {
			finalMoney = Float.parseFloat(inputMoney);
		}
		if (!TextUtils.isEmpty(pointsToUse)) {
			// Points convert at 100 per yuan, e.g. 250 points give 2.5. When the box is checked,
			// the deduction is only displayed; when it is not, it is added to finalMoney, so the
			// base amount is treated as already net of the points deduction.
			float cash = Float.parseFloat(pointsToUse) / 100;
			DebugLog.logError(cash + "");
			if (cash > 0) {
				if (creditCheckBox.isChecked()) {
					String pointsTitle = "积分抵扣" + cash + "元";
					creditView.setText(pointsTitle);
				} else {
					creditView.setText("");
					finalMoney = finalMoney + cash;
				}
			} else {
				creditView.setText("");
			}
		} else {
			creditView.setText("");
		}
		// Skips the display while the field is empty and the amount is zero; otherwise rounds
		// half-up to two decimals, e.g. 84.994 becomes 84.99.
		if (finalMoney != 0.0f || !TextUtils.isEmpty(costInput.getText())) {
			BigDecimal b = new BigDecimal(finalMoney);
			finalMoney = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			String result = finalMoney + "";
			result = InputUtils.formatMoneyTwoDecimals(result);
			showRealPay(result);
		}

	}

	/**
	 * Single handler for the screen's clickable views, matched by id; every branch ends by hiding
	 * the soft keyboard.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_favouableinfo:// 选完支付金额后，折扣
			if (!TextUtils.isEmpty(costInput.getText().toString())) {
				// The amount is normalised to one decimal before pricing, and pointsToUse and
				// couponMoney are cleared first, so values from the previous amount are not kept.
				inputMoney = InputUtils.formatMoneyOneDecimal(costInput
						.getText().toString());
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					pointsToUse = "";
					couponMoney = 0.0f;
					requestCouponPrice(inputMoney, true);
				} else {
					// Offline, the amount due is recomputed locally from whatever values are
					// already stored.
					refreshRealPay();
					showToast("请检查网络是否正常");
				}
			} else {
				showToast("请输入正确的金额");
			}
			break;
		case R.id.rl_moling:// 积分抹零
			// The whole points row toggles the checkbox, then recomputes, because the checkbox
			// decides whether the points deduction is applied.
			creditCheckBox.setChecked(!creditCheckBox.isChecked());
			refreshRealPay();
			break;
		case R.id.rl_cash:// 支付方式：现金
			// payType codes read by the pay button: 1 cash, 2 Alipay, 3 WeChat Pay; 0 means none
			// chosen yet.
			payType = 1;
			cashIcon.setImageResource(R.drawable.bg_choose_memberinfo);
			alipayIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			wxpayIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			break;
		case R.id.rl_wxpay:// 支付方式：微信支付
			payType = 3;
			wxpayIcon.setImageResource(R.drawable.bg_choose_memberinfo);
			alipayIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			cashIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			break;
		case R.id.rl_alipay:// 支付方式：支付宝
			payType = 2;
			alipayIcon.setImageResource(R.drawable.bg_choose_memberinfo);
			cashIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			wxpayIcon.setImageResource(R.drawable.bg_unchoose_memberinfo);
			break;
		case R.id.rl_choosecoupon:// 选券
			// Opens the coupon picker with request code 1 unless the available count is "0",
			// passing the current pick, the phone and the amount.
			if (!"0".equals(chooseCouponCount)) {
				Bundle bundle = new Bundle();

				bundle.putString("chooseId", chosenCouponId);
				bundle.putString("phone", phone);
				DebugLog.logError("inputMoney=" + inputMoney);
				bundle.putString("money", inputMoney);
				openActivityWithBundleForResult(ChooseCouponActivityUi.class,
						bundle, 1);
			}
			break;
		case R.id.rl_cashcoupon:// 现金券
			// Opens the cash coupon picker with request code 2 only when a count other than empty
			// or "0" is known.
			if (!TextUtils.isEmpty(cashCouponCount)
					&& !"0".equals(cashCouponCount)) {
				Bundle bundle = new Bundle();
				DebugLog.logError("inputMoney=" + inputMoney);
				bundle.putString("chooseId", cashCouponId);
				bundle.putString("phone", phone);
				bundle.putString("money", inputMoney);
				openActivityWithBundleForResult(CashCouponActivity.class,
						bundle, 2);
			}
			break;
		case R.id.btn_confirmpay:// 支付
			// Checks in order: an amount entered, a positive amount due, then a pay method; each
			// failure only shows a message.
			if (TextUtils.isEmpty(costInput.getText())) {
				showToast("请先填写消费金额");
			} else {
				if (finalMoney > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					// With the rounding box checked, the whole pointsToUse string is sent as the
					// points to spend.
					if (creditCheckBox.isChecked()) {
						DebugLog.logError("选择了抹零");
						bundle.putString("is_points", "1");
						bundle.putString("points", pointsToUse);
					} else {
						bundle.putString("is_points", "0");
						bundle.putString("points", "0");
					}
					// Fixed coupons send their uuid as couponId together with their money;
					// discount coupons send it as rebate_coupons_id together with discountMoney.
					// The unused one of each pair is sent empty or 0.
					if (couponApplied) {
						if (selectedCoupon != null) {
							if (couponType == 1) {
								bundle.putString("couponId",
										selectedCoupon.getUuid());
								bundle.putString("rebate_coupons_id", "");
								bundle.putString("couponMoney",
										selectedCoupon.getMoney());
								bundle.putString("discountMoney", "0");
							} else if (couponType == 2) {
								bundle.putString("couponId", "");
								bundle.putString("rebate_coupons_id",
										selectedCoupon.getUuid());
								bundle.putString("couponMoney", "0");
								bundle.putString("discountMoney", discountMoney);
							}
							DebugLog.logError("coupon uuid"
									+ selectedCoupon.getUuid());
						}
					} else {
						bundle.putString("rebate_coupons_id", "");
						bundle.putString("couponId", "");
						bundle.putString("couponMoney", "0");
						bundle.putString("discountMoney", "0");
					}
					if (cashCouponUsed) {
						bundle.putString("cash_coupons", cashCouponId);
						bundle.putString("cash_money", cashMoney + "");
					} else {
						bundle.putString("cash_coupons", "");
						bundle.putString("cash_money", "0");
					}
					// payType 1 goes to the cash screen, and 2 and 3 to the member pay screen;
					// both finish this activity, so the checkout state is not kept.
					if (payType != 0) {
						bundle.putInt("payType", this.payType);
						bundle.putString("totalCredit", points);
						bundle.putString("inputMoney", inputMoney);
						bundle.putString("finalMoney", finalMoney + "");
						bundle.putString("shopid",shopApp.getUuid());
						bundle.putBoolean("isNewOrder", true);
						if (payType == 1) {
							openActivityWithBundleAndFinish(CashPayActivity.class,
									bundle);
						} else {
							openActivityWithBundleAndFinish(
									MemberPayActivityUi.class, bundle);
						}
					} else {
						showToast("请选择支付方式");
					}
				} else {
					showToast("实际支付金额须大于0");
				}
			}

			break;
		default:
			break;
		}
		// Runs after every click, including ids with no case.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Returns every pricing field to its start value and clears the coupon and amount-due labels.
	 * refreshRealPay runs before realPayView is cleared, so any amount it shows from a
	 * still-filled field is wiped. cashCouponCount becomes "0", which keeps the cash coupon picker
	 * closed until a new count is set.
	 */
	public void resetState() {
		couponApplied = false;
		cashCouponUsed = false;
		cashCouponId = "";
		chosenCouponId = "";
		chooseCouponCount = "0";
		cashCouponCount = "0";
		pointsToUse = "0";
		fixedMoney = "";
		inputMoney = "";
		couponMoney = 0.0f;
		cashMoney = 0.0f;
		couponDiscount = 0f;
		discountMoney = "0";
		finalMoney = 0.0f;
		couponType = 0;
		showChooseCouponText();
		refreshRealPay();
		realPayView.setText("");
		chooseCouponView.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1 with result 1 is a chosen coupon: its uuid is remembered and the coupon is
		// applied at once.
		if (requestCode == 1 && resultCode == 1) {
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					selectedCoupon = (CouponInfo) extras
							.getSerializable("couponInfo");
					chosenCouponId = selectedCoupon.getUuid();
					DebugLog.logError("chooseId" + chosenCouponId);
					applyCoupon(selectedCoupon);
				}
			}
		} else if (requestCode == 1 && resultCode == 2) {
			// Request 1 with result 2 clears the coupon: all coupon amounts are zeroed, and the
			// input minus any cash coupon is repriced, rounded half-up to one decimal. This path
			// assumes an amount has already been entered.
			discountMoney = "0";
			couponMoney = 0.0f;
			couponDiscount = 0f;
			chosenCouponId = "";
			chooseCouponView.setTextColor(0xff333333);
			showChooseCouponText();
			couponApplied = false;
			float fprice = (Float.parseFloat(inputMoney) - cashMoney);
			BigDecimal b = new BigDecimal(fprice);
			fprice = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			requestCouponPrice(fprice + "", false);
			showChooseCouponText();
			refreshRealPay();
		} else if (resultCode == 3) {
			DebugLog.logError("333");
			if (intent != null) {
				Bundle extras = intent.getExtras();
				DebugLog.logError("222");
				if (extras != null) {
					DebugLog.logError("1");
					// A chosen cash coupon. cashMoney is set before repricing because applyCoupon
					// and the fallback both subtract it; an applied coupon is reapplied to the new
					// net amount, otherwise the net input is sent rounded to one decimal.
					cashCouponUsed = true;
					selectedCashCoupon = (CashCoupon) extras
							.getSerializable("couponInfo");
					cashCouponId = selectedCashCoupon.getUuid();
					if (!TextUtils.isEmpty(selectedCashCoupon.getMoney()))
						cashMoney = Float.parseFloat(selectedCashCoupon
								.getMoney());
					if (couponApplied) {
						applyCoupon(selectedCoupon);
					} else if (!TextUtils.isEmpty(inputMoney)) {
						DebugLog.logError("执行");
						float fprice = (Float.parseFloat(inputMoney) - cashMoney);
						BigDecimal b = new BigDecimal(fprice);
						fprice = b.setScale(1, BigDecimal.ROUND_HALF_UP)
								.floatValue();
						requestCouponPrice(fprice + "", false);
					}

					SpannableStringBuilder con = new SpannableStringBuilder(
							"优惠减免" + cashMoney + "元");
					con.setSpan(couponSpan, 0, con.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					cashCouponView.setText(con, TextView.BufferType.SPANNABLE);
				}
			}
		} else if (resultCode == 4) {
			// Result 4 removes the cash coupon and reprices the same way; without a coupon, the
			// raw inputMoney is sent because nothing is deducted.
			cashMoney = 0.0f;
			cashCouponId = "";
			cashCouponUsed = false;
			selectedCashCoupon = null;
			if (couponApplied) {
				applyCoupon(selectedCoupon);
			} else if (!TextUtils.isEmpty(inputMoney)) {
				requestCouponPrice(inputMoney, false);
			}
			showCashCouponText();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before loadMemberInfo writes the member's phone, points and coupon
		// count into them.
		setContentView(R.layout.activity_member_detail_activity_ui);
		initViews();
		loadMemberInfo();
	}
}
