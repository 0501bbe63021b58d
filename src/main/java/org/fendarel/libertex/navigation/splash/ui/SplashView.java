/*
 * Builds the splash screen entirely in code as a RelativeLayout of title with logo, version text,
 * info label, a hidden loader (spinner plus message), a reload-button block and a bottom progress
 * bar with a percentage label. The constructor posts init and the first showLoader to the main
 * looper, so the children exist only once that message has run, and every findViewById lookup here
 * depends on that. Siblings are placed with RelativeLayout rules that refer to each other's ids
 * from ViewIds. A click on the reload button sends EventTrigger events to the SplashComposer given
 * through initComposer. hideLoader, showReloadDictionary and setLoadIndicatorValue move their work
 * onto the UI thread with the handler or runOnUiThread.
 */
package org.fendarel.libertex.navigation.splash.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.ViewIds;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.navigation.splash.SplashActivity_;
import org.fendarel.libertex.navigation.splash.backend.EventTrigger;
import org.fendarel.libertex.navigation.splash.backend.SplashComposer;

/**
 * Initializes the view
 */
@EViewGroup
public class SplashView extends RelativeLayout implements ViewIds {

    /**
     * Handler on the main looper; it defers the first build and moves loader and reload changes
     * onto the UI thread.
     */
    private Handler mHandler;
    private CommonSegment mCommonSegment;
    /**
     * The constructor casts its Context to BaseActivity, so creating this view with any other
     * Context throws ClassCastException.
     */
    private BaseActivity mContext;
    /**
     * Null until initComposer is called; the reload click listener dereferences it, so it must be
     * set before the button can be pressed.
     */
    private SplashComposer mComposer;

    /**
     * Kept as fields so setLoadIndicatorValue can update them without lookups; both are assigned
     * only in initLoadIndicator.
     */
    private ProgressBar loadProgress;
    private TextView loadPercentage;

    /**
     * Injected by AndroidAnnotations and used only to show the network error popup in
     * showReloadDictionary.
     */
    @Bean
    PopupSegment popupSegment;

    public SplashView(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        mCommonSegment = CommonSegment_.getInstance_(context);

        setBackgroundColor(getResources().getColor(R.color.background_login));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //create handler
        mHandler = new Handler(Looper.getMainLooper());
        // Posting rather than calling directly lets the constructor return before any child is
        // built; showLoader needs LOADER_INFO_ID to exist, so it must run after init inside the
        // same message.
        mHandler.post(() -> {
            init();
            showLoader(R.string.fetching_account_info_loc);
        });
    }

    public void initComposer(SplashComposer composer) {
        mComposer = composer;
    }

    @UiThread
    public void init() {
        //init components
        initSplashTitle();
        initSplashVersion();
        initInfo();
        initLoaderView();
        initReloadDictionary();
        initLoadIndicator();
    }

    /**
     * App title
     */
    @UiThread
    public void initSplashTitle() {
        // Any RuntimeException while building the title is swallowed, so the splash then shows
        // without a title instead of failing.
        try {
            TextView splashTitle = new TextView(mContext);
            splashTitle.setId(SPLASH_TITLE_ID);
            splashTitle.setTextAppearance(mContext, R.style.SplashTitleStyle);
            splashTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lx_logo, 0, 0);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // 80dp is converted to pixels for the current density; at density 2.0 this gives
            // 160px, and the int cast truncates any fraction.
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            params.setMargins(0, top, 0, 0);

            addView(splashTitle, params);

            int color = getResources().getColor(R.color.white);
            String text = mContext.getString(R.string.app_name_full);
            CharacterStyle[] styles = {new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(color)};

            // The full app name, the "##" token and the bold and white spans go to CommonSegment,
            // and its result becomes the title text.
            splashTitle.setText(mCommonSegment.setSpanBetweenTokens(text, "##", styles));
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Version of application
     */
    @UiThread
    public void initSplashVersion() {
        TextView splashVersion = new TextView(mContext);
        splashVersion.setTextAppearance(mContext, R.style.SplashVersionStyle);
        splashVersion.setId(SPLASH_VERSION_ID);
        // The version text is a fixed literal, not read from the package info.
        splashVersion.setText("1.0.2");

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, SPLASH_TITLE_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        params.setMargins(0, top, 0, 0);

        addView(splashVersion, params);
    }

    /**
     * Label
     */
    @UiThread
    public void initInfo() {
        TextView secureLabel = new TextView(mContext);
        secureLabel.setTextAppearance(mContext, R.style.SplashVersionStyle);
        secureLabel.setId(SPLASH_INFO_ID);
        secureLabel.setText(mCommonSegment.elSplash(R.string.splash_info, mContext, R.string.splash_info_locale));
        secureLabel.setGravity(Gravity.CENTER);
        if (mCommonSegment == null) {
            mCommonSegment = CommonSegment_.getInstance_(getContext());
        }
        // The text is set to white only when CommonSegment returns an activity; otherwise the
        // color from SplashVersionStyle stays.
        if (mCommonSegment.getActivity(null) != null) {
            secureLabel.setTextColor(mCommonSegment.getActivity(null).getResources().getColor(R.color.white));
        }
        secureLabel.setTypeface(null, Typeface.BOLD);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, SPLASH_VERSION_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int border = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        params.setMargins(border, border, border, border);

        addView(secureLabel, params);
    }

    /**
     * Loader
     */
    @UiThread
    public void initLoaderView() {
        RelativeLayout loader = new RelativeLayout(mContext);
        loader.setId(SplashView.LOADER_ID);
        // The loader starts hidden; changeView makes it visible and hideLoader hides it again.
        loader.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Anchored below the info label, so it appears under the version and info text.
        params.addRule(RelativeLayout.BELOW, SplashView.SPLASH_INFO_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        params.setMargins(0, top, 0, 0);

        //Spinner
        ProgressBar spinner = new ProgressBar(mContext);
        spinner.setId(SplashView.SPINNER_ID);
        spinner.setIndeterminate(true);

        Drawable indeterminateDrawable = ContextCompat.getDrawable(mContext, R.drawable.circle_loader);
        spinner.setIndeterminateDrawable(indeterminateDrawable);

        // The spinner is a 34dp square, centered horizontally inside the loader container.
        int spinnerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loader.addView(spinner, spinnerParams);

        TextView loaderInfo = new TextView(mContext);
        loaderInfo.setTextAppearance(mContext, R.style.SuperToastText);
        loaderInfo.setId(SplashView.LOADER_INFO_ID);
        RelativeLayout.LayoutParams loaderInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        loaderInfoParams.addRule(RelativeLayout.BELOW, SplashView.SPINNER_ID);
        loaderInfoParams.addRule(CENTER_HORIZONTAL);
        loader.addView(loaderInfo, loaderInfoParams);


        addView(loader, params);
    }

    /**
     * Button for reloading the dictionary
     */
    @UiThread
    public void initReloadDictionary() {
        RelativeLayout reloadDictionary = new RelativeLayout(mContext);
        reloadDictionary.setId(SPLASH_RELOAD_DICTIONARY_ID);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The reload block sits 80dp below the version text and starts visible; changeView hides
        // it and showReloadDictionary shows it again.
        params.addRule(RelativeLayout.BELOW, SplashView.SPLASH_VERSION_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        params.setMargins(0, marginTop, 0, 0);

        //btnReload settings
        Button btnReload = new Button(mContext);
        btnReload.setTextAppearance(mContext, R.style.BalanceText_HowToRenewDemo);
        btnReload.setId(SPLASH_BUTTON_RELOAD_ID);
        btnReload.setText(mCommonSegment.el(R.string.try_load));
        if (mCommonSegment.getActivity(null) != null) {
            btnReload.setTextColor(mCommonSegment.getActivity(null).getResources().getColor(R.color.black));
        }
        LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnReload.setOnClickListener(view -> {
            // When connected, the button is disabled so repeated taps cannot fire LoadDict again
            // before showReloadDictionary re-enables it. The loader then replaces the button. When
            // not connected, only NetworkConnection is fired and the view is left as it is.
            if (State.isConnected(mContext) == State.CONNECTED) {
                btnReload.setEnabled(false);
                showLoader(R.string.fetching_account_info, R.string.fetching_account_info_ru);
                //send event to composer
                mComposer.fire(EventTrigger.LoadDict);
            } else {
                mComposer.fire(EventTrigger.NetworkConnection);
            }
        });
        reloadDictionary.addView(btnReload, btnParams);

        addView(reloadDictionary, params);
    }

    /**
     * Loader bar
     */
    @UiThread
    public void initLoadIndicator() {
        RelativeLayout loadIndicator = new RelativeLayout(mContext);
        loadIndicator.setId(LOAD_INDICATOR_ID);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the percentage label and progress bar to the bottom of the splash, with 10dp side
        // margins.
        params.addRule(ALIGN_PARENT_BOTTOM);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        params.setMargins(padding, 0, padding, 0);

        loadPercentage = new TextView(mContext);
        loadPercentage.setId(LOAD_PERCENTAGE_ID);
        loadPercentage.setGravity(Gravity.CENTER);
        loadPercentage.setText("0 %");
        loadPercentage.setTextColor(mContext.getResources().getColor(R.color.investDataDarkGrey));
        RelativeLayout.LayoutParams loadPercentageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadPercentageParams.addRule(CENTER_HORIZONTAL);

        loadIndicator.addView(loadPercentage, loadPercentageParams);

        // Horizontal bar with range 0 to 100, so a progress value reads directly as a percent; 42
        // shows as "42 %".
        loadProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        loadProgress.setId(LOAD_PROGRESS_ID);
        loadProgress.setProgress(0);
        loadProgress.setMax(100);
        RelativeLayout.LayoutParams loadProgressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadProgressParams.addRule(BELOW, LOAD_PERCENTAGE_ID);
        loadProgressParams.addRule(CENTER_HORIZONTAL);
        // SRC_IN tints the bar's progress drawable with the dark grey also used for the percentage
        // text.
        loadProgress.getProgressDrawable().setColorFilter(mContext.getResources().getColor(R.color.investDataDarkGrey),
                PorterDuff.Mode.SRC_IN);
        loadIndicator.addView(loadProgress, loadProgressParams);

        addView(loadIndicator, params);
    }

    /**
     * Show loader
     *
     * @param resIdEn text resource
     * @param resIdRu russian text resource
     */
    public void showLoader(int resIdEn, int resIdRu) {
        ((TextView) findViewById(LOADER_INFO_ID)).setText(mCommonSegment.el(resIdEn, resIdRu));
        // Swaps the reload block for the loader after the message has been set.
        changeView();
    }

    /**
     * Show loader
     *
     * @param resIdEn text resource
     */
    @UiThread
    public void showLoader(int resIdEn) {
        ((TextView) findViewById(LOADER_INFO_ID)).setText(mCommonSegment.el(resIdEn));
        changeView();
    }

    /**
     * Change view (hide reload button, show loader)
     */
    @UiThread
    public void changeView() {
        // Both lookups return null until init has run, so this throws if called before the posted
        // constructor message.
        findViewById(SPLASH_RELOAD_DICTIONARY_ID).setVisibility(View.GONE);
        findViewById(LOADER_ID).setVisibility(View.VISIBLE);
    }

    /**
     * Hide loader
     */
    @UiThread
    public void hideLoader() {
        // The hide is posted rather than done at once; when showReloadDictionary calls this, the
        // loader hides in a later message, after the reload block is already visible.
        mHandler.post(() -> findViewById(LOADER_ID).setVisibility(View.GONE));
    }

    /**
     * show reload dictionary
     *
     * @param btnText Text to display of button
     */
    @UiThread
    public void showReloadDictionary(String btnText) {
        // Everything below runs as one posted message, so the reload block, its text and the popup
        // change together on the main thread.
        mHandler.post(() -> {
            hideLoader();
            findViewById(SPLASH_RELOAD_DICTIONARY_ID).setVisibility(View.VISIBLE);
            ((Button) findViewById(SPLASH_BUTTON_RELOAD_ID)).setText(btnText);
            // Re-enables the button that the click listener disabled before firing LoadDict.
            findViewById(SPLASH_BUTTON_RELOAD_ID).setEnabled(true);
            try {
                // A NullPointerException from a missing popup, footer or negativeBtn is swallowed,
                // leaving the reload block shown without the close action wired.
                DialogPlus dialogPlus = popupSegment.showErrorPopup(mCommonSegment.el(R.string.network_connection_error),
                        6101, mContext);
                Button closeBtn = (Button) dialogPlus.getFooterView().findViewById(R.id.negativeBtn);
                // The footer's negative button only dismisses the popup; the reload button stays
                // the way to retry.
                closeBtn.setOnClickListener(view1 -> dialogPlus.dismiss());
            } catch (NullPointerException e){}
        });
    }

    /**
     * Set value for load indicator
     *
     * @param value current value
     */
    @UiThread
    public void setLoadIndicatorValue(int value) {
        // Goes through the SplashActivity_ instance from CommonSegment and runOnUiThread, which
        // runs at once when already on the UI thread. The label reads the value back from the bar,
        // which clamps to 0..100, so setting 150 shows "100 %".
        mCommonSegment.getActivity(SplashActivity_.class).runOnUiThread(() -> {
            loadProgress.setProgress(value);
            loadPercentage.setText(loadProgress.getProgress() + " %");
        });
    }
}
