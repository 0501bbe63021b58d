package org.fendarel.libertex.navigation.main;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;

/**
 * What the tests of the main screen's account jobs do on it as a user would: close the guided
 * tour, open an entry of the drawer, read the texts of the rows.
 */
final class MainScreen {

    private MainScreen() {
    }

    /**
     * Closes the tour the list shows over itself on its first opening (the list takes no updates
     * while it shows), once it has come.
     */
    static void closeTour(AppHost host) {
        host.waitFor("the tour", 20_000, () -> {
            View close = host.current().findViewById(R.id.buttonClose);
            return close != null && close.isShown();
        });
        host.current().findViewById(R.id.buttonClose).performClick();
        host.run(500);
    }

    /**
     * Opens the drawer and clicks the entry of the title, first the group's when the entry is one
     * of its children and not shown yet.
     */
    static void open(AppHost host, String group, String entry) {
        DrawerLayout drawer = (DrawerLayout) host.current().findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        host.run(300);
        View list = host.current().findViewById(R.id.recyclerView);
        if (entry != null && withText(list, entry) == null) {
            click(host, withText(list, group));
        }
        click(host, withText(list, entry == null ? group : entry));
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

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
