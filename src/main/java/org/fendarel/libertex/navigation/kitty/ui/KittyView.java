/*
 * Builds a full-screen splash and loading screen entirely in code: a logo title, a version label,
 * a looping animated GIF, and a hidden spinner with a text line, stacked vertically in a
 * RelativeLayout. Each child gets an id from ViewIds before it is added, and each later child
 * anchors BELOW the one before it, so title, version, cat and loader form a single chain. The
 * constructor builds the children through init() and then calls showLoader. showLoader looks the
 * loader views up by id, so it works only after init has added them, and it can be called again
 * later to change the text.
 */
package org.fendarel.libertex.navigation.kitty.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.ViewIds;
import org.fendarel.libertex.widgets.anim.GifAnimationDrawable;

@EViewGroup
public class KittyView extends RelativeLayout implements ViewIds {
    private Context mContext;
    /**
     * Supplies the styled title text and the localized loader message.
     */
    private CommonSegment mCommonSegment;
    public KittyView(Context context) {
        super(context);
        mContext = context;
        mCommonSegment = CommonSegment_.getInstance_(context);
        setBackgroundColor(getResources().getColor(R.color.button_registration_invitation_state_press));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // init must run before showLoader, because showLoader finds LOADER_INFO_ID and LOADER_ID
        // by id and findViewById would return null for views not yet added.
        init();
        showLoader(R.string.kitty_restarting);
    }

    private void init() {
        initKittyTitle();
        initKittyVersion();
        initAnimatedCat();
        initLoaderView();
    }

    private void initKittyTitle() {
        TextView splashTitle = new TextView(mContext);
        splashTitle.setId(ViewIds.SPLASH_TITLE_ID);
        splashTitle.setTextAppearance(mContext, R.style.SplashTitleStyle);
        splashTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lx_logo, 0, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value these on/off rules expect; every addRule(..., -1)
        // below uses it the same way.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Converts 160dp to pixels for the current density, for example 480 px at density 3.0; the
        // int cast drops any fraction.
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        params.setMargins(0, marginTop, 0, 0);
        addView(splashTitle, params);
        int originalRgbColor = getResources().getColor(R.color.white);
        String textBetweenTokens = mContext.getString(R.string.app_name_full);
        CharacterStyle[] styles = new CharacterStyle[] {
                new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(originalRgbColor)
        };
        // The full app name, the "##" token and the bold plus white color styles go to
        // setSpanBetweenTokens, and its result becomes the title text.
        splashTitle.setText(mCommonSegment.setSpanBetweenTokens(textBetweenTokens, "##", styles));
    }
    private void initKittyVersion() {
        TextView splashVersion = new TextView(mContext);
        splashVersion.setTextAppearance(mContext, R.style.SplashVersionStyle);
        splashVersion.setId(ViewIds.SPLASH_VERSION_ID);
        splashVersion.setText("1.0.2");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Resolves against the sibling with SPLASH_TITLE_ID, which is why the title sets its id
        // before it is added.
        params.addRule(RelativeLayout.BELOW, ViewIds.SPLASH_TITLE_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        addView(splashVersion, params);
    }
    private void initAnimatedCat() {
        ImageView animatedCat = new ImageView(mContext);
        animatedCat.setId(ViewIds.KITTY_ANIMATED_CAT);
        // If the raw GIF cannot be opened or decoded, the exception is dropped and the ImageView
        // is still added with no drawable, so the loader's BELOW rule keeps its anchor.
        try {
            GifAnimationDrawable cat = new GifAnimationDrawable(getResources().openRawResource(R.raw.cat));
            // false makes the animation loop rather than stop after the last frame.
            cat.setOneShot(false);
            animatedCat.setImageDrawable(cat);

        } catch (Exception e) {
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ViewIds.SPLASH_VERSION_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        params.setMargins(0, marginTop, 0, 0);
        addView(animatedCat, params);
    }
    private void initLoaderView() {
        RelativeLayout loaderView = new RelativeLayout(mContext);
        loaderView.setId(ViewIds.LOADER_ID);
        // Stays hidden until showLoader makes it visible.
        loaderView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ViewIds.KITTY_ANIMATED_CAT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        params.setMargins(0, marginTop, 0, 0);
        // Custom progress bar
        ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setId(ViewIds.SPINNER_ID);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_loader));
        // The spinner is a 34dp square, for example 68 by 68 px at density 2.0.
        int circleWh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams progressParams = new LayoutParams(circleWh, circleWh);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        loaderView.addView(progressBar, progressParams);

        TextView loaderInfo = new TextView(mContext);
        loaderInfo.setTextAppearance(mContext, R.style.SuperToastText);
        loaderInfo.setId(ViewIds.LOADER_INFO_ID);
        RelativeLayout.LayoutParams loaderInfoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // SPINNER_ID is resolved inside loaderView, where the progress bar is this text's sibling.
        loaderInfoParams.addRule(RelativeLayout.BELOW, ViewIds.SPINNER_ID);
        loaderInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        loaderView.addView(loaderInfo, loaderInfoParams);

        addView(loaderView, params);
    }

    /**
     * Sets the loader text from a string resource through mCommonSegment.el and shows the block.
     * The cast assumes LOADER_INFO_ID is the TextView added in initLoaderView.
     */
    public void showLoader(int resourceId) {
        ((TextView) findViewById(ViewIds.LOADER_INFO_ID)).setText(mCommonSegment.el(resourceId));
        findViewById(ViewIds.LOADER_ID).setVisibility(VISIBLE);
    }
}
