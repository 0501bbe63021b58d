/*
 * Holds the state handed to the sort and settings screens: a type string, a date range, a period
 * and a FragmentType fixed at construction. The fragment class is not stored up front but resolved
 * from the FragmentType each time getFragmentClass is called.
 */
package org.fendarel.libertex.navigation.setting.model;

import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.setting.ui.SettingFragment_;
import org.fendarel.libertex.navigation.setting.ui.SortFragment_;

public class SettingModel extends ViewModel {
    private String dateTo;
    private String dateFrom;
    private int period;
    private String mType;
    /**
     * Written only inside getFragmentClass, so it stays null until that method has run.
     */
    private Class<? extends BaseModelFragment> fragmentClass;
    private FragmentType mFragmentType;

    /**
     * SortFragment compares type against "start_sort_manager" to decide whether its tab layout is
     * set up.
     */
    public SettingModel(String type, FragmentType fragmentType) {
        mType = type;
        mFragmentType = fragmentType;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getType() {
        return mType;
    }


    /**
     * SORT maps to SortFragment_ and SETTINGS to SettingFragment_, the generated
     * AndroidAnnotations subclasses. A null mFragmentType makes the switch throw
     * NullPointerException.
     */
    public Class<? extends BaseModelFragment> getFragmentClass() {
        switch (mFragmentType) {
            case SORT:
                fragmentClass = SortFragment_.class;
                break;
            case SETTINGS:
                fragmentClass = SettingFragment_.class;
                break;
        }
        return fragmentClass;
    }
}
