/*
 * Rewinds a finished MediaPlayer to position 0, so the same clip starts from its beginning when it
 * is played again.
 */
package com.caltadex.shop.ui;

import android.media.MediaPlayer;

/**
 * 
 *@function 设置音频
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture ui;

	BeepCompletionListener(MipcaActivityCapture ui) {
		this.ui = ui;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}

}
