/*
 * Registers BootstrapModule's three providers with Dagger's object graph and lists the classes
 * that the graph may inject. getBindings puts each binding under its provided type's name. Before
 * get is called, the linker calls attach, which looks up the AccountManager or Context binding
 * that AndroidModule's adapter registers. getDependencies then reports that binding so the graph
 * links it first. Each get calls the module's @Provides method with the dependency's current
 * value, and all three bindings are flagged as singletons, so each module method runs once per
 * graph.
 */
package com.fenvolio.android.word;

import android.accounts.AccountManager;
import android.content.Context;

import com.fenvolio.android.word.authenticator.ApiKeyProvider;
import com.fenvolio.android.word.authenticator.LogoutService;
import com.fenvolio.android.word.core.UserAgentProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter for BootstrapModule, written by hand since annotation processing is off. INJECTS
 * names every class with an $$InjectAdapter that BootstrapApplication.inject is called with.
 */
public final class BootstrapModule$$ModuleAdapter extends ModuleAdapter<BootstrapModule> {
  /**
   * Each entry is "members/" plus a class name, the key Dagger uses for field injection of that
   * class; ObjectGraph.inject refuses a class whose key is not listed in some module's injects.
   */
  private static final String[] INJECTS = {
      "members/com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity",
      "members/com.fenvolio.android.word.ui.CarouselActivity",
      "members/com.fenvolio.android.word.ui.UnitWordFragment",
      "members/com.fenvolio.android.word.ui.WordFragment",
      "members/com.fenvolio.android.word.ui.TaskFragment",
      "members/com.fenvolio.android.word.ui.WordActivity",
      "members/com.fenvolio.android.word.ui.WordActivity_B",
      "members/com.fenvolio.android.word.ui.UserPageActivity",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public BootstrapModule$$ModuleAdapter() {
    // The flags match the annotation: complete is false because Context and AccountManager come
    // from AndroidModule, and library is false.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  protected BootstrapModule newModule() {
    return new BootstrapModule();
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    // The keys must equal the type names that injection points request; the AccountManager and
    // Context these bindings need are not put here but found at link time.
    map.put("com.fenvolio.android.word.authenticator.ApiKeyProvider", new ProvideApiKeyProviderProvidesAdapter(module));
    map.put("com.fenvolio.android.word.core.UserAgentProvider", new ProvideUserAgentProviderProvidesAdapter(module));
    map.put("com.fenvolio.android.word.authenticator.LogoutService", new ProvideLogoutServiceProvidesAdapter(module));
  }

  public static final class ProvideApiKeyProviderProvidesAdapter extends Binding<ApiKeyProvider>
      implements Provider<ApiKeyProvider> {
    private final BootstrapModule module;
    private Binding<AccountManager> accountManager;

    public ProvideApiKeyProviderProvidesAdapter(BootstrapModule module) {
      // Unlike the bindings of AndroidModule's adapter, this one does not call setLibrary(true),
      // in line with the module's library flag.
      super("com.fenvolio.android.word.authenticator.ApiKeyProvider", null, IS_SINGLETON, "com.fenvolio.android.word.BootstrapModule.provideApiKeyProvider()");
      this.module = module;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves to AndroidModule's AccountManager binding; if no module in the graph provides
      // that key, linking fails and names BootstrapModule as the requester.
      accountManager = (Binding<AccountManager>) linker.requestBinding("android.accounts.AccountManager", BootstrapModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares the single dependency, so the graph links it before this binding is used.
      getBindings.add(accountManager);
    }

    @Override
    public ApiKeyProvider get() {
      // accountManager.get() returns the single AccountManager, so ApiKeyProvider works on the
      // same instance that LogoutService gets.
      return module.provideApiKeyProvider(accountManager.get());
    }
  }

  public static final class ProvideUserAgentProviderProvidesAdapter extends Binding<UserAgentProvider>
      implements Provider<UserAgentProvider> {
    private final BootstrapModule module;
    private Binding<Context> context;

    public ProvideUserAgentProviderProvidesAdapter(BootstrapModule module) {
      super("com.fenvolio.android.word.core.UserAgentProvider", null, IS_SINGLETON, "com.fenvolio.android.word.BootstrapModule.provideUserAgentProvider()");
      this.module = module;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves to AndroidModule's binding for the application context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BootstrapModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserAgentProvider get() {
      // UserAgentProvider keeps this context and builds its string only on first use.
      return module.provideUserAgentProvider(context.get());
    }
  }

  public static final class ProvideLogoutServiceProvidesAdapter extends Binding<LogoutService>
      implements Provider<LogoutService> {
    private final BootstrapModule module;
    private Binding<AccountManager> accountManager;

    public ProvideLogoutServiceProvidesAdapter(BootstrapModule module) {
      super("com.fenvolio.android.word.authenticator.LogoutService", null, IS_SINGLETON, "com.fenvolio.android.word.BootstrapModule.provideLogoutService()");
      this.module = module;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks for the same AccountManager key as the ApiKeyProvider adapter, so both helpers share
      // one instance.
      accountManager = (Binding<AccountManager>) linker.requestBinding("android.accounts.AccountManager", BootstrapModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(accountManager);
    }

    @Override
    public LogoutService get() {
      // Built once because of IS_SINGLETON, so every injected LogoutService is the same object.
      return module.provideLogoutService(accountManager.get());
    }
  }
}
