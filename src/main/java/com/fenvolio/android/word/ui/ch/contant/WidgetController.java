/*
 * Static helpers that read a view's size and window position; apart from measuring, they leave the
 * view unchanged.
 */
package com.fenvolio.android.word.ui.ch.contant;

import android.view.View;

/**
 * Size and position of a view, for animations that move it relative to where it is laid out.
 */
public class WidgetController {

	/**
	 * The view's height; a view that has not been laid out yet is measured first.
	 */
	public static int getHeight(View view) {
		if (view.getHeight() > 0)
			return view.getHeight();
		// UNSPECIFIED with size 0 lets the view take the size it wants, so the result is its
		// natural content height, not one bounded by a parent.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}

	/**
	 * The view's position in its window: index 0 gives x, 1 gives y.
	 */
	public static int getLayout(View view, int index) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return location[index];
	}
}
