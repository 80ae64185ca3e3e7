/*
 * Dagger binding for WordActivity_B. attach asks the linker for the BootstrapServiceProvider
 * binding, and getDependencies reports it as a members dependency. injectMembers copies that
 * binding's value into the activity's serviceProvider field. get builds a new instance and injects
 * it, so attach must run before either of them.
 */
package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WordActivity_B$$InjectAdapter extends Binding<WordActivity_B> implements Provider<WordActivity_B>, MembersInjector<WordActivity_B> {
  private Binding<BootstrapServiceProvider> serviceProvider;

  public WordActivity_B$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // activity.
    super("com.fenvolio.android.word.ui.WordActivity_B", "members/com.fenvolio.android.word.ui.WordActivity_B", false, WordActivity_B.class);
  }

  @Override public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", WordActivity_B.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
  }

  @Override public WordActivity_B get() {
    WordActivity_B result = new WordActivity_B();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WordActivity_B object) {
    object.serviceProvider = serviceProvider.get();
  }

}
