/*
 * Dagger binding that creates and injects WordActivity. attach asks the linker for the
 * BootstrapServiceProvider binding, getDependencies reports it as a members-injection dependency,
 * and injectMembers copies its current value into the activity's serviceProvider field. get builds
 * a WordActivity and injects it the same way, so attach must run before get or injectMembers.
 */
package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WordActivity$$InjectAdapter extends Binding<WordActivity> implements Provider<WordActivity>, MembersInjector<WordActivity> {
	private Binding<BootstrapServiceProvider> serviceProvider;

	public WordActivity$$InjectAdapter() {
		super("com.fenvolio.android.word.ui.WordActivity", "members/com.fenvolio.android.word.ui.WordActivity", false, WordActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		serviceProvider = (Binding<BootstrapServiceProvider>) linker
				.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", WordActivity.class);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(serviceProvider);
	}

	@Override
	public WordActivity get() {
		WordActivity result = new WordActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(WordActivity object) {
		object.serviceProvider = serviceProvider.get();
	}

}
