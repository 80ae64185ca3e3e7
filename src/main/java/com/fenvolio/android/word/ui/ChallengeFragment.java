/*
 * A home page with fixed content, used through the BaseFragment type.
 */
package com.fenvolio.android.word.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolio.android.word.R;

/**
 * The challenge page, the last page of the home pager. It shows the activity_challenge layout;
 * it holds no data, so a refresh has nothing to reload.
 */
public class ChallengeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the layout root's layout parameters; the fragment
		// manager adds the returned view to the container.
		return inflater.inflate(R.layout.activity_challenge, null);
	}

	@Override
	public void refresh() {
	}
}
