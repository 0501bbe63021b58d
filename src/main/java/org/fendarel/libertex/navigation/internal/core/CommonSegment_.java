/*
 * Holds the one CommonSegment the app's screens share, and gives its mContext the application
 * context once, on the first request.
 */
package org.fendarel.libertex.navigation.internal.core;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonSegment_ extends CommonSegment
{

  private Context context_;

  private CommonSegment_(Context context) {
    context_ = context;
  }

  /**
   * Every caller gets the one instance, built on the application context by the first call.
   */
  public static CommonSegment_ getInstance_(Context context) {
    if (instance_ == null) {
      // The notifier is cleared while the bean is built, so the activity whose onCreate asked for
      // it gets no listeners from it; the earlier notifier is put back after.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new CommonSegment_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static CommonSegment_ instance_;

  private void init_() {
    mContext = context_;
  }

}
