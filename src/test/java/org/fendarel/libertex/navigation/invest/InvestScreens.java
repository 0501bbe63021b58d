package org.fendarel.libertex.navigation.invest;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.function.Predicate;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.widgets.rateview.RateView;

/**
 * What the invest and edit-invest tests do on the screens as a user would: the rows of Main's
 * lists with their swipe actions, the drawer, the balance panel, the fields of the forms.
 */
public final class InvestScreens {

    /** The demo client's real account: 500 USD, no positions or orders. */
    public static final String ACCOUNT = "2000001";
    public static final String PASSWORD = "demo123";

    private InvestScreens() {
    }

    /**
     * Taps the action (button_invest, buttonEdit, buttonClose) of the list row that shows the
     * text; for the invest action an instrument's row must have its quote first, as it says "no
     * quote yet" otherwise.
     */
    public static void rowAction(AppHost host, String text, int action) {
        host.waitFor("a row with " + text, 30_000, () -> row(host, text) != null);
        if (action == R.id.button_invest) {
            host.waitFor("the quote of " + text, 30_000, () -> {
                RateView quote = (RateView) row(host, text).findViewById(R.id.quoteView);
                return quote.getRate() != null && quote.getRate().signum() != 0;
            });
        }
        View button = find(row(host, text), v -> v.getId() == action);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(0);
    }

    /**
     * Opens the invest screen from the row of the instrument.
     */
    public static InvestActivity openInvest(AppHost host, String alias) {
        rowAction(host, alias, R.id.button_invest);
        InvestActivity invest = host.waitForActivity(InvestActivity.class, 10_000);
        host.waitFor("the rate", 10_000, () -> ((RateView) invest.findViewById(R.id.quoteView)).getRate().signum() != 0);
        return invest;
    }

    /**
     * The list row (a child of Main's list) that shows the text, or null.
     */
    public static View row(AppHost host, String text) {
        Activity activity = host.current();
        View list = activity == null ? null : activity.findViewById(R.id.list);
        if (!(list instanceof RecyclerView)) {
            return null;
        }
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (find(row, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Opens the drawer and goes to the item of the group (as "Investments", "Positions").
     */
    public static void drawerItem(AppHost host, String group, String item) {
        host.openDrawer();
        host.run(300);
        clickText(host, group);
        clickText(host, item);
        host.waitFor("the list " + item, 10_000, () -> {
            Toolbar toolbar = (Toolbar) host.current().findViewById(R.id.toolbar);
            return item.contentEquals(toolbar.getTitle()) && !host.shows("(busy)");
        });
    }

    /**
     * Clicks the shown view that has the text (or the clickable view holding it).
     */
    public static void clickText(AppHost host, String text) {
        host.clickText(text);
        host.run(300);
    }

    /**
     * The free funds that the balance panel of Main's list shows (the panel is opened first).
     */
    public static BigDecimal freeFunds(AppHost host) {
        Activity main = host.current();
        if (!main.findViewById(R.id.freeFund).isShown()) {
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.balanceButton, 0);
            host.run(300);
        }
        return amount(((TextView) main.findViewById(R.id.freeFund)).getText());
    }

    /**
     * The number in a money text as " $9,400.00" or "-$1.5".
     */
    public static BigDecimal amount(CharSequence text) {
        return new BigDecimal(text.toString().replaceAll("[^0-9.-]", ""));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, Predicate<View> test) {
        if (view == null) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
