/*
 * Adds view binding, dependency lookup and event threading to CloseInvestPositionFragment. In
 * onCreate, init_ registers this fragment on its own notifier and fetches the popup, common and UI
 * segments for the activity. Then onCreateView keeps or inflates the content view, and
 * onViewCreated fires onViewChanged. That binds every widget field, attaches the two button click
 * handlers and finally calls afterViews. Position-update events are replayed on the main thread,
 * and a nested builder creates instances that carry fragment arguments.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.editinvest.ui.segments.UISegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.rateview.RateView;

public final class CloseInvestPositionFragment_
  extends CloseInvestPositionFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so that the registration inside init_ lands on this
    // fragment's own notifier. The previous one is restored after super.onCreate, so registrations
    // made elsewhere are unaffected. init_ runs before super.onCreate, so the segments are already
    // set when the parent's onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // The view is null before onCreateView and after onDestroyView, so lookups only succeed
    // between those two calls.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the parent takes priority, and fragment_edit_invest is only inflated when
    // it returns null. attachToRoot is false because the fragment manager adds the view to the
    // container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_edit_invest, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Only the root reference is dropped, so later findViewById calls return null. The widget
    // fields bound in onViewChanged keep their old views.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each segment is looked up per activity, so getActivity must already be attached when
    // onCreate runs.
    popupSegment = PopupSegment_.getInstance_(getActivity());
    mCommonSegment = CommonSegment_.getInstance_(getActivity());
    mUISegment = UISegment_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Passes this fragment as the HasViews source, so the binding below goes through the
    // findViewById override and relies on contentView_ set in onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static CloseInvestPositionFragment_.FragmentBuilder_ builder() {
    return new CloseInvestPositionFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast assumes the layout uses that widget type for the id. A missing id leaves the field
    // null, and a different type throws ClassCastException.
    restrictionTv = ((TextView) hasViews.findViewById(R.id.restrictionTv));
    buttonNegative = ((Button) hasViews.findViewById(R.id.buttonNegative));
    buttonPositive = ((Button) hasViews.findViewById(R.id.buttonPositive));
    btnPlusProfit = ((ImageButton) hasViews.findViewById(R.id.btnPlusProfit));
    labelClosePosition = ((TextView) hasViews.findViewById(R.id.labelClosePosition));
    symbol = ((TextView) hasViews.findViewById(R.id.symbol));
    tvLimitPriceProfit = ((TextView) hasViews.findViewById(R.id.tvLimitPriceProfit));
    etProfit = ((DecimalEditText) hasViews.findViewById(R.id.etProfit));
    btnPlusLoss = ((ImageButton) hasViews.findViewById(R.id.btnPlusLoss));
    lossCheckBox = ((CheckBox) hasViews.findViewById(R.id.lossCheckBox));
    tvPromptLimit = ((TextView) hasViews.findViewById(R.id.tvPromptLimit));
    quotaPanel = ((FrameLayout) hasViews.findViewById(R.id.quotaPanel));
    radioButtonLev = ((RadioButton) hasViews.findViewById(R.id.radioButtonLev));
    setRestrictTv = ((TextView) hasViews.findViewById(R.id.setRestrictTv));
    instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
    restrictionViewPanelOnCondition = ((ExpandableLayout) hasViews.findViewById(R.id.restrictionViewPanelOnCondition));
    pl = ((RateView) hasViews.findViewById(R.id.pl));
    tvPromptPrice = ((TextView) hasViews.findViewById(R.id.tvPromptPrice));
    radioButtonUsd = ((RadioButton) hasViews.findViewById(R.id.radioButtonUsd));
    currentQuotaTv = ((TextView) hasViews.findViewById(R.id.currentQuotaTv));
    tvLimitPriceLoss = ((TextView) hasViews.findViewById(R.id.tvLimitPriceLoss));
    quoteView = ((RateView) hasViews.findViewById(R.id.quoteView));
    arrowQuote = ((ImageView) hasViews.findViewById(R.id.arrowQuote));
    invSubInfo = ((TextView) hasViews.findViewById(R.id.invSubInfo));
    etLoss = ((DecimalEditText) hasViews.findViewById(R.id.etLoss));
    profitCheckBox = ((CheckBox) hasViews.findViewById(R.id.profitCheckBox));
    btnMinusLoss = ((ImageButton) hasViews.findViewById(R.id.btnMinusLoss));
    btnMinusProfit = ((ImageButton) hasViews.findViewById(R.id.btnMinusProfit));
    {
      // The button is looked up by id again rather than through the field, and the listener is
      // skipped when the layout lacks it.
      View view = hasViews.findViewById(R.id.buttonPositive);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            // The positive handler receives the clicked view, while the negative handler below
            // takes no argument.
            CloseInvestPositionFragment_.this.buttonPositive(view);
          }
        });
      }
    }
    {
      View view = hasViews.findViewById(R.id.buttonNegative);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            CloseInvestPositionFragment_.this.buttonNegative();
          }
        });
      }
    }
    // Runs last, so afterViews sees every field bound and both click listeners installed.
    afterViews();
  }

  @Override
  public void onEvent(final AccountEvent.From.PositionsUpdate event) {
    // The event can arrive on any thread. Posting it to the main-looper handler makes the parent's
    // handler run on the UI thread, after this method returns, in the order events were posted.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        CloseInvestPositionFragment_.super.onEvent(event);
      }
    }
    );
  }

  /**
   * Fragment arguments collect in the inherited args bundle, and build returns the subclass
   * instance under the parent type.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<CloseInvestPositionFragment_.FragmentBuilder_, CloseInvestPositionFragment>
  {


    @Override
    public CloseInvestPositionFragment build() {
      CloseInvestPositionFragment_ fragment_ = new CloseInvestPositionFragment_();
      // Arguments are attached before the fragment is returned, so they are in place before any
      // lifecycle method reads them.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
