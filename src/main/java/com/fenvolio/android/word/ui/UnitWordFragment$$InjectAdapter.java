/*
 * Binds UnitWordFragment into a Dagger 1 object graph. attach asks the Linker for the bindings of
 * the two injected fields and for BaseFragment's members binding. getDependencies reports those
 * three bindings as members-injection dependencies. get creates a fragment and fills it through
 * injectMembers. attach must run before get or injectMembers, because both read the binding fields
 * that attach sets.
 */
package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.authenticator.LogoutService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UnitWordFragment$$InjectAdapter extends Binding<UnitWordFragment> implements Provider<UnitWordFragment>, MembersInjector<UnitWordFragment> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<LogoutService> logoutService;
  private Binding<BaseFragment> supertype;

  public UnitWordFragment$$InjectAdapter() {
    // The first key is the provider key and the "members/" key is the members-injection key; false
    // marks the binding as not a singleton, so each get returns a new fragment.
    super("com.fenvolio.android.word.ui.UnitWordFragment", "members/com.fenvolio.android.word.ui.UnitWordFragment", false, UnitWordFragment.class);
  }

  @Override public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", UnitWordFragment.class);
    logoutService = (Binding<LogoutService>) linker.requestBinding("com.fenvolio.android.word.authenticator.LogoutService", UnitWordFragment.class);
    // The "members/" key asks for BaseFragment's members injector rather than a provider, so the
    // fields declared in the superclass can be filled too.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvolio.android.word.ui.BaseFragment", UnitWordFragment.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(logoutService);
    injectMembersBindings.add(supertype);
  }

  @Override public UnitWordFragment get() {
    UnitWordFragment result = new UnitWordFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UnitWordFragment object) {
    object.serviceProvider = serviceProvider.get();
    object.logoutService = logoutService.get();
    // The superclass injector runs after this class's own two fields are set, so BaseFragment's
    // injected fields are filled as well.
    supertype.injectMembers(object);
  }

}
