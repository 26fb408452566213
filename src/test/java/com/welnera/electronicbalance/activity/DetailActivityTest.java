/*
 * Tests DetailActivity with a food and a weight in grams. The values shown are the food's values
 * scaled by weight / 100. Saving records the scaled intake on the backend, broadcasts change_sehru
 * and closes the screen. A user whose profile has state=3 sees a warning and a red name for a food
 * marked gout.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.NengLiang;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailActivityTest extends AppTest {

	static NengLiang rice() {
		NengLiang rice = new NengLiang();
		rice.setFood("米饭");
		rice.setEnble(100);
		rice.setEnergy(116);
		rice.setProtein(2.6f);
		rice.setFat(0.3f);
		rice.setHydration(25.9f);
		rice.setCa(7);
		rice.setFe(1.3f);
		rice.setKk(30);
		rice.setNa(2.5f);
		return rice;
	}

	@Test
	public void showsEightNutrientsAndRecordsTheIntake() throws Exception {
		loggedIn(null);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				new Intent().putExtra("food", rice()).putExtra("weight", 200)).setup().get();
		LinearLayout grid = (LinearLayout) detail.findViewById(R.id.li_detail);
		// Eight nutrients are laid out two to a row.
		assertEquals(4, grid.getChildCount());
		// Energy 116 at 200 g: 116 * 200 / 100 = 232, shown with two decimals.
		assertEquals("232.00", ((TextView) grid.getChildAt(0).findViewById(R.id.text_count)).getText().toString());
		// Protein 2.6 doubled gives 5.20.
		assertEquals("5.20", ((TextView) grid.getChildAt(0).findViewById(R.id.text_count1)).getText().toString());
		// Matches na 2.5 doubled to 5.00.
		assertEquals("5.00", ((TextView) grid.getChildAt(3).findViewById(R.id.text_count1)).getText().toString());
		// A user without a profile eating a food with no gout flag gets no warning.
		assertEquals(View.GONE, detail.findViewById(R.id.text_no).getVisibility());

		click(detail, R.id.li_sheru);
		waitForToast("摄入保存成功");
		assertTrue(detail.isFinishing());
		assertEquals("change_sehru", shadowOf(ba()).getBroadcastIntents().get(0).getAction());
		// Reads the saved intake back with indate=all so the record's date does not matter.
		JSONObject record = getJson(API + "APP/ajax.php?action=loadhistroy&type=1&indate=all&uid="
				+ ba().userInfo.getUid()).getJSONArray("data").getJSONObject(0);
		assertEquals("米饭", record.getString("food"));
		assertEquals(232, record.getDouble("energy"), 0.01);
		assertEquals(200, record.getDouble("weight"), 0.01);
	}

	@Test
	public void aGoutPatientIsWarnedOfAGoutFood() throws Exception {
		// state=3 is the profile value these tests use for a gout patient.
		loggedIn("sex=1&birthday=1985-03-01&height=175&weight=70&state=3&sports=0&pregnant=0&diyen=0");
		NengLiang pork = rice();
		pork.setFood("猪肉");
		pork.setGout(1);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				new Intent().putExtra("food", pork).putExtra("weight", 100)).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.text_no).getVisibility());
		// Besides the warning text, the food name turns red.
		assertEquals(Color.RED, ((TextView) detail.findViewById(R.id.text_name)).getCurrentTextColor());
	}
}
