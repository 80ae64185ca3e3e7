/*
 * Opens a DBManager and builds a handleWord helper over the "user_select" preferences whenever a
 * view is requested, but returns null, so the fragment draws no UI; refresh does nothing.
 */
package com.fenvolio.android.word.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.dao.handleWord;

public class AnswerFragment extends BaseFragment {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		@SuppressWarnings("unused")
		DBManager dBManager = new DBManager(getActivity());
		// This is the same private "user_select" file in which the choose-edition and choose-book
		// screens store their selections.
		sharedPreferences = getActivity().getSharedPreferences("user_select",
				Context.MODE_PRIVATE);
		@SuppressWarnings("unused")
		handleWord hw = new handleWord(this.getActivity(), sharedPreferences);
		return null;

		
	}

	@Override
	public void refresh() {
		
	}

}
