/*
 * Dagger module adapter for RootModule. It declares no entry points or static injections, is
 * marked complete and not overriding, and includes AndroidModule and BootstrapModule. newModule
 * creates the module instance.
 */
package com.fenvolio.android.word;

import dagger.internal.ModuleAdapter;

public final class RootModule$$ModuleAdapter extends ModuleAdapter<RootModule> {
  private static final String[] INJECTS = {};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {
      AndroidModule.class, BootstrapModule.class,
  };

  public RootModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  protected RootModule newModule() {
    return new RootModule();
  }
}
