/*
 * Drives an activity toolbar. initToolBar inflates a menu into the toolbar, stores it and routes
 * item clicks to menuItemClick, which opens the balance through BalanceSegment, starts sorting
 * through ActionBarListener, or shows a popup offering sort and settings. initBarListener must run
 * before a sort or settings click, and initToolBar before the popup, setUpEnabled or
 * config().buildMenu, since these read the stored fields. Sort and settings clicks disable a menu
 * item, and setUpEnabled turns every item back on.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.annimon.stream.Stream;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment;
import org.fendarel.libertex.navigation.main.ui.listeners.ActionBarListener;

@EBean
public class ActionBarSerment {

    /**
     * Filled by ActionBarSerment_ only when its context is an AppCompatActivity; the back arrow
     * and the settings popup use it.
     */
    @RootContext
    AppCompatActivity mActivity;
    @Bean
    CommonSegment mCommonSegment;
    private ActionBarListener mActionBarListener;
    private BalanceSegment mBalanceSegment;
    private Toolbar toolbar;
    private PopupWindow popupWindow;

    public void initBarListener(ActionBarListener actionBarListener, BalanceSegment balanceSegment) {
        mActionBarListener = actionBarListener;
        mBalanceSegment = balanceSegment;
    }

    /**
     * Clearing the menu first keeps repeated calls with a new menu id from stacking items. A
     * failure while wiring the menu or the listeners is swallowed, and the toolbar is stored
     * anyway.
     */
    public void initToolBar(Toolbar toolbar, int id) {
        try {
            try {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(id);
                toolbar.setNavigationIcon(R.drawable.ic_action_back);
                toolbar.setOnMenuItemClickListener(item -> ActionBarSerment.this.menuItemClick(item));
                toolbar.setNavigationOnClickListener((v) -> mActivity.onBackPressed());
            } catch (Throwable throwable) {
            }
            try {
                this.toolbar = toolbar;
            } catch (Throwable throwable) {
                this.toolbar = new Toolbar(LxApplication_.getInstance());
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Walks every item of the stored toolbar's menu; does nothing before initToolBar has stored
     * one.
     */
    public void setUpEnabled() {
        try {
            if (toolbar != null) {
                for (int i = 0; i < toolbar.getMenu().size(); i++) {
                    toolbar.getMenu().getItem(i).setEnabled(true);
                }
            }
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Ids other than the three buttons are ignored. False is returned for every item, so each
     * click is reported as not consumed.
     */
    final boolean menuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.balanceButton:
                menuShowBalanceSelected();
                break;
            case R.id.sortButton:
                // The item stays disabled, so further taps do nothing, until setUpEnabled runs.
                item.setEnabled(false);
                menuShowSortSelected();
                break;
            case R.id.settingButton:
                menuShowSetting(item);
                break;
        }

        return false;
    }

    private void menuShowSortSelected() {
        mActionBarListener.startSort();
    }

    private void menuItemSetting() {
        mActionBarListener.startItemSetting();
    }

    private void menuShowBalanceSelected() {
        if (mBalanceSegment != null) {
            mBalanceSegment.showBalance();
        }
    }

    /**
     * One PopupWindow is created on first use and reused after that. Each call inflates a fresh
     * layout with labels from mCommonSegment, re-attaches the listeners and shows the popup below
     * the toolbar. Tapping the transparent area only dismisses it; the sort and setting buttons
     * act, then dismiss.
     */
    private void menuShowSetting(MenuItem item) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.setting_popup, null);
        ((TextView) layout.findViewById(R.id.tvSetting)).setText(mCommonSegment.el(R.string.setting));
        ((TextView) layout.findViewById(R.id.tvSort)).setText(mCommonSegment.el(R.string.sort));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        }
        popupWindow.setContentView(layout);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(toolbar);

        layout.findViewById(R.id.transparentLayout).setOnClickListener((v) -> popupWindow.dismiss());
        layout.findViewById(R.id.btnSort).setOnClickListener((v) -> {
            // Disables the settings menu item that opened the popup, not a separate sort item.
            item.setEnabled(false);
            menuShowSortSelected();
            popupWindow.dismiss();
        });
        layout.findViewById(R.id.btnSetting).setOnClickListener((v) -> {
            item.setEnabled(false);
            menuItemSetting();
            popupWindow.dismiss();
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Builder config() {
        return new Builder();
    }

    public class Builder {

        private Integer[] visibleIds;
        private Integer[] invisibleIds;

        /**
         * Replaces any ids from an earlier call instead of adding to them.
         */
        public Builder show(Integer... id) {
            visibleIds = id;
            return this;
        }

        public Builder hide(Integer... id) {
            invisibleIds = id;
            return this;
        }

        /**
         * Ids are shown before others are hidden, so an id passed to both ends up hidden. For an
         * id missing from the menu, findItem gives null; the exception is swallowed and the
         * remaining ids are skipped.
         */
        public void buildMenu() {
            try {
                Menu menu = toolbar.getMenu();
                if (visibleIds != null) {
                    Stream.of(visibleIds).forEach(id -> menu.findItem(id).setVisible(true));
                }
                if (invisibleIds != null) {
                    Stream.of(invisibleIds).forEach(id -> menu.findItem(id).setVisible(false));
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
