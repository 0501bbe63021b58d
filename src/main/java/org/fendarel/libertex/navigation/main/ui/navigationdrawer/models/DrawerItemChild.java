/*
 * Holds one child row of the navigation drawer: a title plus whichever target its constructor was
 * given, which is an Intent, a fragment class with a market type, a DialogPlus popup with an
 * optional isRmng flag, or a URL. Every constructor except the Intent one chains to the title-only
 * constructor and fills one target. The other targets stay null, false or -1, so callers read the
 * getter for the target they expect. getFragmentArgs turns the market type into the Bundle passed
 * to the fragment class.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer.models;

import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.dialogplus.DialogPlus;

import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;

public class DrawerItemChild {
    private String title;
    private String url;
    private DialogPlus popupSegment;
    private Class<? extends BaseModelFragment> fragmentClass;
    private boolean isRmng = false;
    /**
     * -1 means no market type; only the fragment-class constructor replaces it, and
     * getFragmentArgs checks for it.
     */
    private int marketType = -1;
    private Intent intent;

    public Intent getIntent() {
        return this.intent;
    }

    public boolean isRmng() {
        return isRmng;
    }

    public DrawerItemChild(String title) {
        this.title = title;
    }

    public DrawerItemChild(String title, Intent intent) {
        this.title = title;
        this.intent = intent;
    }

    public int getMarketType() {
        return marketType;
    }

    public DrawerItemChild(String title, Class<? extends BaseModelFragment> fragmentClass, int marketType) {
        this(title);
        this.fragmentClass = fragmentClass;
        this.marketType = marketType;
    }

    public DialogPlus getPopupSegment() {
        return popupSegment;
    }

    public DrawerItemChild(String title, DialogPlus segmentDialog) {
        this(title);
        this.popupSegment = segmentDialog;
    }

    public DrawerItemChild(String title, DialogPlus segmentDialog, boolean isRmng) {
        this(title);
        this.popupSegment = segmentDialog;
        this.isRmng = isRmng;
    }

    public DrawerItemChild(String title, String url) {
        this(title);
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends BaseModelFragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getUrl() {
        return url;
    }

    /**
     * With marketType -1 this returns the shared Bundle.EMPTY instead of allocating. Otherwise it
     * builds a new Bundle, so marketType 2 gives one int entry "extra.market.type" = 2.
     */
    public Bundle getFragmentArgs() {
        Bundle args;
        if (marketType == -1) {
            args = Bundle.EMPTY;
        } else {
            args = new Bundle();
            args.putInt("extra.market.type", marketType);
        }
        return args;
    }
}
