/*
 * Handles the reply to a feedback submission. Code 0 opens SuggestionSuccessActivity, 4200 forces
 * a logout and opens login, and any other code shows the server's message. Loading is dismissed on
 * error and on finish, and an error also asks the user to check the network.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 提交反馈后回调
 */
class SuggestionSubmitCallback implements CommonCallback<String>{
    final SuggestionActivityUi activity;

    SuggestionSubmitCallback(SuggestionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        int code = JsonUtils.getCode(result);

        // Success and 4200 both leave through openActivityAndFinish; only other codes keep the
        // user on the form to retry.
        if (code == 0) {
            this.activity.openActivityAndFinish(SuggestionSuccessActivity.class);
        } else if (code == 4200){
            this.activity.shopApp.forceLogout();
            this.activity.openActivityAndFinish(LoginActivityUi.class);
        }else {
            this.activity.showToast(JsonUtils.getMessage(result));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        this.activity.dismissLoading();
        this.activity.showToast("请检查网络是否正常");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        this.activity.dismissLoading();
    }
}
