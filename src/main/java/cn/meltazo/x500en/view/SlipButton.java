/*
 * Draws an on/off switch from three bitmaps (an off background, an on background and a knob) and
 * turns touch gestures into a boolean state. onTouch records the finger's x in NowX and whether a
 * drag is in progress. On release it snaps to on or off and calls the listener when the state
 * changed. onDraw reads the same fields to pick a background and the knob's left edge, clamped to
 * the background width. setCheck sets the state from code without calling the listener.
 */
package cn.meltazo.x500en.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.meltazo.x500en.R;

@SuppressLint("ClickableViewAccessibility")
public class SlipButton extends View implements View.OnTouchListener {

	private static final String TAG = "SlipButton";
	private Bitmap bg_on, bg_off, slip_btn;
	private Rect Btn_On, Btn_Off;
	private boolean isChecked;
	/**
	 * NowChoose holds the on/off state; OnSlip is true from an accepted down event until up or
	 * cancel.
	 */
	private boolean NowChoose = false, OnSlip = false;
	/**
	 * NowX is the finger's x in view coordinates, which onDraw centres the knob on while dragging.
	 */
	private float DownX, NowX;
	private boolean isChgLsnOn = false;
	private OnChangedListener ChgLsn;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.qdSlipButton);
		// Each bitmap falls back to a bundled drawable when its attribute is not set in the
		// layout.
		init(a.getResourceId(R.styleable.qdSlipButton_uncheckedBg, R.drawable.bkg_switch),
				a.getResourceId(R.styleable.qdSlipButton_onBg, R.drawable.btn_switch2),
				a.getResourceId(R.styleable.qdSlipButton_knob, R.drawable.btn_slip));
		a.recycle();
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.qdSlipButton);
		init(a.getResourceId(R.styleable.qdSlipButton_uncheckedBg, R.drawable.bkg_switch),
				a.getResourceId(R.styleable.qdSlipButton_onBg, R.drawable.btn_switch2),
				a.getResourceId(R.styleable.qdSlipButton_knob, R.drawable.btn_slip));
		a.recycle();
	}

	private void init(int offBg, int onBg, int slipBtn) {
		bg_on = BitmapFactory.decodeResource(getResources(), onBg);
		bg_off = BitmapFactory.decodeResource(getResources(), offBg);
		slip_btn = BitmapFactory.decodeResource(getResources(), slipBtn);

		Log.d(TAG, "bg_on=" + bg_on.getWidth());
		Log.d(TAG, "bg_off=" + bg_off.getWidth());
		Log.d(TAG, "slip_btn=" + slip_btn.getWidth());

		// Only the left edges are read: 0 for the resting spot when off, and off-background width
		// minus knob width when on, e.g. 100-40=60.
		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_Off = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
				bg_off.getWidth(), slip_btn.getHeight());

		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// While dragging, the background flips at the midpoint: with a 100-pixel background, NowX
		// 49 shows off and 50 shows on.
		if (NowX < (bg_on.getWidth() / 2)) {
			canvas.drawBitmap(bg_off, matrix, paint);
			if (NowX < (slip_btn.getWidth() / 2)) {
				x = 0;
			} else {
				x = NowX - slip_btn.getWidth() / 2;
			}
		} else {
			canvas.drawBitmap(bg_on, matrix, paint);
			if (NowX > (bg_on.getWidth() - slip_btn.getWidth() / 2)) {
				x = bg_on.getWidth() - slip_btn.getWidth();
			} else {
				x = NowX - slip_btn.getWidth() / 2;
			}
		}

		// When not dragging, the background drawn below covers the one drawn above, so only
		// NowChoose decides the look and the knob rests at its end.
		if (OnSlip) {
			if (NowX >= bg_on.getWidth()) {
				// With a 100-pixel background and 40-pixel knob, NowX 120 gives 80, which the
				// clamp below cuts to 60.
				x = bg_on.getWidth() - slip_btn.getWidth() / 2;
			} else if (NowX < 0) {
				x = 0;
			} else {
				x = NowX - slip_btn.getWidth() / 2;
			}
		} else {
			if (NowChoose) {
				x = Btn_Off.left;
				canvas.drawBitmap(bg_on, matrix, paint);
			} else {
				x = Btn_On.left;
				canvas.drawBitmap(bg_off, matrix, paint);
			}
		}

		// Keeps the knob inside the background, so x ends in the range 0 to background width minus
		// knob width.
		if (x < 0) {
			x = 0;
		} else if (x > bg_on.getWidth() - slip_btn.getWidth()) {
			x = bg_on.getWidth() - slip_btn.getWidth();
		}

		canvas.drawBitmap(slip_btn, x, 0, paint);

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			NowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A press outside the on-background bounds is declined, so that gesture does not start
			// a drag.
			if (event.getX() > bg_on.getWidth()
					|| event.getY() > bg_on.getHeight()) {
				return false;
			}
			OnSlip = true;
			DownX = event.getX();
			NowX = DownX;
			break;
		case MotionEvent.ACTION_CANCEL:
			OnSlip = false;
			boolean LastChoose = NowChoose;
			// A cancel decides from the last NowX, because the cancel event's own position is not
			// used.
			if (NowX >= (bg_on.getWidth() / 2)) {
				NowX = bg_on.getWidth() - slip_btn.getWidth() / 2;
				NowChoose = true;
			} else {
				NowX = NowX - slip_btn.getWidth() / 2;
				NowChoose = false;
			}
			// The listener runs only after SetOnChangedListener was called and only when the state
			// actually flipped.
			if (isChgLsnOn && LastChoose != NowChoose) {
				ChgLsn.OnChanged(NowChoose);
			}
			break;
		case MotionEvent.ACTION_UP:
			OnSlip = false;
			boolean LastChoose1 = NowChoose;
			// Release decides by the up event's x: at or past half the width turns on and parks
			// NowX at width minus half the knob (100-20=80); otherwise it turns off.
			if (event.getX() >= (bg_on.getWidth() / 2)) {
				NowX = bg_on.getWidth() - slip_btn.getWidth() / 2;
				NowChoose = true;
			} else {
				NowX = NowX - slip_btn.getWidth() / 2;
				NowChoose = false;
			}
			if (isChgLsnOn && LastChoose1 != NowChoose) {
				ChgLsn.OnChanged(NowChoose);
			}
			break;
		default:
			break;
		}

		// Every handled event redraws, and returning true keeps the rest of the gesture coming to
		// this listener.
		invalidate();
		return true;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		isChgLsnOn = true;
		ChgLsn = l;
	}

	/**
	 * Sets both state fields and redraws, but does not notify the listener.
	 */
	public void setCheck(boolean isChecked) {
		this.isChecked = NowChoose = isChecked;
		invalidate();
		
	}

	public interface OnChangedListener {
		abstract void OnChanged(boolean CheckState);
	}

}
