/*
 * Dagger binding for BootstrapServiceProvider. attach looks up the bindings for the key provider
 * and the user agent provider. get builds an instance with the no-argument constructor, then fills
 * both injected fields from those bindings. attach must run before get or injectMembers, since
 * both read the fields it sets.
 */
package com.fenvolio.android.word;

import com.fenvolio.android.word.authenticator.ApiKeyProvider;
import com.fenvolio.android.word.core.UserAgentProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BootstrapServiceProvider$$InjectAdapter extends Binding<BootstrapServiceProvider> implements Provider<BootstrapServiceProvider>, MembersInjector<BootstrapServiceProvider> {
  private Binding<ApiKeyProvider> keyProvider;
  private Binding<UserAgentProvider> userAgentProvider;

  public BootstrapServiceProvider$$InjectAdapter() {
    // Passes the provision key, the members-injection key, false for not a singleton, and the
    // class that asks for the binding.
    super("com.fenvolio.android.word.BootstrapServiceProvider", "members/com.fenvolio.android.word.BootstrapServiceProvider", false, BootstrapServiceProvider.class);
  }

  @Override public void attach(Linker linker) {
    keyProvider = (Binding<ApiKeyProvider>) linker.requestBinding("com.fenvolio.android.word.authenticator.ApiKeyProvider", BootstrapServiceProvider.class);
    userAgentProvider = (Binding<UserAgentProvider>) linker.requestBinding("com.fenvolio.android.word.core.UserAgentProvider", BootstrapServiceProvider.class);
  }

  /**
   * Both dependencies are field injections, so they go into the members set and the get set stays
   * empty.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(keyProvider);
    injectMembersBindings.add(userAgentProvider);
  }

  @Override public BootstrapServiceProvider get() {
    BootstrapServiceProvider result = new BootstrapServiceProvider();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BootstrapServiceProvider object) {
    object.keyProvider = keyProvider.get();
    object.userAgentProvider = userAgentProvider.get();
  }

}
