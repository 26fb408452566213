/*
 * Draws the adapter's texts as rows centred on the current index, with divider lines around the
 * middle row and, once a shadow colour is set, fading bands above and below it. Measuring sizes
 * the view to the widest text plus one row height across, and to visibleItems rows down. A drag
 * adds up in dragOffset; each time it passes half a row, setCurrentItem moves the index by one and
 * a whole row is taken back off the offset, so onDraw shifts every row by what is left.
 * setCurrentItem clamps to the adapter's range and tells the listeners of a change, while
 * setViewAdapter clamps without telling them.
 */
package com.welnera.electronicbalance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker that draws the adapter's items as text rows with the current item in the middle.
 * Dragging moves the current item by whole rows; every change of the current index is reported to
 * the changing listeners.
 */
public class WheelView extends View {
	/**
	 * While null the view counts as empty, so it draws no rows and ignores touches.
	 */
	private ArrayWheelAdapter<?> adapter;
	/**
	 * Only the measured height uses this; onDraw draws visibleItems / 2 + 1 rows on each side
	 * whatever the real height is.
	 */
	private int visibleItems = 5;// 可见行数
	private int currentItem = 0;// 当前项下标
	/**
	 * Called in the order they were added; setCurrentItem loops over a copy, so a listener may add
	 * listeners during its callback.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint itemPaint;// 普通行文字
	private Paint currentPaint;// 当前行文字
	private Paint linePaint;// 当前行上下的分隔线
	private GradientDrawable topShadow;// 上边缘渐变阴影
	private GradientDrawable bottomShadow;// 下边缘渐变阴影
	private int itemHeight;// 每行高度，像素
	private float lastY;// 上次触摸的纵坐标
	/**
	 * Positive shifts the rows down. After each move it stays within plus or minus half a row.
	 */
	private float dragOffset;// 拖动中不足一行的偏移

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setTextSize(sp(16));
		itemPaint.setColor(Color.parseColor("#999999"));
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(sp(20));
		currentPaint.setColor(Color.parseColor("#333333"));
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#DDDDDD"));
		linePaint.setStrokeWidth(1);
		// Twice the current row's 20sp text size, truncated to whole pixels and fixed at init;
		// where 20sp is 40px, rows are 80px high.
		itemHeight = (int) (sp(20) * 2);
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	public void setVisibleItems(int count) {
		// Zero or a negative count becomes 1.
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	/**
	 * 上下边缘渐变阴影的颜色（r, g, b），从边缘向中间逐渐透明
	 */
	public void setShadowColor(int red, int green, int blue) {
		// Alpha runs from 0xCC at the edge through 0x66 to 0x00 toward the middle; both drawables
		// stay null until this is called, and onDraw then skips them.
		int[] colors = { Color.argb(0xCC, red, green, blue), Color.argb(0x66, red, green, blue),
				Color.argb(0x00, red, green, blue) };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	/**
	 * 换数据后当前项保持在新数据的范围内，不通知监听
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// For example, an index of 7 with a new five-item adapter becomes 4, and an empty adapter
		// gives 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		// Drops any half-finished drag so the new rows are not drawn shifted.
		dragOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * 下标超出范围时取最近的一项；下标改变时通知监听
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no items the index is left as it is and nobody is told.
		if (count == 0) {
			return;
		}
		// With five items, 9 becomes 4 and -2 becomes 0.
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 宽度取最长文字，高度为可见行数
		int width = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String text = adapter.getItemText(i);
			if (text != null) {
				width = Math.max(width, (int) Math.ceil(currentPaint.measureText(text)));
			}
		}
		// The extra itemHeight is horizontal room around the widest text.
		width += getPaddingLeft() + getPaddingRight() + itemHeight;
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f;
		int count = getItemsCount();
		// One row beyond the visible half is drawn so a row sliding in during a drag is already
		// there; with 5 visible items half is 3, so i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Ascent is negative, so subtracting (ascent + descent) / 2 puts the text's middle on
			// the row's centre line.
			float baseline = centerY + i * itemHeight + dragOffset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(adapter.getItemText(index), centerX, baseline, paint);
		}
		// 当前行上下画线
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);
		if (topShadow != null) {
			// The top band fills the space above the middle row, and the bottom band takes the
			// same height up from the bottom edge.
			int shadowHeight = (int) (centerY - itemHeight / 2f);
			topShadow.setBounds(0, 0, width, shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, height - shadowHeight, width, height);
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture to other views when disabled or empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖显示前面的项，向上拖显示后面的项，每过半行换一项
			while (dragOffset >= itemHeight / 2f && currentItem > 0) {
				dragOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (dragOffset <= -itemHeight / 2f && currentItem < getItemsCount() - 1) {
				dragOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// 到头后不再继续偏移
			float limit = itemHeight / 2f;
			// At either end the offset is capped; at index 0 a longer downward drag stays at +40
			// with 80px rows.
			dragOffset = Math.max(-limit, Math.min(limit, dragOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the rows snap back to their places; the current index stays where the
			// drag left it.
			dragOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
