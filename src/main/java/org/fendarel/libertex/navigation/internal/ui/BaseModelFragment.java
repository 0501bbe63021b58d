/*
 * Base fragment that holds a view model and forwards progress calls to its host activity, which
 * must be a BaseActivity. The activity field is filled only one second after onStart by a delayed
 * runnable. onStop cancels that runnable and clears the field, so progress calls made before the
 * delay ends or after stop do nothing. buildFragment is the entry point that stores the model.
 */
package org.fendarel.libertex.navigation.internal.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.popups.PopupSegment;

@Instrumented
@EBean
public abstract class BaseModelFragment<State, BaseViewModel extends ViewModel> extends Fragment implements BaseComposer.ConsumerChangeState<State, BaseViewModel>, TraceFieldInterface {
    protected EventBus bus = EventBus.getDefault();

    protected BaseViewModel formDataModel;
    protected Activity activity;
    private Handler startHandler;

    @Bean
    public CommonSegment mCommonSegment;

    @Bean
    public PopupSegment popupSegment;

    protected void initViewModel(BaseViewModel viewModel) {
        this.formDataModel = viewModel;
    }

    public void buildFragment(BaseViewModel model) {
        initViewModel(model);
    }

    public BaseViewModel getFormDataModel() {
        return formDataModel;
    }

    protected void showProgress() {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        if (activity != null) {
            ((BaseActivity) activity).showProgress();
        }
    }

    protected void showProgress(String text) {
        if (activity != null) {
            ((BaseActivity) activity).showProgress(text);
        }
    }

    protected void hideProgress() {
        // An IllegalStateException raised while hiding the overlay is swallowed, so hiding never
        // fails the caller.
        try {
            if (activity != null) {
                ((BaseActivity) activity).hideProgress();
            }
        } catch (IllegalStateException ignore) {

        }
    }

    @Override
    public void onStop() {
        // Reports the stop to ApplicationStateMonitor before the usual lifecycle work.
        ApplicationStateMonitor.getInstance().activityStopped();
        super.onStop();
        if (startHandler != null) {
            // Removing the pending runnable means a fragment stopped within its first second never
            // gets its activity set.
            startHandler.removeCallbacksAndMessages(null);
        }
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        
        super.onStart();
        // A new Handler is created on each start; the previous one's callbacks were already
        // cleared in onStop.
        startHandler = new Handler();
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity = getActivity();
            }
        }, 1000);
    }

}
