/*
 * Defines the main-screen events, each a nested subclass that fixes one EventTrigger and, if it
 * carries data, builds its EventModel once in the constructor. The payload is either a Bundle
 * under string keys, with a null MainModel, or a MainModel with a null Bundle. A receiver tells
 * events apart by getEventTrigger and then reads the payload, so the Bundle keys written here must
 * match the keys the receiver reads. Events without data only override the trigger and inherit the
 * null model. From and Gui only group the classes and have no members of their own.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.List;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.EventTrigger;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.rmng.model.thread.Quote;

public abstract class MainEvents extends UiEvent {

  /**
   * Idle is the fallback trigger for any subclass that does not override it.
   */
  public EventTrigger getEventTrigger() {
    return EventTrigger.Idle;
  }

  /**
   * Returns null by default, so a receiver must expect null for payload-free events such as
   * NetworkConnection, SwitchAccount, ShowSearch or ShowConfirmFrm.
   */
  public EventModel<MainModel> getEventModel() {
    return null;
  }

  public static class From {

    public static class SetProlongationSuccess extends MainEvents {
      private EventModel<MainModel> mEventModel;

      /**
       * The investment id goes in as an int under "extra.invest.id".
       * SetCloseInvestAfterRepaymentSuccess uses the same key, so a receiver can read the id from
       * either event the same way.
       */
      public SetProlongationSuccess(int investId) {
        Bundle args = new Bundle();
        args.putInt("extra.invest.id", investId);
        mEventModel = new EventModel<>(null, args);
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.Prolongation;
      }
    }

    public static class SetCloseInvestAfterRepaymentSuccess extends MainEvents {

      private EventModel<MainModel> mEventModel;

      public SetCloseInvestAfterRepaymentSuccess(int investId) {
        Bundle args = new Bundle();
        args.putInt("extra.invest.id", investId);
        mEventModel = new EventModel<>(null, args);
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.CloseInvestAfterRepayment;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }

    }

    public static class GetProfileSuccess extends MainEvents {

      private EventModel<MainModel> model;

      /**
       * The profile is stored as a Serializable under "profile", the same key the profile events
       * in RefillEvents use. The event is reported under the VerificationPhone trigger.
       */
      public GetProfileSuccess(Profile profile) {
        Bundle args = new Bundle();
        args.putSerializable("profile", profile);
        model = new EventModel<>(null, args);
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return model;
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.VerificationPhone;
      }
    }

  }

  public static class Gui {

    public static class Edit extends MainEvents {

      private EventModel<MainModel> mEventModel;

      /**
       * Edit and Close build identical Bundles with the item under "extra.item", so only their
       * triggers tell them apart.
       */
      public Edit(UniqueEntity item) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra.item", item);
        mEventModel = new EventModel<>(null,
                                       bundle);

      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.Edit;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }
    }

    public static class Close extends MainEvents {

      private EventModel<MainModel> mEventModel;

      public Close(UniqueEntity item) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra.item", item);
        mEventModel = new EventModel<>(null,
                                       bundle);

      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.Close;
      }
    }

    public static class Invest extends MainEvents {
      private EventModel<MainModel> mEventModel;

      /**
       * The item and balance are stored as Serializables and the flag as a boolean under
       * "extra.quote.come". A receiver must read each key with the matching Bundle getter.
       */
      public Invest(UniqueEntity item, BigDecimal balance, boolean isQuoteCome) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra.item", item);
        bundle.putSerializable("extra.balance", balance);
        bundle.putBoolean("extra.quote.come", isQuoteCome);
        mEventModel = new EventModel<>(null, bundle);
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.GoToInvest;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }
    }

    public static class NetworkConnection extends MainEvents {
      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.NetworkConnection;
      }
    }

    public static class SwitchAccount extends MainEvents {

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.SwitchAccount;
      }
    }

    public static class ShowSearch extends MainEvents {
      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.Search;
      }
    }

    public static class LoadDataFinish extends MainEvents {

      private MainModel mModel;

      /**
       * Unlike the Bundle-based events, this one carries its data in a MainModel that holds only
       * the rating list.
       */
      public LoadDataFinish(List<RatingBase> ratingBaseList) {
        mModel = new MainModel();
        mModel.setRatingList(ratingBaseList);
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.LoadDataFinish;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        // A new EventModel is created on every call, but each one wraps the same MainModel
        // instance, so changes to it are seen by every caller.
        return new EventModel<>(mModel,null);
      }

      /**
       * Nested in LoadDataFinish only for grouping: it extends MainEvents directly, so it gets no
       * rating list and inherits the null model.
       */
      public static class Position extends MainEvents {

        @Override
        public EventTrigger getEventTrigger() {
          return EventTrigger.PositionFinish;
        }
      }

      public static class Order extends MainEvents {

        @Override
        public EventTrigger getEventTrigger() {
          return EventTrigger.OrderFinish;
        }
      }

    }

    public static class ShowConfirmFrm extends MainEvents{
      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.ShowConfirmFgmTrigger;
      }
    }

    public static class SwitchFragment extends MainEvents {

      private EventModel<MainModel> mEventModel;

      /**
       * The fragment class is Serializable because java.lang.Class implements it, and the caller's
       * args Bundle is nested as a Parcelable under "extra.args", so the receiver must unwrap two
       * levels.
       */
      public SwitchFragment(Class<? extends BaseModelFragment> cls,
                            Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra.fragment.class",
                               cls);
        bundle.putParcelable("extra.args",
                             args);
        mEventModel = new EventModel<>(null,
                                       bundle);
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.SwitchFragment;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }
    }

    public static class ShowActivity extends MainEvents {

      private EventModel<MainModel> mEventModel;

      /**
       * The caller's Bundle is used as it is, so its keys are whatever the caller chose.
       */
      public ShowActivity(Bundle bundle) {
        mEventModel = new EventModel<>(null,
                                       bundle);
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.ShowActivity;
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }
    }

    public static class Reinvest extends MainEvents {

      private EventModel<MainModel> mEventModel;

      /**
       * All three values go in through putSerializable, so UniqueEntity, BigDecimal and Quote must
       * each be Serializable for this to compile.
       */
      public Reinvest(UniqueEntity item,
                      BigDecimal rate,
                      Quote baseQuote) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra.item", item);
        bundle.putSerializable("extra.balance", baseQuote);
        bundle.putSerializable("extra.rate", rate);
        mEventModel = new EventModel<>(null,
                                       bundle);
      }

      @Override
      public EventModel<MainModel> getEventModel() {
        return mEventModel;
      }

      @Override
      public EventTrigger getEventTrigger() {
        return EventTrigger.ReInvest;
      }
    }


  }

}
