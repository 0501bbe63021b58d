/*
 * Hands every caller one shared ObservableSegment, created on the first call with the application
 * context.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ObservableSegment_ extends ObservableSegment
{

  private Context context_;

  private ObservableSegment_(Context context) {
    context_ = context;
  }

  /**
   * Every caller gets the one instance, built on the application context by the first call.
   */
  public static ObservableSegment_ getInstance_(Context context) {
    if (instance_ == null) {
      // No notifier is current while the bean is built, so nothing is registered for view
      // callbacks. The caller's notifier is restored afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ObservableSegment_(context.getApplicationContext());
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static ObservableSegment_ instance_;

}
