/*
 * Inflates fragment_preview, binds its two text views and its image into PreviewFragment, then
 * runs afterViews for each view the fragment creates. onCreate registers this instance with its
 * own notifier. onCreateView inflates the layout and keeps the root. onViewCreated fires the
 * notifier, and onViewChanged then looks the views up through findViewById, which searches that
 * kept root.
 */
package org.fendarel.libertex.navigation.preview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;

/**
 * Inflates an intro page and binds its views for PreviewFragment.
 */
public final class PreviewFragment_ extends PreviewFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that init_ registers on it. The
        // previous notifier is put back after super.onCreate, so later registrations elsewhere do
        // not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups succeed only while
        // a view exists.
        return ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Attach is false because the fragment manager adds the returned view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_preview, container, false);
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
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        largeTv = ((TextView) hasViews.findViewById(R.id.largeTv));
        mediumTv = ((TextView) hasViews.findViewById(R.id.mediumTv));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        afterViews();
    }
}
