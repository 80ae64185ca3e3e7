package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to instantiate {@link TaskFragment}.
 */
public final class TaskFragment$$InjectAdapter extends Binding<TaskFragment> implements Provider<TaskFragment>, MembersInjector<TaskFragment> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<BaseFragment> supertype;

  public TaskFragment$$InjectAdapter() {
    // The "members/" key names the members-injection binding. false means a new instance is made
    // on every get.
    super("com.fenvolio.android.word.ui.TaskFragment", "members/com.fenvolio.android.word.ui.TaskFragment", false, TaskFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the target {@link Linker} to link the members
   * that are entry points to the object graph, allowing this binding to inject
   * dependencies. This will also invoke this method on its supertype, if it exists.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    serviceProvider = (Binding<BootstrapServiceProvider>) linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", TaskFragment.class);
    // The last two arguments allow a supertype binding that has no injections of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvolio.android.word.ui.BaseFragment", TaskFragment.class, false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the target {@link Linker} to retrieve the
   * dependencies of this binding if {@link #attach(Linker)} is invoked. This includes the dependencies of its
   * supertype if it exists.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are member dependencies. getBindings stays empty because the constructor takes
    // no arguments.
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public TaskFragment get() {
    TaskFragment result = new TaskFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TaskFragment object) {
    object.serviceProvider = serviceProvider.get();
    // This class's field is set first, then the supertype's members.
    supertype.injectMembers(object);
  }

}
