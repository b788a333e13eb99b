package com.garrino.chess2.yyh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrino.chess2.umeng.Umeng;
import com.rallevel.game.baidumtj.BaiduMtj;

/**
 * The game's start screen: creates the SDK wrappers with the settings in res/values and gives
 * each of their jobs a button.
 */
public class MainActivity extends Activity {
	private BaiduMtj baiduMtj;
	private Umeng umeng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		baiduMtj = new BaiduMtj(this, getString(R.string.baidu_mtj_id), getString(R.string.baidu_mtj_market));
		umeng = new Umeng(this);

		findViewById(R.id.button_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umeng.openComment();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		umeng.onActivityResult(requestCode, resultCode, data);
	}
}
