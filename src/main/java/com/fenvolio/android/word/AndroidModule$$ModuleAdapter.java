/*
 * Registers AndroidModule's two providers with Dagger's object graph. getBindings puts one Binding
 * per provided type in the map, under the type's fully qualified name, and the graph later asks
 * each binding for its value through get. The AccountManager binding depends on the Context
 * binding, so the linker must call its attach before get runs, or its context field is still null.
 * Both bindings pass IS_SINGLETON and call setLibrary(true), so the graph keeps one value of each
 * and does not report them as unused.
 */
package com.fenvolio.android.word;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter for AndroidModule, written by hand since annotation processing is off: one
 * binding per @Provides method, keyed by the provided type's name.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = {};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public AndroidModule$$ModuleAdapter() {
    // The three flags match the module's annotation, with complete = false and library = true; the
    // inject, static-injection and include lists are all empty.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  protected AndroidModule newModule() {
    return new AndroidModule();
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    // Keys must be the exact type names that injection points request, since the graph finds a
    // binding only by this string.
    map.put("android.content.Context", new ProvideAppContextProvidesAdapter(module));
    map.put("android.accounts.AccountManager", new ProvideAccountManagerProvidesAdapter(module));
  }

  public static final class ProvideAppContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvideAppContextProvidesAdapter(AndroidModule module) {
      // The null is the members-injection key, because a provided value has no members to inject;
      // the last string names the @Provides method in binding errors.
      super("android.content.Context", null, IS_SINGLETON, "com.fenvolio.android.word.AndroidModule.provideAppContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Because the binding is flagged IS_SINGLETON, the graph keeps the first Context this
      // returns and reuses it.
      return module.provideAppContext();
    }
  }

  public static final class ProvideAccountManagerProvidesAdapter extends Binding<AccountManager>
      implements Provider<AccountManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideAccountManagerProvidesAdapter(AndroidModule module) {
      super("android.accounts.AccountManager", null, IS_SINGLETON, "com.fenvolio.android.word.AndroidModule.provideAccountManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Looks up the Context binding registered above; the second argument names the requester if
      // no module provides that key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting context here lets the graph link and check it before this binding is used.
      getBindings.add(context);
    }

    @Override
    public AccountManager get() {
      // context.get() yields the one application Context, so the AccountManager is always built
      // from it.
      return module.provideAccountManager(context.get());
    }
  }
}
