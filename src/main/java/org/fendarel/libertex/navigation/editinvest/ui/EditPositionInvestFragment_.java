/*
 * Adds view binding, dependency lookup, listener wiring and event threading to
 * EditPositionInvestFragment. In onCreate, init_ registers the fragment on its own notifier and
 * fetches the common, popup, UI and limit-watcher segments for the activity. onCreateView keeps
 * the parent's view or inflates the edit layout, then onViewCreated triggers onViewChanged. That
 * binds all widget fields, attaches click handlers to both buttons and checked-change handlers to
 * two checkboxes and two radio buttons, then calls afterViews. Position updates are reposted to
 * the main thread, and the nested builder creates argument-carrying instances.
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
import android.widget.CompoundButton;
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
import org.fendarel.libertex.navigation.editinvest.ui.segments.LimWatcherSegment_;
import org.fendarel.libertex.navigation.editinvest.ui.segments.UISegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.rateview.RateView;

public final class EditPositionInvestFragment_
  extends EditPositionInvestFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is replaced around init_ and super.onCreate so that
    // registerOnViewChangedListener targets this instance's notifier. Restoring the previous
    // notifier keeps other components' registrations separate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // The view is null outside the window between onCreateView and onDestroyView, so lookups in
    // that case return null instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When the parent supplies no view, fragment_edit_invest is inflated without attaching it,
    // because the fragment manager adds it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_edit_invest, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Clearing the root makes findViewById return null after the view is destroyed, while the
    // bound widget fields keep their references.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    mCommonSegment = CommonSegment_.getInstance_(getActivity());
    popupSegment = PopupSegment_.getInstance_(getActivity());
    mUISegment = UISegment_.getInstance_(getActivity());
    // The limit-watcher segment is fetched in addition to the three segments the close fragment
    // uses. All four are resolved per activity, so the fragment must be attached before onCreate.
    mLimWatcherSegment = LimWatcherSegment_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Hands control to onViewChanged through the notifier registered in init_, once contentView_
    // is set.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Callers set arguments on the returned builder and call build to get a configured instance.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any id absent from the layout yields a null field, and a mismatched widget type throws
    // ClassCastException at the cast.
    tvPromptLimit = ((TextView) hasViews.findViewById(R.id.tvPromptLimit));
    quoteView = ((RateView) hasViews.findViewById(R.id.quoteView));
    arrowQuote = ((ImageView) hasViews.findViewById(R.id.arrowQuote));
    radioButtonLev = ((RadioButton) hasViews.findViewById(R.id.radioButtonLev));
    tvLimitPriceLoss = ((TextView) hasViews.findViewById(R.id.tvLimitPriceLoss));
    quotaPanel = ((FrameLayout) hasViews.findViewById(R.id.quotaPanel));
    btnPlusProfit = ((ImageButton) hasViews.findViewById(R.id.btnPlusProfit));
    currentQuotaTv = ((TextView) hasViews.findViewById(R.id.currentQuotaTv));
    etLoss = ((DecimalEditText) hasViews.findViewById(R.id.etLoss));
    labelClosePosition = ((TextView) hasViews.findViewById(R.id.labelClosePosition));
    invSubInfo = ((TextView) hasViews.findViewById(R.id.invSubInfo));
    btnPlusLoss = ((ImageButton) hasViews.findViewById(R.id.btnPlusLoss));
    buttonNegative = ((Button) hasViews.findViewById(R.id.buttonNegative));
    tvLimitPriceProfit = ((TextView) hasViews.findViewById(R.id.tvLimitPriceProfit));
    radioButtonUsd = ((RadioButton) hasViews.findViewById(R.id.radioButtonUsd));
    lossCheckBox = ((CheckBox) hasViews.findViewById(R.id.lossCheckBox));
    buttonPositive = ((Button) hasViews.findViewById(R.id.buttonPositive));
    restrictionViewPanelOnCondition = ((ExpandableLayout) hasViews.findViewById(R.id.restrictionViewPanelOnCondition));
    symbol = ((TextView) hasViews.findViewById(R.id.symbol));
    setRestrictTv = ((TextView) hasViews.findViewById(R.id.setRestrictTv));
    tvPromptPrice = ((TextView) hasViews.findViewById(R.id.tvPromptPrice));
    etProfit = ((DecimalEditText) hasViews.findViewById(R.id.etProfit));
    instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
    pl = ((RateView) hasViews.findViewById(R.id.pl));
    btnMinusProfit = ((ImageButton) hasViews.findViewById(R.id.btnMinusProfit));
    btnMinusLoss = ((ImageButton) hasViews.findViewById(R.id.btnMinusLoss));
    profitCheckBox = ((CheckBox) hasViews.findViewById(R.id.profitCheckBox));
    restrictionTv = ((TextView) hasViews.findViewById(R.id.restrictionTv));
    {
      // The button is found by id again, and its listener is attached only when it exists in the
      // layout.
      View view = hasViews.findViewById(R.id.buttonNegative);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            EditPositionInvestFragment_.this.buttonNegative();
          }
        });
      }
    }
    {
      View view = hasViews.findViewById(R.id.buttonPositive);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            EditPositionInvestFragment_.this.buttonPositive(view);
          }
        });
      }
    }
    // From here each compound widget forwards every change of its checked state, true or false, to
    // its handler. Listeners are attached only to non-null fields, so a missing widget simply gets
    // no handler.
    if (radioButtonLev != null) {
      radioButtonLev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
          // The leverage radio button maps to checkedPrice. Programmatic setChecked calls that
          // change the state also reach this handler.
          EditPositionInvestFragment_.this.checkedPrice(checked);
        }
      });
    }
    if (lossCheckBox != null) {
      lossCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
          // The loss checkbox forwards its new state to checkedLoss, including changes made in
          // code after this point.
          EditPositionInvestFragment_.this.checkedLoss(checked);
        }
      });
    }
    if (profitCheckBox != null) {
      profitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
          EditPositionInvestFragment_.this.checkedProfit(checked);
        }
      });
    }
    if (radioButtonUsd != null) {
      radioButtonUsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
          // The USD radio button maps to checkedAmount.
          EditPositionInvestFragment_.this.checkedAmount(checked);
        }
      });
    }
    // afterViews runs after the listeners are installed, so any checked-state changes it makes in
    // code call the handlers above.
    afterViews();
  }

  @Override
  public void onEvent(final AccountEvent.From.PositionsUpdate event) {
    // The event is handed to the main-looper handler so the parent's onEvent always runs on the UI
    // thread. It runs asynchronously, after this call returns.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        EditPositionInvestFragment_.super.onEvent(event);
      }
    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, EditPositionInvestFragment>
  {


    @Override
    public EditPositionInvestFragment build() {
      // build always creates this subclass and returns it as the parent type, with the arguments
      // attached before it is returned.
      EditPositionInvestFragment_ fragment_ = new EditPositionInvestFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
