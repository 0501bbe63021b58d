/*
 * Builds the drawer menu as groups with children, hands it to one adapter, and turns clicks into a
 * screen switch posted on the default EventBus, a group expanding or collapsing, or the contacts
 * popup. The adapter is made once after injection and keeps this bean as its click listener for
 * parents and children. initDrawerLayout must run before isOpen or closeDrawer do anything, since
 * both skip their work while no drawer is held. The entries are rebuilt on each initDrawerLayout
 * and changeAccount call, from the access preference, feature list, server setting and debug flag
 * read at that moment.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.ClickListeners.ChildItemClickListener;
import com.bignerdranch.expandablerecyclerview.ClickListeners.ParentItemClickListener;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSetting;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ClosedListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.OrderListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.PopularListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.PositionsListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ReportsListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.simple.MyAccountFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.FeatureFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.InfoAnalyticsFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.InfoFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.LogFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.RmngInfoFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.usersetting.UserSettingFragment_;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.DrawerAdapter;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemChild;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemGroup;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.widgets.DrawerLayoutOneSelect;

/**
 * Singleton bean: the main screen's drawer list (markets, investments, my account, contacts and,
 * when the settings file is in debug mode, the developer pages) and the drawer it lies in. A
 * click on an entry switches the main screen to its list, expands its group or opens its popup.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DrawerSegment implements ParentItemClickListener, ChildItemClickListener {

    /**
     * DrawerSegment_ sets this to the application context, and the adapter is built on it.
     */
    @RootContext
    Context mContext;
    @Bean
    CommonSegment mCommonSegment;
    @Bean
    PopupSegment popupSegment;

    /**
     * Null until initDrawerLayout runs. Because the bean is a singleton, this holds the last
     * drawer passed in.
     */
    private DrawerLayoutOneSelect mDrawerLayout;
    /**
     * One adapter for the bean's whole life: a rebuild replaces its parent list and does not make
     * a new adapter, so getAdapter returns the same object before and after.
     */
    private DrawerAdapter mAdapter;

    /**
     * DrawerSegment_.init_ calls this last, after mContext and both segments are set, because the
     * adapter needs the context and takes this bean as its listener. The list starts empty and is
     * filled in initDrawerLayout.
     */
    @AfterInject
    void initAdapter() {
        mAdapter = new DrawerAdapter(mContext, new ArrayList<ParentObject>());
        mAdapter.initClickListeners(this);
    }

    /**
     * Takes the drawer of a main screen just laid out and builds the entries for the account of
     * the session (the dictionary gives their titles).
     */
    public void initDrawerLayout(DrawerLayoutOneSelect drawerLayout) {
        mDrawerLayout = drawerLayout;
        // Replaces any entries made for an earlier drawer; the drawer itself is kept only for the
        // open and close checks.
        mAdapter.setParentItemList(buildItems());
    }

    public DrawerAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isOpen() {
        // Only the start-edge drawer is checked, and the result is false while no drawer has been
        // given.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The other account may see other entries (managers) and another bonus: the entries are built
     * anew.
     */
    public void changeAccount() {
        mAdapter.setParentItemList(buildItems());
    }

    @Override
    public void onParentItemClickListener(Object parentObject, View parentView, int position) {
        // The cast holds because buildItems adds only DrawerItemGroup parents. The checks run in
        // order: a group with a fragment class switches screens; the contacts group, which has no
        // fragment class, is matched by its string resource and opens the popup; any other group
        // toggles. Example: tapping the collapsed markets group calls expandParent with its
        // position.
        DrawerItemGroup group = (DrawerItemGroup) parentObject;
        if (group.getFragmentClass() != null) {
            // The group's screen is opened with no arguments.
            switchFragment(group.getFragmentClass(), Bundle.EMPTY);
        } else if (group.getStringRes() == R.string.menu_contacts) {
            // The drawer is closed before the contacts popup is shown.
            closeDrawer();
            popupSegment.showContactsPopup(mCommonSegment.getActivity(null));
        } else if (mAdapter.isExpanded(group)) {
            mAdapter.collapseParent(group, position);
        } else {
            mAdapter.expandParent(group, position);
        }
    }

    @Override
    public void onChildItemClickListener(Object childObject, View childView) {
        DrawerItemChild child = (DrawerItemChild) childObject;
        // Several children share MarketListFragment_, so the arguments the child carries are
        // passed on together with the class.
        switchFragment(child.getFragmentClass(), child.getFragmentArgs());
    }

    private void switchFragment(Class<? extends BaseModelFragment> fragmentClass, Bundle args) {
        // The screen is not switched here: whichever subscriber handles SwitchFragment replaces
        // it, and with no registered subscriber the screen does not change.
        EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(fragmentClass, args));
    }

    private List<ParentObject> buildItems() {
        // Groups are added in a fixed order: markets, investments, my account, contacts, and then
        // developer. Only the last depends on a flag, so the first four groups always keep
        // positions 0 to 3.
        List<ParentObject> groups = new ArrayList<>();

        List<Object> markets = new ArrayList<>();
        // Popular has its own fragment. The next five share MarketListFragment_ and differ only by
        // their title and the number after the class.
        markets.add(new DrawerItemChild(el(R.string.markets_popular), PopularListFragment_.class, -1));
        markets.add(new DrawerItemChild(el(R.string.markets_currency), MarketListFragment_.class, 2));
        markets.add(new DrawerItemChild(el(R.string.markets_metals), MarketListFragment_.class, 3));
        markets.add(new DrawerItemChild(el(R.string.markets_indices), MarketListFragment_.class, 4));
        markets.add(new DrawerItemChild(el(R.string.markets_stock), MarketListFragment_.class, 5));
        markets.add(new DrawerItemChild(el(R.string.markets_energetics), MarketListFragment_.class, 6));
        // The same rule as the search and the invite panel: managers need the access and the
        // MoneyManager feature not listed.
        if (PrefUtils.getAuthPref().accessManagerInvestInstrument().get() && !PrefUtils.getIsAllow(FeatureEnum.MoneyManager)) {
            // Managers, when allowed, always come last in the markets group.
            markets.add(new DrawerItemChild(el(R.string.managers), ManagerListFragment_.class, -1));
        }
        groups.add(group(R.string.menu_markets, R.drawable.ic_main_trading, markets));

        List<Object> investments = new ArrayList<>();
        investments.add(new DrawerItemChild(el(R.string.title_positions), PositionsListFragment_.class, -1));
        investments.add(new DrawerItemChild(el(R.string.title_orders), OrderListFragment_.class, -1));
        investments.add(new DrawerItemChild(el(R.string.title_closed_investments), ClosedListFragment_.class, -1));
        investments.add(new DrawerItemChild(el(R.string.title_reports_balance), ReportsListFragment_.class, -1));
        groups.add(group(R.string.menu_investments, R.drawable.ic_usd, investments));

        // When no server setting is available, the bonus passed for my account is 0.
        ServerSetting setting = mCommonSegment.getServerSetting();
        // This group has a fragment class and no children, so clicking it switches screens instead
        // of expanding.
        groups.add(new DrawerItemGroup(el(R.string.title_bill), R.drawable.main_menu_balance, MyAccountFragment_.class,
                setting == null ? 0 : setting.getEngagementBonusSize()));

        // Contacts has no icon (0) and no fragment. Its string resource is stored separately so
        // the click handler can recognise it whatever the title text is.
        DrawerItemGroup contacts = new DrawerItemGroup(el(R.string.menu_contacts), 0, null);
        contacts.setStringRes(R.string.menu_contacts);
        groups.add(contacts);

        LxApiData lxRoot = LxApplication.getLxRoot();
        // A null root counts the same as a root that is not in debug mode, and both leave out the
        // developer group.
        if (lxRoot != null && lxRoot.isDebug()) {
            List<Object> developer = new ArrayList<>();
            developer.add(new DrawerItemChild(el(R.string.setting), UserSettingFragment_.class, -1));
            developer.add(new DrawerItemChild(el(R.string.save_logs), LogFragment_.class, -1));
            developer.add(new DrawerItemChild(el(R.string.info), InfoFragment_.class, -1));
            developer.add(new DrawerItemChild(el(R.string.analytics), InfoAnalyticsFragment_.class, -1));
            developer.add(new DrawerItemChild(el(R.string.feature_toggling), FeatureFragment_.class, -1));
            developer.add(new DrawerItemChild(el(R.string.rmng_title), RmngInfoFragment_.class, -1));
            groups.add(group(R.string.menu_developer, R.drawable.menu_developer, developer));
        }
        return groups;
    }

    private DrawerItemGroup group(int title, int leftDrawable, List<Object> children) {
        // The fragment class is null, so clicking one of these groups toggles it rather than
        // switching screens.
        DrawerItemGroup group = new DrawerItemGroup(el(title), leftDrawable, null);
        group.setChildObjectList(children);
        return group;
    }

    private String el(int resId) {
        return mCommonSegment.el(resId);
    }
}
