package com.fenvolio.android.word.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Views;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.viewpg.TitlePageIndicator;

/**
 * Injects views into the fields of [CarouselActivity].
 */
public class CarouselActivity$$ViewInjector {
  /**
   * Injects views into the fields in the argument `target`. The
   * argument `source` is the root activity view that is searched
   * for the views.
   *
   * Derived from the `@InjectView` annotations in the
   * `com.fenvolio.android.word.ui.CarouselActivity` type.
   *
   * @param finder The object to use for finding views.
   * @param target The target object for field injections.
   * @param source The root view of the target.
   */
  public static void inject(Views.Finder finder, CarouselActivity target, Object source) {
    // Both ids must exist under source, and each view must be of the field's type, or the cast
    // fails. Run this only after carousel_view is attached.
    View view = finder.findById(source, R.id.tpi_header);
    target.indicator = (TitlePageIndicator) view;
    view = finder.findById(source, R.id.vp_pages);
    target.pager = (ViewPager) view;
  }
}
