package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a mapping from a key to the code to create and inject that key.
 * Frameworks use bindings to resolve the dependency graph: to create an instance of a resolved key, the framework executes its binding.
 */
public final class WordFragment$$InjectAdapter extends Binding<WordFragment> implements Provider<WordFragment>, MembersInjector<WordFragment> {
  /**
   * Binds WordFragment's injected field and its BaseFragment members.
   */
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BaseFragment> supertype;

  public WordFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() builds a new fragment.
    super("com.fenvolio.android.word.ui.WordFragment", "members/com.fenvolio.android.word.ui.WordFragment", false, WordFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", WordFragment.class);
    // Requests BaseFragment's members binding so inherited fields are injected as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvolio.android.word.ui.BaseFragment", WordFragment.class, false, true);
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WordFragment get() {
    WordFragment result = new WordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WordFragment object) {
    // The own field is set first, then BaseFragment's members are injected.
    object.serviceProvider = serviceProvider.get();
    supertype.injectMembers(object);
  }

}
