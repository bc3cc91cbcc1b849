/*
 * Loads the feedback categories and labels the activity's radio buttons with their names. Only
 * onSuccess acts; errors, cancellation and completion do nothing, so on failure the buttons keep
 * their existing text.
 */
package com.caltadex.shop.ui;

import com.alibaba.fastjson.JSONArray;
import com.caltadex.shop.model.SuggestionInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 请求提交反馈列表后回调
 */
class SuggestionListCallback implements CommonCallback<String>{
    final SuggestionActivityUi activity;

    SuggestionListCallback(SuggestionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        if (JsonUtils.getCode(result) == 0) {
            String data = JsonUtils.getData(result);
            // The parsed list is stored on the activity as suggestionInfos; a non-zero code leaves
            // it unchanged.
            activity.suggestionInfos = JSONArray.parseArray(data, SuggestionInfo.class);
            if (activity.suggestionInfos != null) {
                // Entry i names radios.get(i), so the server's order decides which button gets
                // which label.
                for (int i=0; i<activity.suggestionInfos.size(); i++) {
                    String name = activity.suggestionInfos.get(i).getName();
                    activity.radios.get(i).setText(name);
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
