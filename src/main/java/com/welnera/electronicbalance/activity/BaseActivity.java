/*
 * Base for screens that must close together. Each instance registers for the Constant.FINISH_APP
 * broadcast in onCreate and unregisters in onDestroy, so one broadcast finishes every live
 * subclass. initBack wires the back image to finish with a slide-right animation.
 */
package com.welnera.electronicbalance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.constant.Constant;

public class BaseActivity extends FragmentActivity {

	// 收到退出广播时关闭页面
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(exitReceiver, new IntentFilter(Constant.FINISH_APP));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the finished activity would leak its
		// receiver.
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	/**
	 * 返回按钮
	 */
	public void initBack() {
		// Needs a layout that contains R.id.img_back, so call it after setContentView.
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
