/*
 * Shows an intro ViewPager of five picture pages followed by a login page, with forward and back
 * buttons and a circle indicator. afterViews must take the host PreviewActivity's composer before
 * getSegmentsList runs, because the login segment keeps the composer value it is built with. The
 * page listener keeps the back button in step with the position and locks the pager on the last
 * page. Login and create-account clicks only post events on the bus, and onConsume ignores model
 * updates.
 */
package org.fendarel.libertex.navigation.preview.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.events.PreviewEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.login.backend.LoginComposer;
import org.fendarel.libertex.navigation.login.ui.LoginFragment_;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.fendarel.libertex.navigation.preview.backend.State;
import org.fendarel.libertex.navigation.preview.ui.adapter.PreviewFragmentPageAdapter;
import org.fendarel.libertex.navigation.preview.ui.segment.PreviewSegment;
import org.fendarel.libertex.widgets.indicator.UIPageIndicator;

/**
 * Класс для показа пользователю общей информации о системе
 */
@EFragment(R.layout.fragment_main_preview)
public class PreviewMainFragment extends BaseModelFragment<State, ViewModel> {

    @ViewById
    protected Button loginBtn;
    @ViewById
    protected Button backwardBtn;
    @ViewById
    protected Button forwardBtn;
    @ViewById
    protected Button createAccountBtn;
    @ViewById
    protected ViewPager viewPager;

    @ViewById
    protected UIPageIndicator extraPagerIndicator;
    /**
     * Filled from the host activity in afterViews; until then it is null.
     */
    LoginComposer composer;
    @ViewById
    LinearLayout linearLayout2;
    @ViewById
    LinearLayout linearLayout3;

    @AfterViews
    public void afterViews() {
        // The cast below requires this fragment to be hosted by a PreviewActivity.
        activity = getActivity();
        // The login page takes the host's composer: a second one on the bus handled the form's
        // events again and opened Main twice.
        composer = ((PreviewActivity) activity).composer;

        loginBtn.setText(mCommonSegment.el(R.string.button_login));
        createAccountBtn.setText(mCommonSegment.el(R.string.open_account));
        // The create-account button is removed only when both RegDemo and RegReal are allowed; if
        // either one is not allowed, it stays visible.
        if (PrefUtils.getIsAllow(FeatureEnum.RegDemo) && PrefUtils.getIsAllow(FeatureEnum.RegReal)) {
            createAccountBtn.setVisibility(View.GONE);
        }

        forwardBtn.setText(mCommonSegment.el(R.string.forward));
        backwardBtn.setText(mCommonSegment.el(R.string.backward));
        // INVISIBLE rather than GONE keeps the button's space, so the forward button does not
        // shift when back appears on later pages.
        backwardBtn.setVisibility(View.INVISIBLE);

        //когда добрались сюда, побольше не показываем интро для оффлайн
        PrefUtils.getLxPref().showOfflineIntro().put(false);


        // Declared final so the anonymous page listener can read its size.
        final List<PreviewSegment> previewSegments = getSegmentsList();
        viewPager.setAdapter(new PreviewFragmentPageAdapter(getChildFragmentManager(), activity, previewSegments));
        // One circle per segment, so six circles for the list built below, with the indicator
        // starting at page 0.
        extraPagerIndicator.setCirclesCount(previewSegments.size());
        extraPagerIndicator.setViewPager(viewPager, 0);
        extraPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With six segments, position 0 hides back and positions 1 to 5 show it.
                if (position == 0) {
                    backwardBtn.setVisibility(View.INVISIBLE);
                } else {
                    backwardBtn.setVisibility(View.VISIBLE);
                }
                // On the last page, the login page at index 5, both button rows are hidden and the
                // touch listener consumes every touch while re-setting the current item, so
                // swiping no longer moves the pager; nothing in this fragment removes the listener
                // or shows the rows again.
                if (position == previewSegments.size() - 1) {
                    linearLayout2.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.GONE);
                    viewPager.setOnTouchListener((v, event) -> {
                        viewPager.setCurrentItem(viewPager.getCurrentItem());
                        return true;
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Click(R.id.backward_btn)
    public void backwardClick() {
        // The back button is invisible at position 0, so a tap here normally moves from position 1
        // or later.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Click(R.id.forward_btn)
    public void forwardClick() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Click(R.id.login_btn)
    public void loginClicked() {
        // Posts the tap as an event on the bus for whatever handles preview events; the fragment
        // itself does not navigate.
        bus.post(new PreviewEvents.GUI.LoginBtnClick());
    }

    @Click(R.id.create_account_btn)
    public void openBillClicked() {
        bus.post(new PreviewEvents.GUI.CreateAccountBtnClick());
    }

    /**
     * Left empty, so state updates from the model do not change this screen.
     */
    @Override
    public void onConsume(State _state, ViewModel viewModel) {
    }

    /**
     * Five intro pages use PreviewFragment_ with text and image ids and no composer; the sixth
     * uses -1 for every id, since the login page has no text or image, and it is the only one
     * given the composer.
     */
    private List<PreviewSegment> getSegmentsList(){
        List<PreviewSegment> previewSegments = new ArrayList<>();
        previewSegments.add(new PreviewSegment(R.string.new_large_txt_preview1, R.string.new_small_txt_preview1,
                R.drawable.preview1, PreviewFragment_.class, null));
        previewSegments.add(new PreviewSegment(R.string.new_large_txt_preview2, R.string.new_small_txt_preview2,
                R.drawable.preview2, PreviewFragment_.class, null));
        previewSegments.add(new PreviewSegment(R.string.new_large_txt_preview3, R.string.new_small_txt_preview3,
                R.drawable.preview3, PreviewFragment_.class, null));
        previewSegments.add(new PreviewSegment(R.string.new_large_txt_preview4, R.string.new_small_txt_preview4,
                R.drawable.preview4, PreviewFragment_.class, null));
        previewSegments.add(new PreviewSegment(R.string.new_large_txt_preview5, R.string.new_small_txt_preview5,
                R.drawable.preview5, PreviewFragment_.class, null));
        previewSegments.add(new PreviewSegment(-1, -1, -1, LoginFragment_.class, composer));
        return previewSegments;
    }

}
