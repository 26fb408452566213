/*
 * Settings menu. Three buttons open the profile, scale-selection and feedback screens with a
 * slide-left animation. The exit button broadcasts Constant.FINISH_APP, and every BaseActivity,
 * this one included, answers by finishing.
 */
package com.welnera.electronicbalance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.constant.Constant;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initBack();
		findViewById(R.id.btn_data).setOnClickListener(this);
		findViewById(R.id.btn_blu).setOnClickListener(this);
		findViewById(R.id.btn_opinion).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_data:
			intent.setClass(this, SetDataActivity.class);
			break;
		case R.id.btn_blu:
			intent.setClass(this, BlutoothListActivity.class);
			break;
		case R.id.btn_opinion:
			intent.setClass(this, OpinionActivity.class);
			break;
		case R.id.btn_exit:
			// 通知所有页面关闭
			sendBroadcast(new Intent(Constant.FINISH_APP));
			// Returns before startActivity because no target class was set for exit.
			return;
		default:
			// Unknown ids also return, so an intent without a class is never started.
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
