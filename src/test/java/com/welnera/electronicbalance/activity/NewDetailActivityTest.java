/*
 * Opens the food detail screen with a name, the weighed grams and a food object, then checks the
 * nutrient values it shows. It also checks that rows for nutrients the food lacks are hidden, and
 * that choosing a meal and pressing the intake button stores a record on the server. The detail
 * helper builds the activity from those three extras, and text reads a text view's current string.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewDetailActivityTest extends AppTest {

	static NewDetailActivity detail(String name, int weight) throws Exception {
		return Robolectric.buildActivity(NewDetailActivity.class, new Intent().putExtra("name", name)
				.putExtra("weight", weight).putExtra("food", food(name))).setup().get();
	}

	static String text(NewDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWeighedEdiblePartAndRecordsItAsTheChosenMeal() throws Exception {
		loggedIn(null);
		// 苹果 per 100 g: energy 54, k 119, na 1.6, protein 0.2, vc 4; 76 % edible; 200 g weighed
		NewDetailActivity detail = detail("苹果", 200);
		// The values cover the edible part: 200 g × 76 % = 152 g. So energy is 54 × 1.52 = 82.08,
		// shown as "82 kcal", and potassium is 119 × 1.52 = 180.88, shown as "180 mg". The
		// expected text therefore drops the fraction rather than rounding it.
		assertEquals("200g", text(detail, R.id.text_food_weight));
		assertEquals("82 kcal", text(detail, R.id.text_reliang));
		assertEquals("180 mg", text(detail, R.id.text_jia));
		assertEquals("2.4 mg", text(detail, R.id.text_na));
		assertEquals("0.3 g", text(detail, R.id.text_danbaizhi));
		assertEquals("6 mg", text(detail, R.id.text_vc));
		assertEquals("pingguo", text(detail, R.id.text_bieming));
		assertEquals(View.GONE, detail.findViewById(R.id.li_diyu).getVisibility());

		((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Spinner position 1 was chosen above, and the stored record is expected to carry type 2.
		click(detail, R.id.button_sheru);
		waitForToast("摄入保存成功");
		assertTrue(detail.isFinishing());
		// The newest entry of the first page of the intake log must be this food, with the weighed
		// 200 g as its count rather than the edible 152 g.
		JSONObject record = getJson(API + "food/getFillFoodLog?userId=" + ba().userInfo.getUid()
				+ "&pageIndex=1&pageSize=10").getJSONArray("list").getJSONObject(0).getJSONArray("data").getJSONObject(0);
		assertEquals("苹果", record.getString("name"));
		assertEquals(200, record.getInt("count"));
		assertEquals(2, record.getInt("type"));
		// The history keeps the unrounded energy, 82.08, while the screen shows 82.
		assertEquals(82.08, getJson(API + "APP/ajax.php?action=loadhistroy&type=1&indate=all&uid="
				+ ba().userInfo.getUid()).getJSONArray("data").getJSONObject(0).getDouble("energy"), 0.01);
	}

	@Test
	public void rowsOfNutrientsTheFoodLacksAreHidden() throws Exception {
		loggedIn(null);
		// 白糖 has no fat, vitamin C or A, but a little protein
		NewDetailActivity detail = detail("白糖", 100);
		// The fat row is hidden together with the divider view8. The protein row stays visible
		// because the food has some protein.
		assertEquals(View.GONE, detail.findViewById(R.id.re_zhifang).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.view8).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.re_vc).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.re_zongweishengsu).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.re_danbaizhi).getVisibility());
		assertEquals("0.1 g", text(detail, R.id.text_danbaizhi));
	}
}
