/*
 * When a sound finishes loading, it sets soundReady, and if the loaded sample id is 1 it calls
 * playSound(0, 0).
 */
package com.caltadex.shop.ui;

import android.media.SoundPool;

/**
 * 
 *@function 音频加载完毕
 */
class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
	final NoticeNewOrderActivityUi ui;

	SoundLoadCompleteListener(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onLoadComplete(SoundPool sound, int sampleId, int status) {
		ui.soundReady = true;
		if (sampleId == 1) {
			ui.playSound(0, 0);
		}
	}
}
