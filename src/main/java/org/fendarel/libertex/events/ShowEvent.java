/*
 * Defines data objects that describe Android UI to show: screens to open, toasts, progress
 * indicators, demo and intro overlays, web pages and dialogs. Screen requests extend the generic
 * View base at the end of the file, which stores the class to open and an optional Bundle of
 * arguments. Activity adds a request code and stack flags, while Fragment and EditPositionFragment
 * add only constructors. Grouping classes such as GlobalProgress or DemoView have private
 * constructors, so only their nested Show and Hide classes get created. Values come in through
 * constructors, and Activity.shouldFinish is the only public writable field.
 */
package org.fendarel.libertex.events;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.widget.TextView;

import java.util.Set;

import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;

public class ShowEvent {
    public static final String EXCEPTION_KEY = "exception";

    /**
     * Binds View to FragmentActivity and adds a request code, a close-stack flag and a parent
     * activity code; the constructors differ in which of these they accept.
     */
    public static class Activity extends View<FragmentActivity> {

        /**
         * Starts at -1 and changes only through the six-argument constructor; every other
         * constructor leaves -1 in place.
         */
        private int parentActivityCode = -1;
        /**
         * Public and writable, unlike the other fields. It starts false, and each constructor that
         * takes a shouldFinish argument overwrites it.
         */
        public boolean shouldFinish = false;
        private int requestCode;
        /**
         * Stays false unless the four-argument boolean form or the six-argument form sets it.
         */
        private boolean shouldCloseStack;

        /**
         * Passes null args to View, so getArgs returns null for activities built this way.
         */
        public Activity(Class<? extends FragmentActivity> viewClass,
                        boolean shouldFinish,
                        int requestCode) {
            super(viewClass, null);

            this.shouldFinish = shouldFinish;
            this.requestCode = requestCode;
        }

        /**
         * Takes shouldCloseStack but no Bundle, so args is null.
         */
        public Activity(Class<? extends FragmentActivity> viewClass,
                        boolean shouldFinish,
                        boolean shouldCloseStack,
                        int requestCode) {
            super(viewClass, null);

            this.shouldFinish = shouldFinish;
            this.shouldCloseStack = shouldCloseStack;
            this.requestCode = requestCode;
        }

        /**
         * Leaves both shouldFinish and shouldCloseStack at false.
         */
        public Activity(Class<? extends FragmentActivity> viewClass,
                        Bundle args,
                        int requestCode) {
            super(viewClass, args);
            this.requestCode = requestCode;
        }

        /**
         * Takes a Bundle plus shouldFinish; shouldCloseStack stays false.
         */
        public Activity(Class<? extends FragmentActivity> viewClass,
                        Bundle args,
                        boolean shouldFinish,
                        int requestCode) {
            super(viewClass, args);

            this.shouldFinish = shouldFinish;
            this.requestCode = requestCode;
        }

        /**
         * Only constructor that sets parentActivityCode; passing -1 gives the same value the other
         * constructors leave.
         */
        public Activity(Class<? extends FragmentActivity> viewClass,
                        Bundle args,
                        boolean shouldFinish,
                        boolean shouldCloseStack,
                        int requestCode,
                        int parentActivityCode) {
            super(viewClass, args);

            this.shouldFinish = shouldFinish;
            this.requestCode = requestCode;
            this.shouldCloseStack = shouldCloseStack;

            this.parentActivityCode = parentActivityCode;
        }

        /**
         * Writes false to shouldFinish explicitly, the same value the field initializer already
         * gives.
         */
        public Activity(Class<? extends FragmentActivity> viewClass, int requestCode) {
            super(viewClass, null);

            this.shouldFinish = false;

            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public boolean getShouldCloseStack() {
            return shouldCloseStack;
        }

        public int getParentActivityCode() {
            return parentActivityCode;
        }
    }

    /**
     * Holds a layout id, a duration, a message, a title and an optional fragment class, plus at
     * most one extra value chosen by the constructor overload used.
     */
    public static class SuperToast {

        /**
         * Only the constructor with a boolean last argument changes this from false.
         */
        private boolean isLimit = false;
        private int layoutId;
        private int durationInMillis;
        private String message;
        private String title;
        /**
         * Raw Class; null when the four-argument constructor is used.
         */
        private Class fragment;
        private double textQuote;
        private int textSum;
        public boolean isLimit() {
            return isLimit;
        }

        public SuperToast(int layoutId, int durationInMillis, String message, String title) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.title = title;
            this.fragment = null;
        }

        public SuperToast(int layoutId, int durationInMillis, String message, String title, Class fragment) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.title = title;
            this.fragment = fragment;
        }

        /**
         * Java chooses between this overload and the int one by argument type: passing 100 selects
         * the int form and sets textSum to 100 with textQuote left at 0.0, while passing 100.0
         * lands here and sets textQuote with textSum left at 0.
         */
        public SuperToast(int layoutId, int durationInMillis, String message, String title, Class fragment, double text) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.title = title;
            this.fragment = fragment;
            this.textQuote = text;
        }

        public SuperToast(int layoutId, int durationInMillis, String message, String title, Class fragment, int text) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.title = title;
            this.fragment = fragment;
            this.textSum = text;
        }

        /**
         * Sets isLimit; textQuote and textSum stay 0.
         */
        public SuperToast(int layoutId, int durationInMillis, String message, String title, Class fragment, boolean isLimit) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.title = title;
            this.fragment = fragment;
            this.isLimit = isLimit;
        }

        public double getTextQuote() {
            return textQuote;
        }

        public int getTextSum() {
            return textSum;
        }

        /**
         * Pairs a double value with a fragment given as a String, unlike the enclosing SuperToast,
         * which stores a Class.
         */
        public static class QuoteChanged {

            private double text;
            private String fragment;
            public String getFragment() {
                return fragment;
            }

            public double getText() {
                return text;
            }


            public QuoteChanged(double text, String fragment) {
                this.text = text;
                this.fragment = fragment;
            }
        }

        /**
         * The int counterpart of QuoteChanged, with the same String fragment field.
         */
        public static class SumInvestChanged {

            private int text;
            private String fragment;
            public String getFragment() {
                return fragment;
            }

            public int getText() {
                return text;
            }

            public SumInvestChanged(int text, String fragment) {
                this.text = text;
                this.fragment = fragment;
            }
        }
        public Class getFragment() {
            return fragment;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getDurationInMillis() {
            return durationInMillis;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }


    }

    /**
     * A single constructor takes all eight values. The three extra messages are read back through
     * getA0, getA1 and getA2 in that order, and isGreen is a plain flag.
     */
    public static class SuperColorToast {

        private int layoutId;
        private int durationInMillis;
        private String message;
        private String extraMessage0;
        private String extraMessage1;
        private String extraMessage2;

        private String title;
        private boolean isGreen;

        public SuperColorToast(int layoutId,
                               int durationInMillis,
                               String message,
                               String extraMessage0,
                               String extraMessage1,
                               String extraMessage2,
                               String title,
                               boolean isGreen) {
            this.layoutId = layoutId;
            this.durationInMillis = durationInMillis;
            this.message = message;
            this.extraMessage0 = extraMessage0;
            this.extraMessage1 = extraMessage1;
            this.extraMessage2 = extraMessage2;
            this.title = title;
            this.isGreen = isGreen;
        }

        public String getA0() {
            return extraMessage0;
        }

        public String getA1() {
            return extraMessage1;
        }

        public String getA2() {
            return extraMessage2;
        }

        public boolean isGreen() {
            return isGreen;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getDurationInMillis() {
            return durationInMillis;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The private constructor keeps the holder from being created; only the nested Hide marker is
     * meant to be instantiated.
     */
    public static class MainActivityProgress {

        private MainActivityProgress() {
        }

        public static class Hide {

        }
    }

    public static class GlobalProgress {


        private GlobalProgress() {
        }

        public static class Show {

            private String message;

            /**
             * Final, unlike message, and stored as a plain int with no range check.
             */
            private final int requestedScreenOrientation;

            public Show(
                    String message,
                    int requestedScreenOrientation
            ) {
                this.message = message;
                this.requestedScreenOrientation = requestedScreenOrientation;
            }

            public String getMessage() {
                return message;
            }

            public int getRequestedScreenOrientation() {
                return requestedScreenOrientation;
            }
        }

        public static class Hide {

        }
    }

    public static class DemoView {

        private DemoView() {
        }

        public static class Show {

            /**
             * Holds the Set reference that was passed in, not a copy, so later changes the caller
             * makes to that set show through getDemoTargets.
             */
            private final Set<Pair<String, TextView>> demoTargets;

            private final DemoViewType type;

            public Show(Set<Pair<String, TextView>> demoTargets, DemoViewType type) {
                this.demoTargets = demoTargets;
                this.type = type;
            }

            public Set<Pair<String, TextView>> getDemoTargets() {
                return demoTargets;
            }

            public DemoViewType getType() {
                return type;
            }
        }

        public static class Hide {

        }
    }

    /**
     * Show and Hide are empty markers; the private constructor keeps the holder itself from being
     * created.
     */
    public static class IntroView {

        private IntroView() {
        }

        public static class Show {

        }

        public static class Hide {

        }
    }

    public static class ViewPager {

        private ViewPager() {
        }

        public static class Hide {

        }
    }

    /**
     * Stores the url string as given; no parsing or checking happens here.
     */
    public static class WebPage {

        private final String url;

        public WebPage(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Same shape as Fragment below but a distinct class, so receivers can tell the two requests
     * apart by type.
     */
    public static class EditPositionFragment extends ShowEvent.View<android.support.v4.app.Fragment> {

        public EditPositionFragment(
                Class<? extends android.support.v4.app.Fragment> fragmentClass) {
            super(fragmentClass, null);
        }

        public EditPositionFragment(
                Class<? extends android.support.v4.app.Fragment> fragmentClass, Bundle args) {
            super(fragmentClass, args);
        }

    }

    public static class Fragment extends View<android.support.v4.app.Fragment> {

        /**
         * Passes null args to View, so getArgs returns null.
         */
        public Fragment(
                Class<? extends android.support.v4.app.Fragment> fragmentClass) {
            super(fragmentClass, null);
        }

        public Fragment(
                Class<? extends android.support.v4.app.Fragment> fragmentClass, Bundle args) {
            super(fragmentClass, args);
        }

    }

    /**
     * Holds only a final message, with no layout, duration or title as SuperToast has.
     */
    public static class Toast {

        private final String message;

        public String getMessage() {
            return message;
        }

        public Toast(String message) {
            this.message = message;
        }
    }

    public static class Menu {

        public static class Block {

        }

        public static class Activate {

        }
    }

    /**
     * Holds a DialogFragment instance rather than a class, plus an optional Bundle that stays null
     * when the one-argument constructor is used.
     */
    public static class Dialog {

        private DialogFragment messageDialogFragment;
        private Bundle bundle;

        public DialogFragment getMessageDialogFragment() {
            return messageDialogFragment;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public Dialog(DialogFragment messageDialogFragment) {
            this.messageDialogFragment = messageDialogFragment;
        }

        public Dialog(DialogFragment messageDialogFragment, Bundle bundle) {
            this.messageDialogFragment = messageDialogFragment;
            this.bundle = bundle;
        }

        /**
         * Same fields and constructors as Dialog but a separate nested type.
         */
        public static class Exit {

            private DialogFragment messageDialogFragment;
            private Bundle bundle;

            public DialogFragment getMessageDialogFragment() {
                return messageDialogFragment;
            }

            public Bundle getBundle() {
                return bundle;
            }

            public Exit(DialogFragment messageDialogFragment) {
                this.messageDialogFragment = messageDialogFragment;
            }

            public Exit(DialogFragment messageDialogFragment, Bundle bundle) {
                this.messageDialogFragment = messageDialogFragment;
                this.bundle = bundle;
            }
        }
    }

    /**
     * Base for screen requests. T is the screen type, viewClass may be any subtype of it, and args
     * may be null when a subclass passes null. Both fields are final, so the references cannot
     * change after construction, though the Bundle's contents still can.
     */
    public abstract static class View<T> {

        private final Class<? extends T> viewClass;

        private final Bundle args;

        public View(Class<? extends T> viewClass, Bundle args) {
            this.viewClass = viewClass;
            this.args = args;
        }

        public Class<? extends T> getViewClass() {
            return viewClass;
        }

        public Bundle getArgs() {
            return args;
        }
    }
}
