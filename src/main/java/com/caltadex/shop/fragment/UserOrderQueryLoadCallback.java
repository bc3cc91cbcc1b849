/*
 * Handles one page of member order records for the query fragment. A non-empty array is appended
 * to vipCostList and advances the page, while an empty array or any code other than 0 and 4200
 * marks the list as finished. A network error sets needsReload on the fragment and shows the
 * failure state. onFinished hides the loading control and shows the empty view while no record has
 * been loaded.
 */
package com.caltadex.shop.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 获取伙伴下单记录回调
 */
class UserOrderQueryLoadCallback implements Callback.CommonCallback<String>
{
    final UserOrderQueryFragment fragment;

    UserOrderQueryLoadCallback(UserOrderQueryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        if (code == 0) {
            String dataStr = JsonUtils.getData(result);
            // A code 0 reply whose data is not an array changes nothing, and the list is not
            // marked as finished.
            if (JsonUtils.parseJsonType(dataStr) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                List<VipCostList> vipCostList = JSON.parseArray(dataStr, VipCostList.class);
                if (vipCostList.size() > 0) {
                    fragment.page++;
                    fragment.vipCostList.addAll(vipCostList);
                    fragment.orderAdapter.notifyDataSetChanged();
                } else {
                    fragment.listView.showNoMoreData(); // an empty page is the end of the records
                }
            }
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivityAndFinish(LoginActivityUi.class);
        } else {
            fragment.orderAdapter.notifyDataSetChanged();
            fragment.listView.showNoMoreData();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // needsReload is left for the fragment to read, and this callback never clears it.
        fragment.needsReload = true;
        fragment.loadingControl.setVisibility(View.GONE);
        fragment.listView.showLoadFailed();
        fragment.showToast(fragment.getString(R.string.get_data_failed));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex)
    {

    }

    @Override
    public void onFinished()
    {
        fragment.loadingControl.setVisibility(View.GONE);
        if (fragment.vipCostList.size() == 0) {
            fragment.listView.setEmptyView(fragment.emptyView);
        }
    }
}
