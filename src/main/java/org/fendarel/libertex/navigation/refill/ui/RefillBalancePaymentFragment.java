/*
 * Opens the payment page named by the "paymentUrl" fragment argument in an embedded WebView. It
 * sends basic-auth and session headers with that request and shows a progress indicator while
 * pages load. The fragment must be created with arguments that hold that key.
 */
package org.fendarel.libertex.navigation.refill.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.refill.backend.State;
import org.fendarel.libertex.navigation.refill.model.RefillModel;

@EFragment(R.layout.fragment_refill_balance_payment)
public class RefillBalancePaymentFragment extends BaseModelFragment<State, RefillModel> {

    @ViewById
    WebView webViewPayment;

    /**
     * Ignores every state; this page reacts only to WebView callbacks.
     */
    @Override
    public void onConsume(State response, RefillModel formDataModel) {

    }

    @AfterViews
    public void afterViews() {
        activity = getActivity();

        // Progress is shown before the first load starts. The client below shows it again on each
        // page start and hides it on each page finish, so redirects and links inside the page also
        // show it.
        showProgress(mCommonSegment.el(R.string.info_is_loading));

        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_refill_balance_payment));
        WebSettings webSettings = webViewPayment.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webViewPayment.setVisibility(WebView.VISIBLE);
        // Colour 0 is fully transparent ARGB, so the fragment's own background shows until the
        // page draws.
        webViewPayment.setBackgroundColor(0);
        webViewPayment.getSettings().setUseWideViewPort(true);
        webViewPayment.getSettings().setLoadWithOverviewMode(true);
        webViewPayment.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewPayment.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(mCommonSegment.el(R.string.info_is_loading));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });

        // With loadUrl(url, headers) these headers go with this one request, so the payment URL
        // gets the basic-auth value from the current config and the session id from
        // AuthDataContext.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", LxApplication.getCurrentLxConfig().buildFxBasicAuth());
        headers.put("X-Fx-Session-Id", AuthDataContext.getInstance().getxFxSessionId());
        webViewPayment.loadUrl(getArguments().getString("paymentUrl"), headers);
    }
}
