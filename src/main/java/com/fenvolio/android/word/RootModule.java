/*
 * Combines AndroidModule and BootstrapModule into one Dagger module without bindings of its own.
 */
package com.fenvolio.android.word;

@dagger.Module(includes = {
		AndroidModule.class, BootstrapModule.class })
public class RootModule {

}
