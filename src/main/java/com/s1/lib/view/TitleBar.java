package com.s1.lib.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.UiTool;

/** The dialog's header: a title in the middle, a button on each side. */
public class TitleBar extends RelativeLayout {
	private final TextView titleView;
	private final Button leftButton;
	private final Button rightButton;

	public TitleBar(Activity activity, UserPlugin userPlugin) {
		super(activity);
		UiTool uiTool = userPlugin.getUiTool();
		int size = uiTool.scaleSize(60.0F);
		setMinimumHeight(size);

		leftButton = new Button(activity);
		LayoutParams leftLp = new LayoutParams(size, size);
		leftLp.addRule(ALIGN_PARENT_LEFT);
		leftLp.addRule(CENTER_VERTICAL);
		leftLp.leftMargin = uiTool.scaleSize(10.0F);
		addView(leftButton, leftLp);

		rightButton = new Button(activity);
		LayoutParams rightLp = new LayoutParams(size, size);
		rightLp.addRule(ALIGN_PARENT_RIGHT);
		rightLp.addRule(CENTER_VERTICAL);
		addView(rightButton, rightLp);

		titleView = new TextView(activity);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setTextSize(2, 18.0F);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(CENTER_IN_PARENT);
		addView(titleView, titleLp);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setLeftButtonBackground(Drawable background) {
		leftButton.setBackgroundDrawable(background);
	}

	public void setLeftButtonClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}
}
