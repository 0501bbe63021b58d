package org.fendarel.libertex.navigation.main;

import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;

/**
 * What the main screen's tests do as a user: open the drawer, tap an entry by its text, find a
 * list row by its symbol, swipe a row open and tap one of its actions.
 */
final class MainScreen {

    private MainScreen() {
    }

    /**
     * Opens the drawer as the toolbar's button does (without the slide, which only drawing moves).
     */
    static void openDrawer(AppHost host) {
        ((DrawerLayout) host.current().findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        host.run(300);
    }

    /**
     * Taps the shown text: its view, or the nearest of its parents that takes clicks.
     */
    static void tapText(AppHost host, String text) {
        View view = find(host.current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" shown on:\n" + AppHost.describe(host.current()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.run(300);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of the shown list whose view of the given id holds the text, or null.
     */
    static View row(AppHost host, int id, String text) {
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View waitForRow(AppHost host, int id, String text) {
        host.waitFor("a row showing " + text, 30_000, () -> row(host, id, text) != null);
        return row(host, id, text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Drags the row from right to left, which slides it open over its actions.
     */
    static void swipeOpen(AppHost host, View row) {
        View swipe = row.findViewById(R.id.swipe);
        float y = swipe.getHeight() / 2f;
        float x = swipe.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x - step * x / 10, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 0, y, 0));
        host.run(100);
    }

    /**
     * A finger's tap on the view: down, then up at once.
     */
    static void tap(AppHost host, View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(300);
    }
}
