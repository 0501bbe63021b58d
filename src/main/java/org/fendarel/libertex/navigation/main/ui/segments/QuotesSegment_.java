/*
 * Builds the process-wide QuotesSegment on first request, setting the application field before
 * init runs. It reroutes parseQuotes through a main-looper Handler so that rate batches arriving
 * on other threads reach the list on the UI thread.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.rmng.model.thread.Quotes;

public final class QuotesSegment_ extends QuotesSegment
{

  private Context context_;

  private QuotesSegment_(Context context) {
    context_ = context;
  }

  /**
   * Keeps the application context, not the caller's, and swaps out the view notifier only while
   * constructing and initialising.
   */
  public static QuotesSegment_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new QuotesSegment_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static QuotesSegment_ instance_;

  private Handler handler_ = new Handler(Looper.getMainLooper());

  private void init_() {
    mApp = LxApplication_.getInstance();
    init();
  }

  @Override
  public void parseQuotes(final Quotes accountQuotes) {
      handler_.post(new Runnable() {

        @Override
        public void run() {
          QuotesSegment_.super.parseQuotes(accountQuotes);
      }
      }
      );
    }

}
