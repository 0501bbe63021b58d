/*
 * Wraps LoginFragment so that the fragment lifecycle drives its wiring. onCreate fills the
 * segments while this fragment's own notifier is current. onCreateView keeps the root view, and
 * onViewCreated fires the notifier. That assigns the view fields, attaches four click handlers and
 * then calls afterViews. findViewById reads only from the kept root, so binding sees the views of
 * the current view lifecycle and nothing from an earlier or later one.
 */
package org.fendarel.libertex.navigation.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.ClickSegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * Inflates the login form, binds its views and clicks and injects the segments of LoginFragment.
 * Created through Fragment.instantiate by the login screen and by the last page of the preview.
 */
public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {

    /**
     * Its only listener is this fragment, registered in init_. It fires once per view creation,
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView. It is null before that and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while init_ runs go to this fragment's notifier; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the three segments are already set when
        // LoginFragment.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No view before onCreateView or after onDestroyView.
        return ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins, and fragment_login is inflated only when it
        // returns null. Inflating with attachToRoot false leaves adding the view to the container
        // to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so any lookup during teardown gets null rather than
        // a view that is being destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Lands on the notifier that onCreate made current, which is this fragment's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each segment is looked up through the hosting activity, which is attached by the time
        // onCreate runs.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mClickSegment = ClickSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the fields and clicks, then runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view type in fragment_login. An id that is missing from the layout
        // yields null, and the cast lets null through.
        login = ((EditText) hasViews.findViewById(R.id.login));
        password = ((EditText) hasViews.findViewById(R.id.password));
        spinner = ((ProgressBar) hasViews.findViewById(R.id.spinner));
        fade = hasViews.findViewById(R.id.fade);
        loginButton = ((Button) hasViews.findViewById(R.id.loginButton));
        btnCreateAccount = ((Button) hasViews.findViewById(R.id.btnCreateAccount));
        resetPassword = ((TextView) hasViews.findViewById(R.id.resetPassword));
        loaderInfo = ((TextView) hasViews.findViewById(R.id.loaderInfo));
        logoTop = ((TextView) hasViews.findViewById(R.id.logoTop));
        version = ((TextView) hasViews.findViewById(R.id.version));
        configAnalyticsButton = ((Button) hasViews.findViewById(R.id.configAnalyticsButton));
        configButton = ((Button) hasViews.findViewById(R.id.configButton));
        // The null checks skip click binding for any button absent from the layout instead of
        // throwing.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.loginClicked();
                }
            });
        }
        if (resetPassword != null) {
            resetPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.resetPasswordClicked();
                }
            });
        }
        if (btnCreateAccount != null) {
            btnCreateAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.openAccountClicked();
                }
            });
        }
        if (configButton != null) {
            configButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.innerConfigClicked();
                }
            });
        }
        // Runs last, after every field is assigned and every click handler attached, so afterViews
        // can use all of them.
        afterViews();
    }
}
