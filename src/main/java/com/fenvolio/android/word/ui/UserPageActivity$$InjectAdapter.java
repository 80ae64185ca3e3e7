/*
 * Binds UserPageActivity into a Dagger 1 graph with its single injected field. attach looks up the
 * BootstrapServiceProvider binding, and getDependencies reports it. injectMembers sets the field,
 * and get creates an instance and injects it. attach must run before get or injectMembers.
 */
package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserPageActivity$$InjectAdapter extends Binding<UserPageActivity> implements Provider<UserPageActivity>, MembersInjector<UserPageActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;

  public UserPageActivity$$InjectAdapter() {
    // false marks the binding as not a singleton.
    super("com.fenvolio.android.word.ui.UserPageActivity", "members/com.fenvolio.android.word.ui.UserPageActivity", false, UserPageActivity.class);
  }

  @Override public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", UserPageActivity.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
  }

  @Override public UserPageActivity get() {
    UserPageActivity result = new UserPageActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UserPageActivity object) {
    // No superclass binding is requested, so only this one field is set.
    object.serviceProvider = serviceProvider.get();
  }

}
