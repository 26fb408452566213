/*
 * Syncs weighed days to the analyser over its wifi. The helper logs in, records foods on the
 * server, adds one hand record and waits for the sync screen's list. The tests check that sync
 * needs the analyser's network, and how a checked day's meals are encoded in the request. The
 * Volley queue is replaced by one whose network records each request, so the body can be read
 * instead of sent.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.AnalyserWifi;

public class SynchroDataActivityTest extends AppTest {

	/** A user whose phone the analyser knows, with a day of weighed foods and one hand record. */
	static SynchroDataActivity daysToSync(int... foodCountType) throws Exception {
		loggedIn(null);
		String uid = ba().userInfo.getUid();
		// Arguments come in triples of food id, count and meal type, so their number must be a
		// multiple of three. A leftover argument ends in an index error on the i + 1 or i + 2
		// read.
		for (int i = 0; i < foodCountType.length; i += 3) {
			get(API + "food/fillFood?userId=" + uid + "&foodId=" + foodCountType[i] + "&count=" + foodCountType[i + 1]
					+ "&type=" + foodCountType[i + 2]);
		}
		get(API + "food/uploadFood?userId=" + uid + "&foodName=%E9%A6%99%E8%95%89&count=120&type=1");
		SynchroDataActivity sync = Robolectric.buildActivity(SynchroDataActivity.class).setup().get();
		waitFor(() -> sync.adapter != null);
		return sync;
	}

	/** The check box of a new view of the first day. */
	static CheckBox firstDayBox(SynchroDataActivity sync) {
		// A fresh group view with a new parent is built on each call, so its check box reflects
		// the adapter's state, not a view that was checked by hand.
		return (CheckBox) sync.adapter.getGroupView(0, false, null, new FrameLayout(sync))
				.findViewById(R.id.radio_gouxuan);
	}

	static void checkFirstDay(SynchroDataActivity sync) {
		firstDayBox(sync).setChecked(true);
	}

	@Test
	public void syncsACheckedDayOnTheAnalysersWifi() throws Exception {
		SynchroDataActivity sync = daysToSync(1, 200, 1, 2, 100, 2);
		// Two weighed foods on one day give one group with two children, and the hand record is
		// not among them.
		assertEquals(1, sync.adapter.getGroupCount());
		assertEquals(2, sync.adapter.getChildrenCount(0));

		AnalyserWifi.leave();
		click(sync, R.id.text_tongbu);
		// With the analyser's network left, pressing sync shows the connect prompt.
		assertEquals("请先连接个体营养监测分析仪", toast());

		AnalyserWifi.join();
		waitFor(() -> sync.userInfo != null);
		// Once the analyser's user info has loaded, two detection dates are expected.
		assertEquals(2, sync.dates.size());
		checkFirstDay(sync);
		// a new view of the day, as the list makes when it is refreshed, shows it checked
		assertTrue(firstDayBox(sync).isChecked());
		click(sync, R.id.text_tongbu);
		waitForToast("数据同步成功");
	}

	@Test
	public void mealsGoToTheAnalyserAsBreakfastLunchDinnerAndSnack() throws Exception {
		// Types 4, 3, 1 and 2 are given so that every meal slot is filled.
		SynchroDataActivity sync = daysToSync(8, 10, 4, 3, 50, 3, 1, 200, 1, 2, 100, 2);
		AnalyserWifi.join();
		waitFor(() -> sync.userInfo != null);
		final List<Request<?>> sent = new ArrayList<Request<?>>();
		// The replacement queue answers every request with {"code":1} and keeps it in sent.
		// Calling start is needed so its dispatchers run the requests.
		ba().mQueue = new RequestQueue(new NoCache(), new Network() {
			@Override
			public NetworkResponse performRequest(Request<?> request) {
				sent.add(request);
				return new NetworkResponse("{\"code\":1}".getBytes());
			}
		});
		ba().mQueue.start();
		checkFirstDay(sync);
		Spinner detections = (Spinner) sync.hand_list.getChildAt(0).findViewById(R.id.spinner_tianshu);
		detections.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 of the first hand record's spinner is the expected detection time.
		assertEquals("2016-03-01 09:30:00", detections.getSelectedItem());
		click(sync, R.id.text_tongbu);
		waitFor(() -> !sent.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		String body = URLDecoder.decode(new String(sent.get(0).getBody(), "UTF-8"), "UTF-8");
		assertNotNull(body);
		// The XML is the ingredientXMLStr parameter of the decoded body, up to the next '&'. Each
		// meal attribute holds "food ids,|counts,", with type 1 as B, 2 as L, 3 as D and 4 as S.
		// For example, food 8 at 10 g with type 4 becomes S="8,|10,".
		String xml = body.substring(body.indexOf("ingredientXMLStr=") + "ingredientXMLStr=".length()).split("&")[0];
		assertEquals("<Ingredients><Ingredient Day=\"1\" B=\"1,|200,\" L=\"2,|100,\" D=\"3,|50,\" S=\"8,|10,\"/></Ingredients>", xml);
		// The body must also carry pedeid=1001.
		assertEquals(true, body.contains("pedeid=1001"));
	}
}
