/*
 * Drives an invitation panel shown when there are no orders or positions. It sets a localized
 * title and labels for market categories and managers, and turns button taps into SwitchFragment
 * events on the default EventBus. Views come in through the Builder from config(), whose setters
 * write into this instance. All six views must be set before buildView(ORDER_INVITE) or
 * buildView(POSITION_INVITE) fills them. The click handlers are bound to view ids by @Click and
 * use none of the Builder's fields.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment_;

@EBean
public class InviteFragmentSegment {

    /**
     * These are the type codes that Builder.buildView accepts.
     */
    public static final int ORDER_INVITE = 0;
    public static final int POSITION_INVITE = 1;

    private TextView title;
    private TextView indicies;
    private TextView shares;
    private TextView metals;
    private TextView energy_sources;
    private TextView managers;

    @Bean
    CommonSegment mCommonSegment;

    public void initTranslatePositions() {
        // The managers entry is hidden when the account lacks manager-invest access or the
        // MoneyManager feature is allowed. clickManagers uses the exact opposite test, so a hidden
        // entry also ignores taps.
        if (!PrefUtils.getAuthPref().accessManagerInvestInstrument().get() || PrefUtils.getIsAllow(FeatureEnum.MoneyManager)) {
            managers.setVisibility(View.INVISIBLE);
        }
        title.setText(mCommonSegment.el(R.string.no_positions_text_new));
        initTranslate();
    }

    public void initTranslateOrders() {
        if (!PrefUtils.getAuthPref().accessManagerInvestInstrument().get() || PrefUtils.getIsAllow(FeatureEnum.MoneyManager)) {
            managers.setVisibility(View.INVISIBLE);
        }
        title.setText(mCommonSegment.el(R.string.no_orders_text_click_to_icon));
        initTranslate();
    }

    /**
     * Both modes share these labels and differ only in the title. The managers label is set even
     * when that entry is hidden.
     */
    private void initTranslate() {
        indicies.setText(mCommonSegment.el(R.string.indicies));
        shares.setText(mCommonSegment.el(R.string.shares));
        metals.setText(mCommonSegment.el(R.string.metals));
        energy_sources.setText(mCommonSegment.el(R.string.energy_sources));
        managers.setText(mCommonSegment.el(R.string.managers));
    }


    public class Builder {

        public Builder initTitle(TextView title) {
            InviteFragmentSegment.this.title = title;
            return this;
        }

        public Builder initIndicies(TextView indicies) {
            InviteFragmentSegment.this.indicies = indicies;
            return this;
        }

        public Builder initMetals(TextView metals) {
            InviteFragmentSegment.this.metals = metals;
            return this;
        }

        public Builder initEnergy(TextView energy) {
            InviteFragmentSegment.this.energy_sources = energy;
            return this;
        }

        public Builder initMangers(TextView mangers) {
            InviteFragmentSegment.this.managers = mangers;
            return this;
        }

        public Builder initShares(TextView shares) {
            InviteFragmentSegment.this.shares = shares;
            return this;
        }

        /**
         * Any type other than the two constants leaves every view unchanged.
         */
        public void buildView(int type) {
            switch (type) {
                case ORDER_INVITE:
                    initTranslateOrders();
                    break;

                case POSITION_INVITE:
                    initTranslatePositions();
                    break;

                default:
                    break;
            }
        }

    }

    public Builder config() {
        return new Builder();
    }


    @Click(R.id.btn_invite_Indicies)
    protected void clickIndicies() {
        Bundle mBundle = new Bundle();
        // Each category button opens MarketListFragment_ with a Bundle that holds its own value
        // under extra.market.type: indices 4, metals 3, energy 6 and shares 5.
        mBundle.putInt("extra.market.type", 4);
        EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(MarketListFragment_.class, mBundle));
    }

    @Click(R.id.btn_invite_metals)
    protected void clickMetals() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra.market.type", 3);
        EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(MarketListFragment_.class, bundle));
    }

    @Click(R.id.btn_invite_energy_sources)
    protected void clickEnergy() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra.market.type", 6);
        EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(MarketListFragment_.class, bundle));
    }

    @Click(R.id.btn_invite_managers)
    protected void clickManagers() {
        // Opens the manager list with no arguments, and only under the same condition that keeps
        // the managers entry visible.
        if (PrefUtils.getAuthPref().accessManagerInvestInstrument().get() && !PrefUtils.getIsAllow(FeatureEnum.MoneyManager))
            EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(ManagerListFragment_.class, null));
    }

    @Click(R.id.btn_invite_share)
    protected void clickShares() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra.market.type", 5);
        EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(MarketListFragment_.class, bundle));
    }
}
