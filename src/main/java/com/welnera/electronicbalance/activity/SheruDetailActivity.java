/*
 * Shows one food's name, weight and nutrient values, passed as intent extras, each followed by a
 * fixed unit suffix. Any touch on the root layout closes the screen. initView both finds the views
 * and fills them, so it relies on setContentView having run first in onCreate.
 */
package com.welnera.electronicbalance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnera.electronicbalance.R;

import java.text.DecimalFormat;

public class SheruDetailActivity extends Activity {

	RelativeLayout re_all;
	TextView text_name,text_weight,text_nengliang,text_danbai,text_zhifang,text_tanshui,text_gai,text_jia,text_na,text_tie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sheru_pop);
		initView();
	}
	
	public void initView(){
		text_name=(TextView)findViewById(R.id.text_name);
		text_weight=(TextView)findViewById(R.id.text_weight);
		text_nengliang=(TextView)findViewById(R.id.text_nengliang);
		text_danbai=(TextView)findViewById(R.id.text_danbai);
		text_zhifang=(TextView)findViewById(R.id.text_zhifang);
		text_tanshui=(TextView)findViewById(R.id.text_tanshui);
		text_gai=(TextView)findViewById(R.id.text_gai);
		text_jia=(TextView)findViewById(R.id.text_jia);
		text_na=(TextView)findViewById(R.id.text_na);
		text_tie=(TextView)findViewById(R.id.text_tie);
		// "##0.00" always gives two decimals and at least one integer digit, so 3.14159 shows as
		// "3.14" and 0 as "0.00".
		DecimalFormat fnum = new DecimalFormat("##0.00");

		text_name.setText(getIntent().getStringExtra("food"));
		// Weight bypasses the formatter and uses String.valueOf, so 12.5 shows as "12.5g" and a
		// missing extra shows as "0.0g".
		text_weight.setText(String.valueOf(getIntent().getFloatExtra("weight", 0))+"g");
		// Every nutrient extra defaults to 0 when absent, so a missing value displays as "0.00"
		// followed by its unit instead of failing.
		text_nengliang.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("nengliang", 0)))+"kcal");
		text_danbai.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("danbai", 0)))+"g");
		text_zhifang.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("zhifang", 0)))+"g");
		text_tanshui.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("tanshui", 0)))+"g");
		text_gai.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("gai", 0)))+"mg");
		text_tie.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("tie", 0)))+"mg");
		text_jia.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("jia", 0)))+"mg");
		text_na.setText(String.valueOf(fnum.format(getIntent().getFloatExtra("na", 0)))+"mg");
		re_all=(RelativeLayout)findViewById(R.id.re_all);
		re_all.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Any touch event on the root layout closes the screen; returning false leaves the
				// event unconsumed.
				finish();
			
				return false;
			}
		});
	}
}
