/*
 * Builds a read-only HTML report of analytics configuration and shows it in a TextView once the
 * views are injected. initInfo assembles the text in sections: a fixed header, then Donky and
 * AppDynamic entries, then Adjust and install-tracker entries extended by initAdjust and
 * initTracker, then Tealium, and last the raw lines of two bundled asset files. Each entry pairs a
 * key, built by joining an enum prefix and a token name, with the value that LxApplication_ or
 * LxApplication returns for that same key. Nothing is cached between calls, so the report is
 * rebuilt each time afterViews runs.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.utils.analytics.EventMnemonic;
import org.fendarel.libertex.utils.analytics.TokenName;

@EFragment(R.layout.info_analytics_fragment)
public class InfoAnalyticsFragment extends BaseModelFragment<State, MainModel> {
    /**
     * Both are bound by AndroidAnnotations from the view ids of the same name before afterViews
     * runs.
     */
    @ViewById TextView tvInfo, tvInfoFile;
    /**
     * Runs after view injection, so tvInfo is non-null here; Html.fromHtml turns the b and br tags
     * built by initInfo into bold text and line breaks instead of showing them literally.
     */
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.analytics));
        tvInfo.setText(Html.fromHtml(initInfo()));
    }

    /**
     * Model updates are ignored, because the report depends only on properties and bundled assets,
     * not on State.
     */
    @Override
    public void onConsume(State state, MainModel mm) {

    }
    /**
     * The KitKat target lets lint accept the try-with-resources blocks below, which need API 19 at
     * runtime.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String initInfo(){
        // The header values are string literals and are not read from any property.
        String str = "<b>gradle.properties</b> <br> " +
                "<br> <br>" +
                "<b>applicationId </b>" +
                "ru.fendarel.libertex.lite" +
                "<br><b>packageName </b>" +
                "ru.fendarel.libertex.lite" +
                "<br><b>defaultLanguage</b> " +
                "ru_Ru" +
                "<br><b>storeId </b>" +
                "<br><b>analytics.properties </b>" +
                "<br> ";
        String infoAdjust = "<br><br><b> Adjust </b></br> <br> <br> ";
                // Each line has the form key, space, value, ending in br: the key is the release
                // prefix joined to a token name, and the same joined string is passed to
                // initProperty, so for a prefix p and a name n the line reads "pn", then the value
                // stored under "pn".
                infoAdjust += TokenName.RELEASE_PREFICS.getName() +
                        TokenName.APP_TOKEN_ADJUST.getName()  +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.APP_TOKEN_ADJUST.getName()) +"<br>"+
                        TokenName.RELEASE_PREFICS.getName() +
                        TokenName.ENVIRONMENT_ADJUST.getName()  +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.ENVIRONMENT_ADJUST.getName()) +"<br>";
        // This section is built here but is appended last, after Adjust and the tracker, in the
        // concatenation further down.
        String infoTealium = "<br><b> Tealium </b></br> <br> <br> ";

                infoTealium += TokenName.RELEASE_PREFICS.getName() +
                        TokenName.ACCOUNT_TEALIUM.getName() +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.ACCOUNT_TEALIUM.getName()) +"<br>"+
                        TokenName.RELEASE_PREFICS.getName() +
                        TokenName.PROFILE_TEALIUM.getName() +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.PROFILE_TEALIUM.getName()) +"<br>" +
                        TokenName.RELEASE_PREFICS.getName() +
                        TokenName.ENV_TEALIUM.getName()  +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.ENV_TEALIUM.getName()) +"<br>" +
                        TokenName.RELEASE_PREFICS.getName() +
                        TokenName.ENV_TEALIUM.getName()  +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.ENV_TEALIUM.getName()) +"<br>";
        // The event lines from initTracker are added to this section later, after its app token
        // line.
        String infoTracker = "<br><b> Install Tracker </b></br> <br> <br>";
                infoTracker += TokenName.RELEASE_PREFICS.getName() +
                        TokenName.APP_TOKEN_TRACKER.getName() +
                        " " +
                        LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() +
                                TokenName.APP_TOKEN_TRACKER.getName()) +"<br>";
        // Donky reads its value through LxApplication rather than LxApplication_, unlike the
        // Adjust, Tealium and tracker sections.
        str += "<br><b> Donky </b></br> <br>" +
                TokenName.RELEASE_PREFICS.getName() +
                TokenName.DONKY_TOKEN_NAME.getName()  +
                " " +
                LxApplication.initProperty(TokenName.RELEASE_PREFICS.getName() +
                        TokenName.DONKY_TOKEN_NAME.getName() ) +"<br>";
        // build flavor of this app
        if("phoneProd".contains(TokenName.FLAVOR_DEBUG.getName())) {
            // Taken only when the FLAVOR_DEBUG name occurs as a substring of the literal tested
            // above; the key uses the debug prefix and the value follows a dash.
            str += "<br> <br> <b> AppDynamic </b> <br> <br> " +
                    TokenName.DEBUG_PREFICS.getName() +
                    TokenName.APPDYNAMICS_TOKEN_NAME.getName() +
                    " - " +
                    LxApplication.initProperty(TokenName.DEBUG_PREFICS.getName() +
                            TokenName.APPDYNAMICS_TOKEN_NAME.getName());
        }else {
            // Otherwise the release-prefixed key is used and the value is appended directly after
            // the key, with no separator.
            str += "<br> <br> <b> AppDynamic </b> <br> <br>" +
                    TokenName.RELEASE_PREFICS.getName() +
                    TokenName.APPDYNAMICS_TOKEN_NAME.getName() +
                    LxApplication.initProperty(TokenName.RELEASE_PREFICS.getName() +
                            TokenName.APPDYNAMICS_TOKEN_NAME.getName());
        }

        // The event lines are added only now, so each of these sections reads header, then token
        // lines, then event lines.
        infoAdjust += initAdjust();
        infoTracker += initTracker();
        // The final order is header, Donky, AppDynamic, Adjust, install tracker, Tealium; the
        // asset dumps follow.
        str += infoAdjust + infoTracker +  infoTealium;
        try {
            // Both asset reads share one catch, so if opening or reading ADBMobileConfig.json
            // throws, the whole crashlytics section, heading included, is skipped and the text
            // built so far is returned.
            str += "<b><br><br>ADBMobileConfig.json</b> <br><br>";
            // try-with-resources closes the reader and the asset stream under it even when
            // readLine throws.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(LxApplication_.getInstance().getApplicationContext().getAssets().open("ADBMobileConfig.json")))) {
                String mLine;
                // Each file line gets a br prefix so its line break survives fromHtml; the line
                // itself is inserted as HTML, so any tags inside it are interpreted rather than
                // shown.
                while ((mLine = reader.readLine()) != null) {
                    str +=  "<br> "+mLine;
                }
            }
            str += "<br><br><b>crashlytics.properties</b> <br><br><br>";
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(LxApplication_.getInstance().getApplicationContext().getAssets().open("crashlytics.properties")))) {
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    str +=  "<br> "+mLine;
                }
            }
        }catch (IOException e){
            // The exception is only printed, and the caller still receives the partial report.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns one line for each of six tracker events, in a fixed order; each key is
     * TRACKER_PREFICS plus the event name, and its value is looked up under that same key.
     */
    private String initTracker() {
        String str = EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.CARD_ADD.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.CARD_ADD.getName()) +"<br>" +
                EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.REGISTER_DEMO.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.REGISTER_DEMO.getName()) +"<br>" +
                EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.SUCCESS_REGISTER.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.SUCCESS_REGISTER.getName()) +"<br>" +
                EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.TRAKER_REG_TYPE_DEMO.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.TRAKER_REG_TYPE_DEMO.getName()) +"<br>" +
                EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.TRAKER_REG_TYPE_REAL.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.TRAKER_REG_TYPE_REAL.getName()) +"<br>" +
                EventMnemonic.TRACKER_PREFICS.getName() + EventMnemonic.TRAKER_PLATFORM.getName() + " " +
                LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName() +
                        EventMnemonic.TRAKER_PLATFORM.getName()) +"<br>";
        return str;
    }

    /**
     * Uses the same key, space, value format as initTracker, but with ADJUST_PREFICS and eleven
     * events; it starts from an empty string and ends every line in br, so the result can follow
     * the Adjust token lines directly.
     */
    private String initAdjust(){
        String str = "";
                str += EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.SECOND_DAY.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.SECOND_DAY.getName())+"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.CARD_ADD.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.CARD_ADD.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.REGISTER_DEMO.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.REGISTER_DEMO.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.REGISTER_REAL.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.REGISTER_REAL.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.SUCCESS_REGISTER.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.SUCCESS_REGISTER.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_FIRST.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_PLATFORM_FIRST.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_SECOND.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_PLATFORM_SECOND.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_DEMO_FIRST.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_REG_TYPE_DEMO_FIRST.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_DEMO_SECOND.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_REG_TYPE_DEMO_SECOND.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_REAL_FIRST.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_REG_TYPE_REAL_FIRST.getName()) +"<br>" +
                        EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_REAL_SECOND.getName() + " " +
                        LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() +
                                EventMnemonic.ADJUST_REG_TYPE_REAL_SECOND.getName()) +"<br>";
        return str;
    }
}
