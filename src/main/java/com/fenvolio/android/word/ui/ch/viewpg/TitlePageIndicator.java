package com.fenvolio.android.word.ui.ch.viewpg;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of the pager's page titles above a ViewPager. The current page's title is highlighted, and
 * tapping a title turns to its page.
 */
public class TitlePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = Color.parseColor("#FF1E88C8");
	private static final int COLOR_NORMAL = Color.parseColor("#FF666666");

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Shows one title per page of the pager's adapter and follows the pager from now on.
	 */
	public void setViewPager(final ViewPager view) {
		removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 12, 0, 12);
			final int page = i;
			title.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					view.setCurrentItem(page);
				}
			});
			addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		view.setOnPageChangeListener(this);
		onPageSelected(view.getCurrentItem());
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			title.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
