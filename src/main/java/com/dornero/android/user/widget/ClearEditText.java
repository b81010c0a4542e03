package com.dornero.android.user.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/** An input with a clear button at its right end while it holds text; tapping the button empties it. */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;
	private Drawable clearPressedDrawable;

	public ClearEditText(Context context) {
		super(context);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showClear(false);
			}
		});
	}

	public void setClearDrawables(Drawable normal, Drawable pressed) {
		this.clearDrawable = normal;
		this.clearPressedDrawable = pressed;
		showClear(false);
	}

	private void showClear(boolean pressed) {
		Drawable clear = length() == 0 ? null : (pressed ? clearPressedDrawable : clearDrawable);
		setCompoundDrawablesWithIntrinsicBounds(null, null, clear, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			showClear(false);
		}
		if (length() > 0 && event.getX() > getWidth() - getTotalPaddingRight()) {
			if (action == MotionEvent.ACTION_DOWN) {
				showClear(true);
			} else if (action == MotionEvent.ACTION_UP) {
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
