/*
 * A ListView with a footer row that asks for more data when scrolling stops at the bottom.
 * onScrollStateChanged calls onLoadMore once and sets a loading flag. onScroll clears the flag
 * when the row count has changed since that load began, so one new page enables the next request.
 * The owner reports the outcome with showLoadFailed or showNoMoreData, and the footer is hidden
 * while every row fits on screen.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.util.DebugLog;

/**
 * <br/>功    能：上拉加载更多
 */
public class PullUpListView extends ListView implements AbsListView.OnScrollListener {

	private View footerView = null;
	TextView tipView;
	ProgressBar loadingView;

	private boolean loading = false;
	private boolean noMoreData = false;
	/** The item count when the last load began; a load has ended once the count changes. */
	private int loadCount = -1;
	private Context context;

	private int firstVisibleItem;

	public PullUpListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The footer is added when the list is built, so the adapter set later includes it in
	 * getCount.
	 */
	private void init() {
		initFooter();
		setOnScrollListener(this);
		setFooterDividersEnabled(false);
	}

	/**
	 * Reuses the inflated footer if there is one, but adds it to the list again on every call.
	 */
	public void initFooter() {
		if (footerView == null)
			footerView = LayoutInflater.from(context).inflate(R.layout.list_view_item_footer, null);
		tipView = (TextView) footerView.findViewById(R.id.tv_tip);
		loadingView = (ProgressBar) footerView.findViewById(R.id.pb_loading);
		showLoading();
		addFooterView(footerView);
	}



	/**
	 * Keeps loading set to true, so no more load is started while the row count stays the same.
	 */
	public void showNoMoreData() {
		loadingView.setVisibility(View.GONE);
		tipView.setText("没有更多数据了");
		loading = true;
		noMoreData = true;
	}

	/**
	 * Clearing loading lets the next stop at the bottom retry the same load.
	 */
	public void showLoadFailed() {
		loadingView.setVisibility(View.GONE);
		tipView.setText("加载数据失败");
		loading = false;
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		tipView.setText("正在加载...");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (footerView != null) {
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 0) {
				DebugLog.logInfo(" should loading...");
			} else {
				DebugLog.logInfo("should hide...");
			}
			// When every row, footer included, fits on screen, the footer is hidden and its
			// negative top padding collapses the space it took.
			if (visibleItemCount == totalItemCount) {
				footerView.setVisibility(View.GONE);
				footerView.setPadding(0, -footerView.getHeight(), 0, 0);
			} else {
				footerView.setVisibility(View.VISIBLE);
				footerView.setPadding(0,0,0,0);
				// Example: a load began with 21 rows, 20 data rows plus the footer. When the
				// adapter grows to 41, 41 != 21 clears loading so the next page can be asked for.
				if (totalItemCount != loadCount) {
					loading = false;
				}
			}
		}

	}

	/**
	 * A load is asked for only once scrolling has stopped, the list is not at its top, and the
	 * last visible position is the final adapter row, which is the footer. The callback must be
	 * set by then.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (firstVisibleItem != 0) {
				if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
					if (!loading) {
						callback.onLoadMore();
						loading = true;
						loadCount = getAdapter().getCount();
					}
				}
			}
		}
	}

	private PullUpCallback callback;
	public void setMyPullUpListViewCallBack(PullUpCallback callback) {
		this.callback = callback;
	}

}
