/*
 * Advances a ViewPager one page every five seconds and wraps from the last page to the first. It
 * works through a Handler message that reschedules itself after each move. The constructor starts
 * the cycle, sendMessage restarts the countdown, and onDestroy cancels the pending message. The
 * Handler binds to the Looper of the constructing thread, so construct this class on a thread that
 * has one.
 */
package com.norlavo.tinyhouse.client.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class HeaderViewPagerImage {
	private static final int MSG_CHANGE_IMAGE = 1;
	// 图片切换时间,5秒
	private static final int IMAGE_CHANGE_TIME = 5 * 1000;
	private android.support.v4.view.ViewPager viewPager;

	public HeaderViewPagerImage(ViewPager vp) {
		viewPager = vp;
		sendMessage();
	}

	private Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			try {
				switch (msg.what) {
				case MSG_CHANGE_IMAGE:
					int currItem = viewPager.getCurrentItem();
					int totalCount = viewPager.getAdapter().getCount();
					if (currItem == totalCount - 1) {
						// 到了最后一张，下一张跳到第一页的
						viewPager.setCurrentItem(0);
					} else {
						// 否则跳到当前+1页
						viewPager.setCurrentItem(currItem + 1);
					}
					// Each tick queues the next one; this self-rescheduling keeps the rotation
					// running.
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_IMAGE, IMAGE_CHANGE_TIME);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any failure, such as a missing adapter, cancels further ticks until sendMessage
				// is called again.
				if (mHandler.hasMessages(MSG_CHANGE_IMAGE)) {
					mHandler.removeMessages(MSG_CHANGE_IMAGE);
				}
			}
		};
	};

	public void sendMessage() {
		// Removing the pending message first keeps at most one queued. Repeated calls therefore
		// reset the five-second delay instead of speeding up the rotation.
		if (mHandler.hasMessages(MSG_CHANGE_IMAGE)) {
			mHandler.removeMessages(MSG_CHANGE_IMAGE);
		}
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_IMAGE, IMAGE_CHANGE_TIME);

	}

	/**
	 * Call this when the owning screen is torn down; it drops the pending tick and so stops the
	 * cycle.
	 */
	public void onDestroy() {
		// 释放
		if (mHandler.hasMessages(MSG_CHANGE_IMAGE)) {
			mHandler.removeMessages(MSG_CHANGE_IMAGE);
		}
	}
}
