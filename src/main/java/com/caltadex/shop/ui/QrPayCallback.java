/*
 * Handles the reply that creates a QR payment order. On code 0 it stores the order code, id, QR
 * text and real price on the payment screen. It shows the price with smaller decimals, draws the
 * QR text as a bitmap and then starts polling for payment. Code 4200 logs out; other codes show
 * the server message.
 */
package com.caltadex.shop.ui;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.QrPayInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.InputUtils;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.QrCodeUtils;
import com.caltadex.shop.util.ScreenUtils;

import org.xutils.common.Callback;

/**
 * 
 *@function 二维码回调
 */
class QrPayCallback implements Callback.CommonCallback<String> {

	final MemberPayActivityUi ui;

	QrPayCallback(MemberPayActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ui.dismissLoading();
		ui.showToast("请检查您的网络状况是否正常");
	}

	@Override
	public void onFinished() {
		ui.dismissLoading();
	}

	@Override
	public void onSuccess(String result) {
		DebugLog.logError(result);
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			String data = JsonUtils.getData(result);
			QrPayInfo qrPayInfo = JSON.parseObject(data, QrPayInfo.class);
			if (qrPayInfo != null) {
				ui.orderCode = qrPayInfo.getOrder_code();
				ui.orderId = qrPayInfo.getOrder_id();
				ui.qrUrl = qrPayInfo.getQr();
				ui.realPrice = qrPayInfo.getReal_price();
				// The price is shown only when the reply carries one; the QR code is still drawn
				// without it.
				if (!TextUtils.isEmpty(ui.realPrice)) {
					DebugLog.logError("real" + ui.realPrice);
					String finalPrice = InputUtils
							.formatMoneyTwoDecimals(ui.realPrice);
					SpannableString spanPrice = new SpannableString(finalPrice);// 消费金额设置前后不同字体大小
					// The smaller style covers the text from the first '.' to the end. For 12.50,
					// indexOf gives 2, so characters 2 to 5, '.50', are shrunk.
					spanPrice.setSpan(new TextAppearanceSpan(ui,
							R.style.text_payMoney_small),
							finalPrice.indexOf("."), finalPrice.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ui.aliPayMoneyView.setText(spanPrice, TextView.BufferType.SPANNABLE);
				} 
				// Without QR text, only a toast is shown and polling never starts.
				if (TextUtils.isEmpty(ui.qrUrl)) {
					ui.showToast("订单错误，请返回重试");
				} else {
					try {
						// The QR code is a square 60% of the screen width; a 1080-pixel-wide
						// screen gives 648 by 648.
						int width = (int) (ScreenUtils
								.getScreenWidth(ui) * 0.6);
						int height = (int) (ScreenUtils
								.getScreenWidth(ui) * 0.6);
						Bitmap qrBitmap = QrCodeUtils.createQrBitmap(ui.qrUrl,
								width, height, false);
						ui.qrImage.setImageBitmap(qrBitmap);
						// Polling starts only after the image is set, so an exception while
						// building the bitmap, caught below, leaves polling off.
						ui.startPolling();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		} else {
			ui.showToast(JsonUtils.getMessage(result));
		}
	}

}
