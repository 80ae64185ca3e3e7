/*
 * Supplies BootstrapAuthenticatorActivity instances to Dagger and fills their injected fields.
 * attach resolves the two bindings it needs by string key, and getDependencies reports them to the
 * graph. get builds an activity and passes it to injectMembers, which sets serviceProvider and
 * then lets the superclass's members binding inject its own fields. attach must run before get or
 * injectMembers, because both read the bindings it sets.
 */
package com.fenvolio.android.word.authenticator;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to instantiate the {@link BootstrapAuthenticatorActivity}
 * activity.
 * 
 */

public final class BootstrapAuthenticatorActivity$$InjectAdapter extends
		Binding<BootstrapAuthenticatorActivity> implements
		Provider<BootstrapAuthenticatorActivity>,
		MembersInjector<BootstrapAuthenticatorActivity> {
	/**
	 * Both bindings stay null until attach runs.
	 */
	private Binding<BootstrapServiceProvider> serviceProvider;
	private Binding<SherlockAccountAuthenticatorActivity> supertype;

	public BootstrapAuthenticatorActivity$$InjectAdapter() {
		// The first key is the key this binding provides, the second is its members-injection key,
		// and false marks it as not a singleton.
		super(
				"com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity",
				"members/com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity",
				false, BootstrapAuthenticatorActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding(
				"com.fenvolio.android.word.BootstrapServiceProvider",
				BootstrapAuthenticatorActivity.class);
		// The "members/" key asks only for field injection of the superclass, not for constructing
		// one.
		supertype = (Binding<SherlockAccountAuthenticatorActivity>) linker
				.requestBinding(
						"members/com.fenvolio.android.word.authenticator.SherlockAccountAuthenticatorActivity",
						BootstrapAuthenticatorActivity.class, false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Both go in the members set because they are used only while filling fields; get builds
		// the activity with a no-argument constructor.
		injectMembersBindings.add(serviceProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public BootstrapAuthenticatorActivity get() {
		BootstrapAuthenticatorActivity result = new BootstrapAuthenticatorActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(BootstrapAuthenticatorActivity object) {
		object.serviceProvider = serviceProvider.get();
		// The superclass's injection runs after this class's field, so both levels of the
		// hierarchy are filled.
		supertype.injectMembers(object);
	}

}
