/*
 * Describes a top-level, expandable drawer row for the expandable RecyclerView library, through
 * ParentObject. It carries a title, a left icon, a fragment class, an optional bonus and string
 * resource, and a child list that stays null until setChildObjectList supplies it.
 * getRightDrawable picks the trailing icon at call time from the left icon, the account deposit
 * value and the auth and feature preferences, so its result can change between calls while the
 * object stays the same. Every group reports itself collapsed at first.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer.models;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;

public class DrawerItemGroup implements ParentObject {
    private String title;
    private Class<? extends BaseModelFragment> mFragmentClass;
    private List<Object> mChildrenList;
    private int mLeftDrawable;
    /**
     * Stays 0 unless the four-argument constructor sets it.
     */
    private int bonus;
    /**
     * Set only through setStringRes; 0 until then.
     */
    private int stringRes;

    public DrawerItemGroup(String title, int leftDrawable, Class<? extends BaseModelFragment> fragmentClass) {
        this.title = title;
        this.mLeftDrawable = leftDrawable;
        this.mFragmentClass = fragmentClass;
    }

    public DrawerItemGroup(String title, int leftDrawable, Class<? extends BaseModelFragment> fragmentClass, int bonus) {
        this.title = title;
        this.bonus = bonus;
        this.mLeftDrawable = leftDrawable;
        this.mFragmentClass = fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public int getBonus() {
        return bonus;
    }

    public int getLeftDrawable() {
        return mLeftDrawable;
    }

    public int getStringRes() {
        return stringRes;
    }

    public void setStringRes(int stringRes) {
        this.stringRes = stringRes;
    }

    /**
     * For the balance icon, the welcome icon is chosen when there is no real deposit (0), the
     * welcomeBonus pref is on and the WelcomeBonus feature is not allowed. Failing that, the
     * engagement icon is chosen when engagementBonus is on and EngagementBonus is not allowed;
     * otherwise 0. Any other group gets 0 when its left icon is 0, and the down arrow otherwise.
     */
    public int getRightDrawable() {
        return mLeftDrawable == R.drawable.main_menu_balance ?
                AuthDataContext.getInstance().getCustomerAccountIsDepositInReal() == 0 && PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus) ?
                        R.drawable.welcome_bonus_icon_menu : PrefUtils.getAuthPref().engagementBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus) ?
                        R.drawable.engagement_bonus_icon_menu : 0
                : mLeftDrawable == 0 ? 0 : R.drawable.menu_arrow_down;
    }

    public Class<? extends BaseModelFragment> getFragmentClass() {
        return mFragmentClass;
    }

    @Override
    public List<Object> getChildObjectList() {
        return mChildrenList;
    }

    @Override
    public void setChildObjectList(List<Object> list) {
        mChildrenList = list;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
