package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class DrawerSegment_ extends DrawerSegment
{

  private Context context_;

  private DrawerSegment_(Context context) {
    context_ = context;
  }

  /**
   * Every caller gets the one instance, built on the application context by the first call, so
   * the main screen and the confirm screen refresh the same drawer.
   */
  public static DrawerSegment_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DrawerSegment_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static DrawerSegment_ instance_;

  private void init_() {
    mContext = context_;
    mCommonSegment = CommonSegment_.getInstance_(context_);
    popupSegment = PopupSegment_.getInstance_(context_);
    initAdapter();
  }

}
