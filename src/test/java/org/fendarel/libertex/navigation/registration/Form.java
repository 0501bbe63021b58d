package org.fendarel.libertex.navigation.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.preview.PreviewActivity;

/**
 * The registration tests' steps on the screen on top: reaching the form from Preview, its fields,
 * and picking a place from the list a field opens.
 */
final class Form {

    private final AppHost host;

    Form(AppHost host) {
        this.host = host;
    }

    /** From the start to the form of the account chosen by its row (rowCreateDemo, rowCreateReal). */
    void open(int accountRow) {
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);
        host.click(R.id.create_account_btn);
        host.waitForActivity(FillingActivity.class, 10_000);
        host.waitFor("the choice of account", 10_000, () -> shown(accountRow));
        host.click(accountRow);
        host.waitFor("the form", 10_000, () -> shown(R.id.etCountry));
    }

    /** Focuses the form's field, which opens its list, and picks the row that shows the name. */
    void pick(int fieldId, String name) {
        field(fieldId).requestFocus();
        host.waitFor("the list for " + name, 10_000, () -> row(name) != null);
        ListView list = (ListView) host.current().findViewById(R.id.listView);
        View row = row(name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.waitFor("the form with " + name, 10_000, () -> shown(fieldId) && name.equals(field(fieldId).getText().toString()));
    }

    EditText field(int id) {
        return (EditText) host.current().findViewById(id);
    }

    boolean shown(int id) {
        View view = host.current().findViewById(id);
        return view != null && view.isShown();
    }

    private View row(String name) {
        ListView list = (ListView) host.current().findViewById(R.id.listView);
        if (list == null || !list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
