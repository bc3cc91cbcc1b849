/*
 * Loads one page of cost records into the normal cost list. Code 0 with an array payload appends
 * the records and increments page, so NormalCostRefreshListener fetches the next page. Code 4200
 * logs out. Other codes mark the footer as having no more data. Errors show a load-failed footer
 * and a toast.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.NormalCostList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import java.util.List;

import org.xutils.common.Callback;

class NormalCostListCallback implements Callback.CommonCallback<String> {
	final NormalCostActivityUi ui;

	NormalCostListCallback(NormalCostActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ui.loadingLayout.setVisibility(View.GONE);
		ui.listView.showLoadFailed();
		ui.showToast("数据加载失败");
	}

	@Override
	public void onFinished() {
		ui.loadingLayout.setVisibility(View.GONE);
		if (ui.costList.size() == 0) {
			// The layout's empty_view is attached only when no records exist once the request
			// ends.
			ui.listView.setEmptyView(ui.findViewById(R.id.empty_view));
		}
	}

	@Override
	public void onSuccess(String result) {
		DebugLog.logError(result);
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			String data = JsonUtils.getData(result);
			if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_ARRAY) {
				List<NormalCostList> costs = JSON.parseArray(data,
						NormalCostList.class);
				// An empty page leaves page as it is, so the next pull-up asks for the same page
				// again.
				if (costs.size() > 0) {
					ui.page++;
					ui.costList.addAll(costs);
					ui.adapter.notifyDataSetChanged();
				}
			}
		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		} else {
			ui.listView.showNoMoreData();
		}
	}

}
