package cn.meltazo.x500en.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items the user drags up and down. The current item sits in the middle with the
 * label beside it, and visibleItems items are shown around it. A vertical drag moves the current
 * item one step for each item height the finger travels; on release the wheel settles on the
 * nearest item.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private String label;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint itemPaint, currentPaint, linePaint;
	private int defaultItemHeight;
	// How far the items are drawn off their rest place while dragging, always less than one item.
	private float offset;
	private float lastY;
	private boolean isScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
				getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setTextSize(textSize);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setFakeBoldText(true);
		linePaint = new Paint();
		linePaint.setColor(0xFFBBBBBB);
		defaultItemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the adapter's items is ignored. A new value is passed to every changed
	 * listener.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		return height > 0 ? Math.max(1, height / visibleItems) : defaultItemHeight;
	}

	private float getLabelWidth() {
		return label == null ? 0 : currentPaint.measureText(label);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 1 : Math.max(1, adapter.getMaximumLength());
		StringBuilder widest = new StringBuilder();
		for (int i = 0; i < maxLength; i++) {
			widest.append('0');
		}
		int width = (int) (currentPaint.measureText(widest.toString()) + getLabelWidth())
				+ defaultItemHeight + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * defaultItemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		String current = adapter.getItem(currentItem);
		float currentWidth = current == null ? 0 : currentPaint.measureText(current);
		// The item column and the label together are centred across the view.
		float itemCenterX = (getWidth() - getLabelWidth()) / 2f;
		float baseline = -(currentPaint.descent() + currentPaint.ascent()) / 2f;

		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			String text = adapter.getItem(i);
			if (text == null) {
				continue;
			}
			float y = centerY + (i - currentItem) * itemHeight + offset;
			Paint paint = i == currentItem ? currentPaint : itemPaint;
			canvas.drawText(text, itemCenterX - paint.measureText(text) / 2f, y + baseline, paint);
		}
		if (label != null) {
			canvas.drawText(label, itemCenterX + currentWidth / 2f, centerY + baseline, currentPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			offset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			lastY = event.getY();
			if (dy == 0) {
				break;
			}
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			offset += dy;
			// Dragging down brings the earlier items into the middle.
			while (offset >= itemHeight && currentItem > 0) {
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset <= -itemHeight && currentItem < adapter.getItemsCount() - 1) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// At either end the wheel does not move further.
			if ((currentItem == 0 && offset > 0)
					|| (currentItem == adapter.getItemsCount() - 1 && offset < 0)) {
				offset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Settles on the item nearest to the middle.
			if (offset > itemHeight / 2f) {
				setCurrentItem(currentItem - 1);
			} else if (offset < -itemHeight / 2f) {
				setCurrentItem(currentItem + 1);
			}
			offset = 0;
			if (isScrolling) {
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
