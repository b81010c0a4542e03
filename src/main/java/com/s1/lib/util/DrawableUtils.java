package com.s1.lib.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {

	/** The pressed picture while pressed or selected, else the normal one. */
	public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] { android.R.attr.state_selected }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}

	/** As the two-picture selector, and the third picture while the view is disabled. */
	public static StateListDrawable createSelector(Drawable normal, Drawable pressed, Drawable disabled) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] { android.R.attr.state_selected }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}

	public static StateListDrawable createSelectorWithDisabled(Drawable normal, Drawable pressed, Drawable disabled) {
		return createSelector(normal, pressed, disabled);
	}
}
