/*
 * Submits feedback twice. The empty form must be refused with a prompt toast, and once text is
 * typed the same button must send it and report success.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OpinionActivityTest extends AppTest {

	@Test
	public void sendsTheFeedbackButNotAnEmptyOne() throws Exception {
		loggedIn(null);
		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		click(opinion, R.id.btn_submit_opinion);
		assertEquals("请输入反馈内容", toast());
		type(opinion, R.id.content, "称重很方便，希望增加更多食物");
		click(opinion, R.id.btn_submit_opinion);
		waitForToast("意见反馈成功");
	}
}
