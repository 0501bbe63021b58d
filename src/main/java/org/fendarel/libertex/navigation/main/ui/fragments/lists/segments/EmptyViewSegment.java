/*
 * Fills the message of an empty-list placeholder with a localized string chosen by type. Callers
 * get a Builder from config(), and its setters store the text view and reload button in this
 * instance. buildView(CLOSE) or buildView(REPORT) then sets the text through CommonSegment.el, and
 * any other type leaves the view unchanged.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists.segments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class EmptyViewSegment {


    @Bean
    CommonSegment mCommonSegment;

    private TextView tvEmpty;
    private Button btnReaload;

    public static final int CLOSE = 0;
    public static final int REPORT = 1;


    public void translateCloseInvest() {
        // Without initTitle, both message methods do nothing.
        if (tvEmpty != null) {
            tvEmpty.setText(mCommonSegment.el(R.string.no_any_closed_invest));
        }
    }

    public void translateReportInvest() {
        if (tvEmpty != null) {
            tvEmpty.setText(mCommonSegment.el(R.string.no_any_report_flow));
        }
    }

    /**
     * Hides the reload button and shows the message. It acts only when initBtn was called, and it
     * then expects initTitle to have been called as well.
     */
    public void setVisibilityGoneBtn() {
        if (btnReaload != null) {
            btnReaload.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    public class Builder {

        public Builder initTitle(TextView tv) {
            tvEmpty = tv;
            return this;
        }

        public Builder initBtn(Button reload) {
            btnReaload = reload;
            return this;
        }

        public void buildView(int type) {
            switch (type) {
                case CLOSE:
                    translateCloseInvest();
                    break;

                case REPORT:
                    translateReportInvest();
                    break;

                default:
                    break;
            }
        }

    }

    public Builder config() {
        return new Builder();
    }

}
