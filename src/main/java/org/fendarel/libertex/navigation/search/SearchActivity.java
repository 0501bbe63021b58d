/*
 * Hosts the search screen and forwards its work to the injected SearchComposer, which supplies the
 * content view, sets up the search view in the toolbar, handles back presses and receives the
 * start and stop lifecycle calls.
 */
package org.fendarel.libertex.navigation.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.search.backend.EventTrigger;
import org.fendarel.libertex.navigation.search.backend.SearchComposer;

@EActivity
public class SearchActivity extends BaseActivity {

    @Bean
    SearchComposer mComposer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The composer builds this view once, in its initialize method after injection, so each
        // call returns the same SearchViewLayout.
        setContentView(mComposer.getContentView());
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mComposer.getContentView().initSearchView(toolbar);
    }

    @Override
    protected int getMenuId() {
        return R.menu.search;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only when the state machine enters
        // BackPressed and the composer calls finish.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        super.onStart();
        mComposer.onStartComposer();
    }

    @Override
    public void onStop() {
        super.onStop();
        mComposer.onStopComposer();
    }
}
