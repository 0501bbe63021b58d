/*
 * Extends MyAccountFragment and fills in its dependencies, view fields and click handlers.
 * onCreate puts this fragment's own notifier in place while init_ registers the fragment as a
 * listener and fetches the three segments, then puts the previous notifier back. onCreateView
 * keeps the superclass view, or inflates fragment_my_account, in contentView_. onViewCreated then
 * fires the notifier, and onViewChanged binds every field, attaches the click listeners and
 * finally calls afterViews. findViewById searches only inside contentView_, which onDestroyView
 * clears. updateUI defers the superclass update to the main thread.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.simple;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class MyAccountFragment_
  extends MyAccountFragment
  implements HasViews, OnViewChangedListener
{
  
  /**
   * Collects the listeners registered during init_, so registering this fragment is tied to this
   * instance and not to whatever notifier was current before.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is kept and put back after super.onCreate, so registrations made here
    // do not leak into an outer notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the segment fields are already set when the superclass's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
    public View findViewById(int id) {
      // Returns null before onCreateView and after onDestroyView, so the lookups in onViewChanged
      // only find views while a view hierarchy exists.
      return (contentView_ == null)?null:contentView_.findViewById(id);
    }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated only when the superclass returns null; attachToRoot is false because
    // the fragment manager adds the returned view to the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_my_account, container, false);
    }
    return contentView_;
  }

  @Override
    public void onDestroyView() {
      // Clearing the reference makes findViewById return null from now on and stops the fragment
      // from holding the destroyed hierarchy.
      contentView_ = null;
      super.onDestroyView();
    }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Called from onCreate, so getActivity returns the activity the fragment is attached to, and
    // each segment instance is obtained for that activity.
    popupSegment = PopupSegment_.getInstance_(getActivity());
    mCommonSegment = CommonSegment_.getInstance_(getActivity());
    quoteSegment = QuotesSegment_.getInstance_(getActivity());
  }

  @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Invokes the listener registered in init_, which is this fragment's onViewChanged, with the
      // fragment as HasViews, so every lookup goes through findViewById above.
      onViewChangedNotifier_.notifyViewChanged(this);
    }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the inflated layout lacks that id, and the field is then left
    // null.
    tvInfoWelcomeBonus = ((TextView) hasViews.findViewById(R.id.tvInfoWelcomeBonus));
    bonusContent = ((RelativeLayout) hasViews.findViewById(R.id.bonusContent));
    tvMoreInfo = ((TextView) hasViews.findViewById(R.id.tvMoreInfo));
    imgaeBonus = ((ImageView) hasViews.findViewById(R.id.imgaeBonus));
    blockRealButtonsMoney = ((LinearLayout) hasViews.findViewById(R.id.blockRealButtonsMoney));
    relWelcomeBonus = ((LinearLayout) hasViews.findViewById(R.id.relWelcomeBonus));
    total = ((TextView) hasViews.findViewById(R.id.total));
    buttonWithdraw = ((Button) hasViews.findViewById(R.id.buttonWithdraw));
    tvBonusDay = ((TextView) hasViews.findViewById(R.id.tvBonusDay));
    imageViewWhiteArrow = ((ImageView) hasViews.findViewById(R.id.imageViewWhiteArrow));
    totalPL = ((TextView) hasViews.findViewById(R.id.totalPL));
    buttonSwitchAccount = ((Button) hasViews.findViewById(R.id.buttonSwitchAccount));
    labelBonus = ((TextView) hasViews.findViewById(R.id.labelBonus));
    buttonRefillBalance = ((Button) hasViews.findViewById(R.id.buttonRefillBalance));
    freeFundLabel = ((TextView) hasViews.findViewById(R.id.freeFundLabel));
    totalPLLabel = ((TextView) hasViews.findViewById(R.id.totalPLLabel));
    invested = ((TextView) hasViews.findViewById(R.id.invested));
    bonus = ((TextView) hasViews.findViewById(R.id.bonus));
    accountLabel = ((TextView) hasViews.findViewById(R.id.accountLabel));
    totalLabel = ((TextView) hasViews.findViewById(R.id.totalLabel));
    account = ((TextView) hasViews.findViewById(R.id.account));
    freeFund = ((TextView) hasViews.findViewById(R.id.freeFund));
    investedLabel = ((TextView) hasViews.findViewById(R.id.investedLabel));
    relMoreInfoBonus = ((LinearLayout) hasViews.findViewById(R.id.relMoreInfoBonus));
    tvBonusMoney = ((TextView) hasViews.findViewById(R.id.tvBonusMoney));
    {
      // A click listener is attached only when the view exists, so a missing id silently leaves
      // that action unbound; moreInfoBonus is looked up just for its listener and is not stored in
      // a field.
      View view = hasViews.findViewById(R.id.tvBonusMoney);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          
          @Override
          public void onClick(View view) {
                    MyAccountFragment_.this.clickTvBonusMoney();
          }
        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.buttonWithdraw);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          
          @Override
          public void onClick(View view) {
                    MyAccountFragment_.this.clickButtonWithDraw();
          }
        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.buttonSwitchAccount);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          
          @Override
          public void onClick(View view) {
                    MyAccountFragment_.this.clickButtonSwitchAccount();
          }
        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.moreInfoBonus);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          
          @Override
          public void onClick(View view) {
                    MyAccountFragment_.this.moreInfoBonusClick();
          }
        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.buttonRefillBalance);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          
          @Override
          public void onClick(View view) {
                    MyAccountFragment_.this.clickButtonRefill();
          }
        }
        );
      }
    }
    // Runs last, after every field and listener above is set, so afterViews can rely on them.
    afterViews();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, MyAccountFragment>
  {


    @Override
    public MyAccountFragment build() {
      // Builds this subclass rather than the base class, so the notifier and view wiring above
      // takes effect, and passes on the argument bundle collected by the builder.
      MyAccountFragment_ fragment_ = new MyAccountFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  /**
   * Bound to the main looper, so any Runnable posted here runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void updateUI() {
    // Callers on any thread return right away, and the superclass update runs later on the main
    // thread, so the UI is not yet changed when this method returns.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        MyAccountFragment_.super.updateUI();
      }
    });
  }
}
