/*
 * Inflates fragment_main_preview into PreviewMainFragment and injects the common and popup
 * segments in onCreate. For each new view it binds the pager, the page indicator, two layouts and
 * four buttons, wires the buttons' clicks and then runs afterViews. The call order matters: init_
 * registers the listener that onViewCreated later fires, and findViewById searches the root kept
 * by onCreateView. The segments are set before super.onCreate, so the fragment's own onCreate can
 * already use them.
 */
package org.fendarel.libertex.navigation.preview.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.indicator.UIPageIndicator;

/**
 * Inflates the intro pager screen, binds its views and clicks and injects the segments and the
 * login composer of PreviewMainFragment. The buttons carry the ids their @Click handlers name.
 */
public final class PreviewMainFragment_ extends PreviewMainFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on this fragment's notifier while it is swapped in as the current one.
        // The previous notifier is restored afterwards so that other registrations are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Yields null outside the view's lifetime, so a lookup made too early or too late finds
        // nothing.
        return ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that, once the view is torn down, findViewById returns null and
        // the fragment no longer holds the old hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is already set when onCreate runs, so both segments are obtained for the
        // hosting activity.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loginBtn = ((Button) hasViews.findViewById(R.id.login_btn));
        backwardBtn = ((Button) hasViews.findViewById(R.id.backward_btn));
        forwardBtn = ((Button) hasViews.findViewById(R.id.forward_btn));
        createAccountBtn = ((Button) hasViews.findViewById(R.id.create_account_btn));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        extraPagerIndicator = ((UIPageIndicator) hasViews.findViewById(R.id.extraPagerIndicator));
        linearLayout2 = ((LinearLayout) hasViews.findViewById(R.id.linearLayout2));
        linearLayout3 = ((LinearLayout) hasViews.findViewById(R.id.linearLayout3));
        // A listener is set only when the layout has that button. A missing id leaves the field
        // null and skips its click wiring.
        if (backwardBtn != null) {
            backwardBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PreviewMainFragment_.this.backwardClick();
                }
            });
        }
        if (forwardBtn != null) {
            forwardBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PreviewMainFragment_.this.forwardClick();
                }
            });
        }
        if (loginBtn != null) {
            loginBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PreviewMainFragment_.this.loginClicked();
                }
            });
        }
        if (createAccountBtn != null) {
            createAccountBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PreviewMainFragment_.this.openBillClicked();
                }
            });
        }
        // Runs after every listener is set, and again for each recreated view, so it always sees
        // the freshly bound fields.
        afterViews();
    }
}
