/*
 * A drawn on/off switch made of three bitmaps: an open background, a closed background and a
 * sliding thumb. currentX is the shared position: touches set it to the finger's X, and setChecked
 * sets it to one end. onDraw picks the background by comparing currentX with half the open
 * background's width. While a finger is down the thumb follows it; otherwise it rests at the left
 * or right rect according to checked. Lifting sets checked from the final X and calls the listener
 * only when the state changed; setChecked never calls it.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alletix.MQ.R;

/**
 * 自定义拖动式按钮
 * 
 */

public class SlipButton extends View implements View.OnTouchListener {

	private boolean enabled = true;
	/**
	 * All three bitmaps are decoded once, at construction; the open background's width is the
	 * reference for hit tests, thresholds and thumb clamping.
	 */
	private Bitmap openBackground, closeBackground, thumbBitmap;
	private Rect leftRect, rightRect;
	public boolean animating = false;
	public boolean checked = false;
	private boolean touching = false;
	/**
	 * currentX is the finger X in pixels while dragging, or 0 / the open background's width when
	 * set through setChecked.
	 */
	public float downX = 0, currentX = 0L;
	private OnToggleListener listener;
	private boolean hasListener = false;
	private String tag;

	public SlipButton(Context context, AttributeSet as) {
		super(context, as);
		initResources();
	}

	public SlipButton(Context context) {
		super(context);
		initResources();
	}

	public void setChecked(boolean checked) {

		if (checked) {
			animating = true;
			this.checked = true;
			// The open background's width selects that background whatever its decoded size.
			currentX = openBackground.getWidth();
		} else {
			animating = false;
			this.checked = false;
			currentX = 0.0F;
		}
		refreshDrawableState();
		invalidate();
	}

	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		if (isEnabled) {
			this.enabled = true;
		} else {
			this.enabled = false;
		}
	}

	/**
	 * 初始化图片资源
	 */
	private void initResources() {

		openBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.open_icon_bg);
		closeBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.close_icon_bg);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.open_close_icon);

		leftRect = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		// Places the thumb flush with the closed background's right edge: with widths 100 and 40,
		// its left is 60.
		rightRect = new Rect(closeBackground.getWidth()
				- thumbBitmap.getWidth(), 0, closeBackground.getWidth(),
				thumbBitmap.getHeight());

		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		float x = 0;

		// animating makes the next draw reset currentX to the open background's width once.
		if (animating == true) {
			currentX = openBackground.getWidth();
			animating = false;
		}

		// 绘制底部png
		if (currentX < (openBackground.getWidth() / 2)) {

			canvas.drawBitmap(closeBackground, matrix, paint);
		} else {

			canvas.drawBitmap(openBackground, matrix, paint);
		}

		// 绘制开关滑块
		if (touching) {
			if (currentX >= ((float) openBackground.getWidth())) {
				// The thumb centres on the finger: with thumb width 40, currentX 30 gives x 10,
				// and any currentX of 100 or more gives 80 before clamping.
				x = openBackground.getWidth() - (thumbBitmap.getWidth() / 2);
			} else {
				x = currentX - (thumbBitmap.getWidth() / 2);
			}

		} else {
			if (checked)
				x = rightRect.left;
			else
				x = leftRect.left;
		}

		// Keeps the thumb inside the open background: x 80 clamps to 60, and a negative x clamps
		// to 0.
		if (x < 0) {
			x = 0;
		} else if (x > openBackground.getWidth() - thumbBitmap.getWidth()) {
			x = openBackground.getWidth() - thumbBitmap.getWidth();
		}

		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (enabled) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// A press outside the open background's bounds returns false and starts no drag.
				if (event.getX() > openBackground.getWidth()
						|| event.getY() > openBackground.getHeight()) {
					return handled;
				}
				touching = true;
				downX = event.getX();
				currentX = downX;

				break;

			case MotionEvent.ACTION_MOVE:

				currentX = event.getX();

				break;

			case MotionEvent.ACTION_UP:
				touching = false;

				boolean OldChecked = this.checked;
				// The release point, not the last move, decides the state; the listener fires only
				// if the state differs from before.
				if (event.getX() >= (openBackground.getWidth() / 2)) {
					this.checked = true;
				} else {
					this.checked = false;
				}

				if (hasListener) {
					if (OldChecked != this.checked) {
						listener.onToggle(tag, this.checked);
					}
				}

				break;

			default:

				// Any other action, such as cancel, settles the state from the last currentX
				// instead.
				touching = false;

				OldChecked = this.checked;
				if (currentX >= (openBackground.getWidth() / 2)) {
					this.checked = true;
				} else {
					this.checked = false;
				}

				if (hasListener) {
					if (OldChecked != this.checked) {
						listener.onToggle(tag, this.checked);
					}
				}
			}
			invalidate();
			handled = true;
		}
		return handled;
	}

	public void setOnToggleListener(String tag, OnToggleListener listener) {
		this.tag = tag;
		hasListener = true;
		this.listener = listener;
	}

	// 拖动开关事件触发接口
	public interface OnToggleListener {
		public void onToggle(String tag, boolean on);
	}

}
