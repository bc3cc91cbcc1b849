/*
 * Loads the new_order_notice and grab_successed raw sounds into soundPool on its own thread,
 * storing their ids under keys 0 and 1 of soundIdMap.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.R;

/**
 * 
 *@function 开始加载铃声
 */
class SoundLoadThread extends Thread {
	final NoticeNewOrderActivityUi ui;

	SoundLoadThread(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		ui.soundIdMap.put(0, ui.soundPool.load(ui.shopApp,
				R.raw.new_order_notice, 1));
		ui.soundIdMap.put(1,
				ui.soundPool.load(ui.shopApp, R.raw.grab_successed, 1));
	}
}
