/*
 * Builds the game's start screen. onCreate first creates the BaiduMtj, Umeng, AdVewGdt and
 * AppchinaPay wrappers from string and array resources, and only then wires the four buttons, so
 * every click finds its wrapper already set. The lifecycle overrides pass resume and pause to
 * BaiduMtj and every activity result to Umeng.
 */
package com.garrino.chess2.yyh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garrino.chess2.umeng.Umeng;
import com.rallevel.game.ad.AdVewGdt;
import com.rallevel.game.baidumtj.BaiduMtj;
import com.rallevel.gam.appchinapay.AppchinaPay;

/**
 * The game's start screen: creates the SDK wrappers with the settings in res/values and gives
 * each of their jobs a button.
 */
public class MainActivity extends Activity {
	private BaiduMtj baiduMtj;
	private Umeng umeng;
	private AdVewGdt adVewGdt;
	private AppchinaPay appchinaPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		baiduMtj = new BaiduMtj(this, getString(R.string.baidu_mtj_id), getString(R.string.baidu_mtj_market));
		umeng = new Umeng(this);
		adVewGdt = new AdVewGdt(this, getString(R.string.gdt_app_id), getString(R.string.adview_app_key),
				getString(R.string.gdt_appwall_pos_id));

		// The payment handler only reports back. A success shows the pay_bill_success toast, and a
		// failure formats failCode into the pay_bill_fail string.
		appchinaPay = new AppchinaPay(this, new AppchinaPay.AppchinaPayBillingHandler() {
			@Override
			public void onAppchinaPayBillSuccess(int payType) {
				Toast.makeText(MainActivity.this, R.string.pay_bill_success, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onAppchinaPayBillFail(int failCode) {
				Toast.makeText(MainActivity.this, getString(R.string.pay_bill_fail, failCode), Toast.LENGTH_SHORT)
						.show();
			}
		}, getString(R.string.appchina_app_id), getString(R.string.appchina_app_key));
		// The ware ids are handed over in onCreate before the buy button gets its listener, so any
		// startPay call comes after setPayInfos.
		appchinaPay.setPayInfos(getResources().getIntArray(R.array.appchina_ware_ids));

		findViewById(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appchinaPay.startPay(0);
			}
		});
		findViewById(R.id.button_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umeng.openComment();
			}
		});
		findViewById(R.id.button_cover_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adVewGdt.showCoverScreen();
			}
		});
		findViewById(R.id.button_app_wall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adVewGdt.showAppWall();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// BaiduMtj hears of resume and pause only after the Activity's own super call in each
		// method.
		baiduMtj.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		baiduMtj.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng receives every result, whatever the request code, after the Activity has handled
		// it.
		umeng.onActivityResult(requestCode, resultCode, data);
	}
}
