/*
 * Base for fragments that load String content through a LoaderManager and report loader errors as
 * toasts. refresh and forceRefresh restart loader 0, and the forced variant adds a bundle flag
 * that loaders can test with isForceRefresh. onLoadFinished takes any exception held by a
 * ThrowableLoader, toasts the subclass's message for it, and then shows the list. The options
 * menu's choose item leaves for ChooseVersionActivity. Refresh and menu handling first check
 * isUsable, because a detached fragment has no activity.
 */
package com.fenvolio.android.word.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvolio.android.word.R;
import com.github.kevinsawicki.wishlist.Toaster;
import com.github.kevinsawicki.wishlist.ViewUtils;

public abstract class BaseFragment2<E> extends Fragment implements
		LoaderManager.LoaderCallbacks<String> {

	protected boolean listShown;
	protected String items;

	private static final String FORCE_REFRESH = "forceRefresh";
	protected RelativeLayout relative_word;
	@SuppressWarnings("unused")
	protected ProgressBar progressBar;

	public abstract View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * A null bundle and a missing key both count as not forced.
	 */
	protected static boolean isForceRefresh(Bundle args) {
		return args != null && args.getBoolean(FORCE_REFRESH, false);
	}

	@Override
	public void onDestroyView() {

		// Cleared with the view so that a recreated view starts with the list not shown and no
		// stale progress bar reference.
		listShown = false;
		progressBar = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
		inflater.inflate(R.menu.bootstrap, optionsMenu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns false while detached so the item is not handled without an activity.
		if (!isUsable())
			return false;

		switch (item.getItemId()) {

		case R.id.choise:
			navigateToChooseCategory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void forceRefresh() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(FORCE_REFRESH, true);
		refresh(bundle);
	}

	public void refresh() {
		refresh(null);
	}

	private void refresh(Bundle bundle) {
		if (isUsable()) {
			// The id is always 0. restartLoader drops any load already running for that id and
			// starts a new one with the given bundle, or null for a normal refresh.
			getLoaderManager().restartLoader(0, bundle, this);
		}
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String items) {

		// Completed the initial load so show the list
		Exception exception = getException(loader);
		// The list is shown on both paths. An error only adds a toast first.
		if (exception != null) {
			showError(getErrorMessage(exception));
			showList();
		} else
			showList();
	}

	public void navigateToChooseCategory() {

		Intent intent = new Intent(this.getActivity(),
				ChooseVersionActivity.class);
		startActivity(intent);
		// Finishing the host means Back from the chooser does not return to it.
		this.getActivity().finish();

	}

	@Override
	public void onLoaderReset(Loader<String> loader) {

	}

	protected abstract int getErrorMessage(Exception exception);

	protected void showList() {
		// isResumed picks the animate flag, so the change is not animated before the fragment is
		// resumed.
		setListShown(true, isResumed());

	}

	protected void showError(int message) {

		Toaster.showLong(getActivity(), message);

	}

	protected Exception getException(Loader<String> loader) {
		// Only a ThrowableLoader can carry an exception; any other loader type gives null.
		return loader instanceof ThrowableLoader ? ((ThrowableLoader<?>) loader)
				.clearException() : null;
	}

	protected void refreshWithProgress() {
		setListShown(false);
		refresh();
	}

	private BaseFragment2<E> show(View view) {
		// setGone false makes the view visible and true removes it from layout. Both return this
		// so calls can be chained.
		ViewUtils.setGone(view, false);
		return this;
	}

	private BaseFragment2<E> hide(View view) {
		ViewUtils.setGone(view, true);
		return this;
	}

	public BaseFragment2<E> setListShown(boolean shown) {
		return setListShown(shown, true);
	}

	public BaseFragment2<E> setListShown(boolean shown, boolean animate) {
		return this;
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	protected boolean isUsable() {
		return getActivity() != null;
	}
}
