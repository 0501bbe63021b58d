/*
 * Base activity that sets up the toolbar after view injection and shows or hides a loading overlay
 * placed in the window's content view. afterViews passes the toolbar to mActionBarSegment, hides
 * it in landscape with the window set to fullscreen, and then hands it to the updateToolbar hook.
 * Subclasses change the menu through getMenuId. showProgress finds the overlay by R.id.loaderView
 * or builds one through addProgress, and hideProgress detaches it; progressView and
 * progressTextLoading hold the state these methods share.
 */
package org.fendarel.libertex.navigation.internal.ui;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EActivity
public class BaseActivity extends AppCompatActivity implements GuiInterface {

    public boolean isPause = false;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected LinearLayout mainLayout;

    @Bean
    protected CommonSegment commonSegment;
    @Bean
    protected ActionBarSerment mActionBarSegment;

    private View progressView;

    private TextView progressTextLoading;

    @AfterViews
    public void afterViews() {
        // toolbar is injected only when the layout has a view with that id, so an activity without
        // one skips all toolbar setup.
        if (toolbar != null) {
            mActionBarSegment.initToolBar(toolbar, getMenuId());
            // In landscape the toolbar is hidden and the window goes fullscreen; any other
            // orientation makes the toolbar visible again.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toolbar.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            // Runs last, so subclass overrides get a toolbar that is already initialised and has
            // its visibility set.
            updateToolbar(toolbar);
        }
    }

    /**
     * Subclasses override this to put a different menu on the toolbar; the default is R.menu.main.
     */
    protected int getMenuId() {

        return R.menu.main;
    }


    /**
     * Empty hook for subclasses, called from afterViews only when a toolbar exists.
     */
    protected void updateToolbar(Toolbar toolbar) {

    }


    @Override
    protected void onDestroy() {
        // Pending Croutons are cancelled and those tied to this activity are cleared before
        // super.onDestroy, so none outlives the activity.
        Crouton.cancelAllCroutons();
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The locale monitor runs before the body and the analytics monitor runs in the finally
        // block, so the analytics call happens even if super.onStart throws.
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        try {
            super.onStart();


            // Posts setUpEnabled to run 250 ms after start on the current thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionBarSegment.setUpEnabled();
                }
            }, 250);


        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
        }
    }


    public EventBus getBus() {
        return EventBus.getDefault();
    }

    public ActionBarSerment getActionBarSegment() {
        return mActionBarSegment;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void showProgress() {
        showProgress(commonSegment.el(R.string.info_is_loading));
    }

    @Override
    public void hideProgress() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // Looks the overlay up only when no reference is cached, so a view found or inflated
        // earlier is reused.
        if (progressView == null) {
            progressView = rootView.findViewById(R.id.loaderView);
        }

        // Removing the overlay from the root means the next showProgress cannot find it by id and
        // inflates a fresh one.
        if (null != progressView) {
            rootView.removeView(progressView);
            progressView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgress(String text) {
        final ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        if (rootView != null) {
            // Always queries again and overwrites any cached reference; null means no overlay is
            // attached, so addProgress builds one.
            progressView = rootView.findViewById(R.id.loaderView);
            if (progressView == null) {

                addProgress(text);
            } else {
                // progressTextLoading is set only in addProgress, so for a loaderView that came
                // from the layout itself the text stays unchanged.
                if (text != null) {
                    if (progressTextLoading != null) {
                        progressTextLoading.setText(text);
                    }
                }

            }
        }
        // The keyboard is hidden even when the content root is missing.
        commonSegment.hideKeyboard(BaseActivity.this);
        // addProgress inflates the overlay as GONE; here it becomes visible and is raised above
        // views added after it.
        if (null != progressView) {
            progressView.bringToFront();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    private void addProgress(String text) {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        if (rootView != null) {
            // Inflated with rootView for layout params but not attached, then added explicitly as
            // the last step.
            progressView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_progress, rootView, false);
            progressView.setVisibility(View.GONE);
            progressTextLoading = (TextView) progressView.findViewById(R.id.textViewLoading);
            // Null text falls back to the same default text that showProgress() passes.
            if (text == null) {
                progressTextLoading.setText(commonSegment.el(R.string.info_is_loading));
            } else {
                progressTextLoading.setText(text);
            }
            rootView.addView(progressView);
        }
    }

}
