package org.fendarel.libertex.navigation.main;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.ui.demo.DemoView;

/**
 * What the main screen's tests do as a user: open the drawer, tap an entry by its text, find a
 * list row by its symbol, swipe a row open and tap one of its actions; close the guided tour, open
 * an entry of the drawer, read the texts of the rows.
 */
final class MainScreen {

    private MainScreen() {
    }

    /**
     * Opens the drawer as the toolbar's button does (without the slide, which only drawing moves).
     */
    static void openDrawer(AppHost host) {
        host.openDrawer();
        host.run(300);
    }

    /**
     * Taps the shown text: its view, or the nearest of its parents that takes clicks.
     */
    static void tapText(AppHost host, String text) {
        host.clickText(text);
        host.run(300);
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

    /**
     * Closes the tour the list shows over itself on its first opening (the list takes no updates
     * while it shows), once it has come.
     */
    static void closeTour(AppHost host) {
        host.waitFor("the tour", 20_000, () -> {
            View close = tourClose(host);
            return close != null && close.isShown();
        });
        tourClose(host).performClick();
        host.run(500);
    }

    /**
     * The tour's close button: the tour lies over the window (the rows' Close actions have the
     * same id), or null while it is not there.
     */
    private static View tourClose(AppHost host) {
        ViewGroup decor = (ViewGroup) host.current().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DemoView) {
                return decor.getChildAt(i).findViewById(R.id.buttonClose);
            }
        }
        return null;
    }

    /**
     * Opens the drawer and clicks the entry of the title, first the group's when the entry is one
     * of its children and not shown yet.
     */
    static void open(AppHost host, String group, String entry) {
        openDrawer(host);
        View list = host.current().findViewById(R.id.recyclerView);
        if (entry != null && AppHost.findText(list, entry) == null) {
            click(host, AppHost.findText(list, group));
        }
        click(host, AppHost.findText(list, entry == null ? group : entry));
    }

    /**
     * The texts of the shown views of the id, in the order of the layout.
     */
    static List<String> texts(AppHost host, int id) {
        List<String> out = new ArrayList<>();
        collect(host.current().getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void click(AppHost host, View view) {
        if (view == null) {
            throw new AssertionError("No such drawer entry on:\n" + AppHost.describe(host.current()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.run(300);
    }
}
