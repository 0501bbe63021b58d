/*
 * Builds PositionsInfoTab at runtime on the AndroidAnnotations notifier. During onCreate this
 * fragment's own notifier is made current, so init_ can register the fragment as its listener,
 * inject the arguments and fetch the common segment; the previous notifier is then restored. Once
 * the view exists, onViewCreated notifies and onViewChanged binds infoContainer, progress and
 * infoState from contentView_. It then calls afterViews, which draws the position.
 * FragmentBuilder_ and injectFragmentArguments_ share the two argument keys.
 */
package org.fendarel.libertex.navigation.details.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

/**
 * Reads the item's JSON and class name from the arguments, injects the common segment, inflates
 * tab_info and binds its views before afterViews runs.
 */
public final class PositionsInfoTab_
    extends PositionsInfoTab
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys written by FragmentBuilder_ and read back by injectFragmentArguments_.
     */
    public static final String JSON_ARG = "json";
    public static final String CLASS_NAME_ARG = "className";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so the swap must come first and the
        // restore after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ exists only from onCreateView to onDestroyView; outside that span every
        // lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to container, because the fragment manager attaches the
            // view it is given back.
            contentView_ = inflater.inflate(R.layout.tab_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id the layout lacks leaves its field null; PositionsInfoTab checks infoContainer and
        // infoState before using them in its posted work.
        infoContainer = ((LinearLayout) hasViews.findViewById(R.id.infoContainer));
        progress = ((ProgressBar) hasViews.findViewById(R.id.progress));
        infoState = ((TextView) hasViews.findViewById(R.id.infoState));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Only keys actually present are copied, so a missing key keeps the field's current
            // value.
            if (args_.containsKey(JSON_ARG)) {
                json = args_.getString(JSON_ARG);
            }
            if (args_.containsKey(CLASS_NAME_ARG)) {
                className = args_.getString(CLASS_NAME_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PositionsInfoTab_.FragmentBuilder_, PositionsInfoTab>
    {

        @Override
        public PositionsInfoTab build() {
            PositionsInfoTab_ fragment_ = new PositionsInfoTab_();
            // The builder's bundle becomes the fragment's arguments, read by init_ on every
            // creation.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PositionsInfoTab_.FragmentBuilder_ json(String json) {
            args.putString(JSON_ARG, json);
            return this;
        }

        public PositionsInfoTab_.FragmentBuilder_ className(String className) {
            args.putString(CLASS_NAME_ARG, className);
            return this;
        }
    }

}
