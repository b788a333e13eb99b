/*
 * Statistics helper. sendStatistics starts the Aggregator with SDK info, app info and placeholder
 * device info, and stores the version name. The send methods then record named actions tagged with
 * that version plus a fixed suffix, so sendStatistics should run before any event is sent.
 */
package com.fentenix.pay.mobile.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.statistics.core.Aggregator;
import com.fentenix.statistics.model.AppInfo;
import com.fentenix.statistics.model.DeviceInfo;
import com.fentenix.statistics.model.SdkInfo;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
	private static String eventPrefix;
	
	public Analytics() {
		
	}
	// 统计信息
	public static void sendStatistics(Context context, String versionName) {
		eventPrefix = versionName;
		SdkInfo sdkInfo = new SdkInfo("", "3.3.5_1.0", "", versionName, "phone");
     	PackageManager pm = context.getPackageManager();
     	AppInfo appInfo;
	try {
		ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 
		   0);  
		
		PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 
		   0);  
		appInfo = 
			new AppInfo(  
			applicationInfo.name,  
			applicationInfo.packageName,  
			"" + packageInfo.versionCode,   
			"0",  
			""); 	
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		Logger.error("statistics package name not found");
		// If the package lookup fails, initialisation still goes ahead with appInfo set to null.
		appInfo = null;
	}
		
	Aggregator.init(context, sdkInfo, appInfo,  
		new DeviceInfo("N/A", "N/A", "N/A", 
		   "N/A", "N/A", "N/A"));
	}
	
	public static void sendCodeEvent(String eventName,String code){
		Map<String,String> maps = new HashMap<String,String>();
    	maps.put("CLIENT_VERSION", "3.3.5_1.0");
    	maps.put("CODE", code);
    	// Tag example: versionName "2.0" gives "2.0_0_27_1".
    	Aggregator.recordAction(eventName, eventPrefix + "_0_27_1", maps);
	}
	
	public static void sendEvent(String eventName,Map map){
		// A null map is replaced by a new one. A caller's map is modified in place, and any
		// CLIENT_VERSION it held is overwritten.
		if(map == null){
			map = new HashMap();
		}
		map.put("CLIENT_VERSION", "3.3.5_1.0");
		Aggregator.recordAction(eventName, eventPrefix + "_0_27_1", map);
	}
	
	private static int counter = 0;
	
}
