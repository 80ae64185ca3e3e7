/*
 * Supplies four fixed pages to a ViewPager. The fragments are created once in the constructor and
 * kept in a list whose order (unit words, words, task, challenge) must match both the getItem
 * cases and getPageTitle. getItem returns the pre-built instance for a position with an empty
 * argument bundle. refresh forwards to that same instance, so the host can reload a page by its
 * index.
 */
package com.fenvolio.android.word.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvolio.android.word.R;

import java.util.ArrayList;
import java.util.List;

public class BootstrapPagerAdapter extends FragmentPagerAdapter {

	private final Resources resources;
	/**
	 * The index is the page position. getItem casts each entry to a concrete type, so reordering
	 * the adds causes a ClassCastException.
	 */
	List<BaseFragment> baseFragments;

	public BootstrapPagerAdapter(Resources res, FragmentManager fm) {
		super(fm);

		resources = res;

		baseFragments = new ArrayList<BaseFragment>();

		UnitWordFragment unitFragment = new UnitWordFragment();
		WordFragment wordFragment = new WordFragment();
		TaskFragment taskFragment = new TaskFragment();
		ChallengeFragment challengeFragment = new ChallengeFragment();
		baseFragments.add(unitFragment);
		baseFragments.add(wordFragment);
		baseFragments.add(taskFragment);
		baseFragments.add(challengeFragment);

	}

	@Override
	public int getCount() {
		// Hard-coded, so it must stay equal to the number of fragments added in the constructor.
		return 4;
	}

	@Override
	public Fragment getItem(int position) {

		Bundle args = new Bundle();

		BaseFragment baseFragment = null;

		switch (position) {
		case 0:
			UnitWordFragment unitFragment = (UnitWordFragment) baseFragments
					.get(position);
			baseFragment = unitFragment;
			unitFragment.setArguments(args);
			break;

		case 1:
			WordFragment wordFragment = (WordFragment) baseFragments
					.get(position);
			wordFragment.setArguments(args);
			baseFragment = wordFragment;
			break;
		case 2:
			TaskFragment taskFragment = (TaskFragment) baseFragments
					.get(position);
			taskFragment.setArguments(args);
			baseFragment = taskFragment;
			break;
		case 3:
			ChallengeFragment challengeFragment = (ChallengeFragment) baseFragments.get(position);
			challengeFragment.setArguments(args);
			baseFragment = challengeFragment;
			break;
			
		// A position outside 0..3 yields a null fragment.
		default:
			break;
		}

		return baseFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		String title = null;

		// Titles are mapped by position in the same order as the fragment list; any other position
		// gives a null title.
		switch (position) {
		case 0:
			title = resources.getString(R.string.page_users2);
			break;

		case 1:
			title = resources.getString(R.string.page_users);
			break;
		case 2:
			title = resources.getString(R.string.page_news);
			break;
		case 3:
			title = resources.getString(R.string.page_checkins);
			break;
		default:
			break;
		}

		return title;
	}

	public void refresh(int position) {

		// Throws IndexOutOfBoundsException for a position outside 0..3.
		baseFragments.get(position).refresh();

	}
}
