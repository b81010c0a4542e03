package com.dornero.android.user.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.widget.ClearEditText;

/**
 * Sizes are laid out for a 720 px short screen side and scaled to the real one; also builds the
 * labelled input rows of the login screen.
 */
public class UiTool {
	private static final float DESIGN_SIZE = 720.0F;

	private final Activity activity;
	private final UserPlugin userPlugin;
	private final float density;
	private final float scale;

	public UiTool(Activity activity, UserPlugin userPlugin) {
		this.activity = activity;
		this.userPlugin = userPlugin;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		this.density = dm.density;
		this.scale = Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_SIZE;
	}

	public int scaleSize(float size) {
		return (int) (size * scale + 0.5F);
	}

	public int dipToPx(float dip) {
		return (int) (dip * density + 0.5F);
	}

	public int scaleToScreen(int size) {
		return scaleSize(size);
	}

	public Drawable scaleDrawable(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return new BitmapDrawable(activity.getResources(),
				Bitmap.createScaledBitmap(bitmap, scaleSize(bitmap.getWidth()), scaleSize(bitmap.getHeight()), true));
	}

	public LinearLayout createInputRow(String label, int inputId, String hint, boolean password) {
		return createInputRow(label, inputId, hint, password, 0);
	}

	/** maxLength 0 leaves the length open. */
	public LinearLayout createInputRow(String label, int inputId, String hint, boolean password, int maxLength) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dipToPx(10.0F), 0, 0, 0);

		TextView labelView = new TextView(activity);
		labelView.setText(label);
		labelView.setTextColor(Color.BLACK);
		labelView.setTextSize(2, 15.0F);
		row.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ClearEditText input = new ClearEditText(activity);
		input.setId(inputId);
		input.setClearDrawables(userPlugin.getDrawable("dgc_edit_clear.png"), userPlugin.getDrawable("dgc_edit_clear_action.png"));
		input.setHint(hint);
		input.setSingleLine(true);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setTextSize(2, 15.0F);
		input.setPadding(dipToPx(7.0F), dipToPx(7.0F), dipToPx(7.0F), dipToPx(7.0F));
		if (password) {
			// TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
			input.setInputType(129);
		}
		if (maxLength > 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputLp.weight = 1.0F;
		row.addView(input, inputLp);
		return row;
	}

	public LinearLayout createLimitedInputRow(String label, int inputId, String hint, boolean password, int maxLength) {
		return createInputRow(label, inputId, hint, password, maxLength);
	}
}
