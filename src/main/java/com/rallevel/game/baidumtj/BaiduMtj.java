/*
 * Sets up a usage-statistics service for one Activity and passes that Activity's resume and pause
 * events to it. The constructor sets the app key, then the channel, then a session timeout of 30,
 * and then turns reporting on.
 */
package com.rallevel.game.baidumtj;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobstat.StatService;

public class BaiduMtj {
	private Activity context;
	
	public BaiduMtj(Activity context, String baiduMtjId, String baiduMtjMarket) {
		super();
		this.context = context;
		StatService.setAppKey(baiduMtjId);
		
		Log.e("BaiduMtj", "市场为 = " + baiduMtjMarket);
		StatService.setAppChannel(context, baiduMtjMarket, true);

		// 设置session过期时间
		StatService.setSessionTimeOut(30);
		
		StatService.setOn(context, 1);
	}

	private String getPackageName() {
		return context.getPackageName();
	}

	public void onResume() {
		StatService.onResume(context);
	}

	public void onPause() {
		StatService.onPause(context);
	}
}
