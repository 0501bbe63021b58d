package org.fendarel.libertex.navigation.internal.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Configuration.Builder;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.Iterator;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.domain.model.terminal.contacts.SupportData;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSetting;

/**
 * One instance for the whole app, shared by every screen: it keeps the activities that the
 * composers declared current (the last one on top), the fragment on show and the toolbar title,
 * and opens activities, fragments, web pages and toasts. Texts come from the dictionaries through
 * DictionaryManager, keyed by the string resources.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CommonSegment {

    /**
     * Extra under which showActivity passes the code of the opening screen.
     */
    public static final String PARENT_ACTIVITY_CODE = "parent_activity_code";
    private static final String MARKET_TYPE = "extra.market.type";

    @RootContext
    Context mContext;

    private final ArrayList<Activity> mActivities = new ArrayList<>();
    private Class mCurrentFragmentClass;
    private int mCurrentMarketType = -1;
    private String mToolbarTitle;
    private boolean mPrevPortrain = true;

    // ------------ activities -------->

    /**
     * Puts the activity on top; getActivity(null) returns it until another one is set or it is
     * removed. A null activity throws NullPointerException (LoginComposer, hosted by Login or by
     * Preview, falls back on it to the other host).
     */
    public void setCurrentActivity(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    /**
     * The topmost kept activity of the class, or the topmost of all for null; null when none.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity(Class<T> activityClass) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activityClass == null || activityClass.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * Forgets the activities of the class; the caller finishes them.
     */
    public void removeActivity(Class<? extends Activity> activityClass) {
        for (Iterator<Activity> it = mActivities.iterator(); it.hasNext(); ) {
            if (activityClass.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    public void showActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    /**
     * Starts the activity from the given one with the extras and the code of the opening screen
     * (PARENT_ACTIVITY_CODE). shouldFinish closes the opening activity, shouldCloseStack starts
     * the new one in a cleared task.
     */
    public void showActivity(Class<? extends Activity> activityClass, Bundle extras, int requestCode,
                             boolean shouldFinish, boolean shouldCloseStack, int parentActivityCode,
                             Activity activity) {
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(PARENT_ACTIVITY_CODE, parentActivityCode);
        if (shouldCloseStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivities.clear();
        }
        activity.startActivityForResult(intent, requestCode);
        if (shouldFinish) {
            mActivities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Opens the page in the browser.
     */
    public void showWebPage(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ------------ fragments -------->

    /**
     * Puts a new fragment of the class, with the arguments, into the main layout of the current
     * activity and makes it the fragment on show.
     */
    public <T extends Fragment> T initFragment(Class<T> fragmentClass, Bundle args) {
        return initFragment(fragmentClass, args, getActivity(null));
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T initFragment(Class<T> fragmentClass, Bundle args, FragmentActivity activity) {
        T fragment = (T) Fragment.instantiate(activity, fragmentClass.getName(), args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainLayout, fragment)
                .commitAllowingStateLoss();
        setCurrentFragment(fragmentClass);
        mCurrentMarketType = args != null ? args.getInt(MARKET_TYPE, -1) : -1;
        return fragment;
    }

    public void setCurrentFragment(Class fragmentClass) {
        mCurrentFragmentClass = fragmentClass;
    }

    public Class getCurrentFragmentClass() {
        return mCurrentFragmentClass;
    }

    /**
     * The market type the fragment on show was given, -1 when it has none.
     */
    public int getCurrentMarketType() {
        return mCurrentMarketType;
    }

    // ------------ screen -------->

    public void setToolbarTitle(String title) {
        mToolbarTitle = title;
        Activity activity = getActivity(null);
        Toolbar toolbar = activity != null ? (Toolbar) activity.findViewById(R.id.toolbar) : null;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public String getToolbarTitle() {
        return mToolbarTitle;
    }

    public boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setPrevPortrain(boolean prevPortrain) {
        mPrevPortrain = prevPortrain;
    }

    public boolean getPrevPortrain() {
        return mPrevPortrain;
    }

    /**
     * Keeps the current activity in portrait.
     */
    public void disableRotate() {
        Activity activity = getActivity(null);
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lets the current activity turn with the device.
     */
    public void enableRotate() {
        Activity activity = getActivity(null);
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void hideKeyboard(Activity activity) {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ------------ toasts -------->

    /**
     * Shows the toast layout with the title and message on the kept activity of the class (the
     * current one for null) for durationInMillis.
     */
    public void showSuperToast(int layoutId, String title, String message, int durationInMillis,
                               Class<? extends Activity> activityClass) {
        showToast(layoutId, title, message, durationInMillis, activityClass);
    }

    /**
     * As showSuperToast, the message followed by a line with the label, the amount and the
     * percentage, in green for a gain and in red for a loss.
     */
    public void showSuperColorToast(int layoutId, String title, String message, String label, String amount,
                                    String percent, boolean isGreen, int durationInMillis,
                                    Class<? extends Activity> activityClass) {
        SpannableStringBuilder text = new SpannableStringBuilder(message).append('\n');
        int start = text.length();
        text.append(label).append(' ').append(amount).append(" (").append(percent).append(')');
        int color = mContext.getResources().getColor(isGreen ? R.color.green : R.color.red);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showToast(layoutId, title, text, durationInMillis, activityClass);
    }

    private void showToast(int layoutId, String title, CharSequence message, int durationInMillis,
                           Class<? extends Activity> activityClass) {
        Activity activity = activityClass != null ? getActivity(activityClass) : null;
        if (activity == null) {
            activity = getActivity(null);
        }
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.titleTv)).setText(title);
        ((TextView) view.findViewById(R.id.messageTv)).setText(message);
        Crouton.make(activity, view)
                .setConfiguration(new Builder().setDuration(durationInMillis).build())
                .show();
    }

    public void hideCrouton() {
        Crouton.cancelAllCroutons();
    }

    // ------------ texts -------->

    /**
     * The dictionary text keyed by the string resource.
     */
    public String el(int resId) {
        return getUiElement(resId);
    }

    /**
     * The dictionary text keyed by the first string resource, or the second resource's text while
     * the dictionary has none.
     */
    public String el(int resId, int resIdLocale) {
        return getUiElement(resId, resIdLocale);
    }

    public String el(String id) {
        return DictionaryManager.getInstance().getUiElement(id);
    }

    /**
     * As el(int, int), with the strings of the given activity (the splash screen shows it before
     * the dictionaries are loaded).
     */
    public String elSplash(int resId, Context context, int resIdLocale) {
        return DictionaryManager.getInstance().getUiElement(context.getString(resId), context.getString(resIdLocale));
    }

    public String getUiElement(int resId) {
        return DictionaryManager.getInstance().getUiElement(resId);
    }

    public String getUiElement(int resId, int resIdLocale) {
        return DictionaryManager.getInstance().getUiElement(resId, resIdLocale);
    }

    public String getMessage(String id) {
        return DictionaryManager.getInstance().getMessage(id);
    }

    public String getLink(String id) {
        return DictionaryManager.getInstance().getLink(id);
    }

    public String getLink(String id, boolean canBeNull) {
        return DictionaryManager.getInstance().getLink(id, canBeNull);
    }

    public SupportData getContacts() {
        return DictionaryManager.getInstance().getContacts();
    }

    public ServerSetting getServerSetting() {
        return DictionaryManager.getInstance().getServerSetting();
    }

    /**
     * The text without the first two tokens, the part between them carrying the styles; the text
     * as it is when it has fewer than two tokens.
     */
    public CharSequence setSpanBetweenTokens(String text, String token, CharacterStyle... styles) {
        int start = text.indexOf(token);
        int end = start < 0 ? -1 : text.indexOf(token, start + token.length());
        if (end < 0) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.delete(end, end + token.length());
        builder.delete(start, start + token.length());
        for (CharacterStyle style : styles) {
            builder.setSpan(style, start, end - token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
