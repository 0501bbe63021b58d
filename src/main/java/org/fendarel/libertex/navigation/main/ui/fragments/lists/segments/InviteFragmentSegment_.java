/*
 * Each getInstance_ call builds a new segment. Its constructor registers it on whichever notifier
 * is current and fills mCommonSegment from the given context. When that notifier fires,
 * onViewChanged looks up five invite buttons by id and sends each click to its own method of
 * InviteFragmentSegment.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

/**
 * Registers with the notifier current when it is built (the hosting fragment's), so the invite
 * buttons of the fragment's views get their clicks once those views exist.
 */
public final class InviteFragmentSegment_ extends InviteFragmentSegment implements OnViewChangedListener {

    /**
     * Kept only so init_ can look up CommonSegment.
     */
    private Context context_;

    private InviteFragmentSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing is cached, so each call builds a new instance and registers another listener.
     */
    public static InviteFragmentSegment_ getInstance_(Context context) {
        return new InviteFragmentSegment_(context);
    }

    private void init_() {
        // Registration happens in the constructor, so the notifier that receives it is the one
        // current when getInstance_ is called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(context_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // One variable is reused for all five lookups. An id missing from the layout is skipped,
        // so a layout can hold any subset of the buttons.
        View view = hasViews.findViewById(R.id.btn_invite_Indicies);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outer this sends the click to the method this class inherits from
                    // InviteFragmentSegment. The same holds for the four handlers below.
                    InviteFragmentSegment_.this.clickIndicies();
                }
            });
        }
        view = hasViews.findViewById(R.id.btn_invite_metals);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteFragmentSegment_.this.clickMetals();
                }
            });
        }
        view = hasViews.findViewById(R.id.btn_invite_energy_sources);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteFragmentSegment_.this.clickEnergy();
                }
            });
        }
        view = hasViews.findViewById(R.id.btn_invite_managers);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteFragmentSegment_.this.clickManagers();
                }
            });
        }
        view = hasViews.findViewById(R.id.btn_invite_share);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteFragmentSegment_.this.clickShares();
                }
            });
        }
    }

}
