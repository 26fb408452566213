/*
 * Countdown button. startJishi copies lenght into time, disables the button and posts tick once a
 * second on the main looper. Each tick subtracts 1000 ms and shows the rounded-up seconds plus
 * textAfter. When time reaches 0, the button is enabled again with textBefore. Detaching from the
 * window ends a running countdown the same way.
 */
package com.welnera.electronicbalance.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for fetching a verification code: startJishi disables it and counts down once a second,
 * then enables it again with the before-text.
 */
public class TimeButton extends Button {
	private long lenght = 60 * 1000;// 倒计时总时长，毫秒
	private String textAfter = "";// 倒计时中秒数后面的文字
	private String textBefore;// 倒计时前后显示的文字，未设置时沿用按钮原来的文字
	private long time;// 剩余毫秒，大于0表示正在计时
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {

		@Override
		public void run() {
			time -= 1000;
			if (time <= 0) {
				// 倒计时结束，恢复可点击
				time = 0;
				setEnabled(true);
				setText(textBefore);
			} else {
				setText(seconds() + textAfter);
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context) {
		super(context);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		setText(textBefore);
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	/**
	 * 开始计时，例如 "120秒后重新获取"，每秒减一
	 */
	public void startJishi() {
		// Removing any pending tick first keeps a restart from running two countdowns at double
		// speed.
		handler.removeCallbacks(tick);
		if (textBefore == null) {
			textBefore = getText().toString();
		}
		time = lenght;
		// A zero or negative length never disables the button.
		if (time <= 0) {
			time = 0;
			setEnabled(true);
			setText(textBefore);
			return;
		}
		setEnabled(false);
		setText(seconds() + textAfter);
		handler.postDelayed(tick, 1000);
	}

	// 剩余秒数，不足一秒按一秒算
	private long seconds() {
		// Rounds up: 60000 ms shows 60, and 1500 ms shows 2.
		return (time + 999) / 1000;
	}

	@Override
	protected void onDetachedFromWindow() {
		// 移除界面时停止计时，避免泄漏
		handler.removeCallbacks(tick);
		if (time > 0) {
			time = 0;
			setEnabled(true);
			setText(textBefore);
		}
		super.onDetachedFromWindow();
	}
}
