/*
 * Pairs an optional view model with an optional Bundle as one event payload. Both are set only by
 * the constructor and either may be null, so a reader checks the one its trigger promises.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import org.fendarel.libertex.navigation.internal.ui.ViewModel;

public class EventModel<BaseViewModel extends ViewModel> {
    protected Bundle bundle;
    protected BaseViewModel viewModel;

    public EventModel(BaseViewModel viewModel, Bundle bundle) {
        this.viewModel = viewModel;
        this.bundle = bundle;
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
