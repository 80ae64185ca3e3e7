package com.fenvolio.android.word.ui;

import com.fenvolio.android.word.BootstrapServiceProvider;
import com.fenvolio.android.word.authenticator.LogoutService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects [CarouselActivity] using Dagger.
 *
 */
public final class CarouselActivity$$InjectAdapter extends Binding<CarouselActivity>
    implements Provider<CarouselActivity>, MembersInjector<CarouselActivity> {
  private Binding<BootstrapServiceProvider> serviceProvider;
  private Binding<LogoutService> logoutService;
  private Binding<BootstrapFragmentActivity> supertype;

  /**
   * Creates an instance of the adapter and sets the fully qualified name.
   */
  public CarouselActivity$$InjectAdapter() {
    // Registers the provide key and the members key for CarouselActivity.
    super("com.fenvolio.android.word.ui.CarouselActivity", "members/com.fenvolio.android.word.ui.CarouselActivity", false, CarouselActivity.class);
  }

  /**
   * Requests the bindings for the injected fields and the supertype.
   */
  @Override
  public void attach(Linker linker) {
    // Binding requests are made in attach, so the linker resolves them before any get or
    // injectMembers call.
    serviceProvider = (Binding<BootstrapServiceProvider>)linker.requestBinding("com.fenvolio.android.word.BootstrapServiceProvider", CarouselActivity.class);
    logoutService = (Binding<LogoutService>)linker.requestBinding("com.fenvolio.android.word.authenticator.LogoutService", CarouselActivity.class);
    // Requests injection of BootstrapFragmentActivity's members, so its fields are filled as well.
    supertype = (Binding<BootstrapFragmentActivity>) linker.requestBinding(
        "members/com.fenvolio.android.word.ui.BootstrapFragmentActivity", CarouselActivity.class, false, true);
  }

  /**
   * Collects all binding objects for fields in the object graph for this injector class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceProvider);
    injectMembersBindings.add(logoutService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance for the injectable class with members injected.
   */
  @Override
  public CarouselActivity get() {
    // Builds a new instance on every call, using the no-argument constructor.
    CarouselActivity result = new CarouselActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members into the provided argument for the injectable class.
   */
  @Override
  public void injectMembers(CarouselActivity object) {
    // Fills this class's two @Inject fields first, then those of the superclass.
    object.serviceProvider = serviceProvider.get();
    object.logoutService = logoutService.get();
    supertype.injectMembers(object);
  }

}
