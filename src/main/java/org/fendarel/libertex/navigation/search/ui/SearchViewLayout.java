/*
 * Hosts the search screen: a result list fed by SearchAdapter, two parallel sets of hint, example
 * and nothing-found views, and two empty containers. initViews binds the list and texts, switches
 * the empty containers on keyboard height, and posts an EventBus ItemClick carrying the tapped
 * item. initSearchView, given a toolbar whose menu holds action_search, styles the SearchView and
 * registers this class for text and close callbacks. onQueryTextChange then updates the adapter
 * for queries of two or more characters, and otherwise resets the hints.
 */
package org.fendarel.libertex.navigation.search.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.SearchEvents;
import org.fendarel.libertex.navigation.internal.ui.RecyclerItemClickListener;
import org.fendarel.libertex.navigation.search.ui.adapter.SearchAdapter;

@EViewGroup(R.layout.search_view)
public class SearchViewLayout extends RelativeLayout implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @ViewById
    RecyclerView list;

    @ViewById
    TextView tvInput;

    @ViewById
    TextView tvInputSecond;

    @ViewById
    TextView tvNothingFind;

    @ViewById
    ImageView imageViewIconSecond;

    @ViewById
    TextView tvExampleSecond;

    @ViewById
    TextView tvNothingFindSecond;

    @ViewById
    ImageView imageViewIcon;

    @ViewById
    RelativeLayout bottomRatingPanel;

    @ViewById
    RelativeLayout relMain;

    @ViewById
    LinearLayout empty_view;

    @ViewById
    TextView tvExample;

    @ViewById
    FrameLayout empty_view_for_first;

    @Bean
    CommonSegment mCommonSegment;

    @Bean
    SearchAdapter mAdapter;

    /**
     * The layout manager is created in the constructor because initViews, which runs later,
     * attaches it to the list, and onQueryTextChange clears its views.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Stays null until initSearchView finds the toolbar action, and onClose uses it.
     */
    private SearchView searchView;
    /**
     * Holds the last query of two or more characters, or empty; onClose checks its length.
     */
    private String query = "";

    public SearchViewLayout(Context context) {
        super(context);
        mLayoutManager = new LinearLayoutManager(context);
    }

    @AfterViews
    void initViews() {

        list.setLayoutManager(mLayoutManager);
        list.setAdapter(mAdapter);

        // Html.fromHtml renders the markup in the example string.
        tvInput.setText(Html.fromHtml(mCommonSegment.el(R.string.input_search_example)));
        tvInputSecond.setText(Html.fromHtml(mCommonSegment.el(R.string.input_search_example)));

        tvExample.setText(mCommonSegment.el(R.string.input_search_instrumental));
        tvExampleSecond.setText(mCommonSegment.el(R.string.input_search_instrumental));

        tvExampleSecond.setText(mCommonSegment.el(R.string.input_search_instrumental));
        tvNothingFindSecond.setText(mCommonSegment.el(R.string.nothing_find));

        tvExample.setText(mCommonSegment.el(R.string.input_search_instrumental));
        tvNothingFind.setText(mCommonSegment.el(R.string.nothing_find));
        // The nothing-found texts start hidden until a search returns no rows.
        tvNothingFind.setVisibility(GONE);
        tvNothingFindSecond.setVisibility(GONE);

        // switch between the two empty views depending on whether the soft keyboard is open
        relMain.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            relMain.getWindowVisibleDisplayFrame(r);
            int screenHeight = relMain.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            // For example, a root height of 2000 px with r.bottom at 1200 gives 800, above the 300
            // limit, so empty_view shows and empty_view_for_first hides. With r.bottom at 1950 the
            // 50 px gap selects the reverse.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                showEmptyView(VISIBLE, GONE);
            } else {
                showEmptyView(GONE, VISIBLE);
            }
        });

        // A tap marks the row selected and turns its title white. It then posts the adapter item
        // under key search.item inside a SearchEvents.Gui.ItemClick on the default EventBus.
        list.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), (view, position) -> {
                    view.setSelected(true);
                    ((TextView) view.findViewById(R.id.ratingTitle)).setTextColor(getResources().getColor(R.color.white));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("search.item", mAdapter.getItem(position));
                    EventBus.getDefault().post(new SearchEvents.Gui.ItemClick(bundle));
                })
        );
    }

    public void initSearchView(Toolbar toolbar) {

        // If the action item or any inner view is missing, the exception is swallowed here and the
        // remaining setup steps are skipped, including listener registration.
        try {

            MenuItem buttonSearch = toolbar.getMenu().findItem(R.id.action_search);

            if (buttonSearch != null) {
                searchView = (SearchView) buttonSearch.getActionView();
            }
            searchView.requestFocus();

            // The view is expanded and kept expanded, so the text field shows at once instead of a
            // collapsed icon.
            searchView.setIconified(false);
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(mCommonSegment.el(R.string.search_hint));
            // Focus switches the empty containers the same way the keyboard-height listener does.
            searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    showEmptyView(VISIBLE, GONE);
                } else {
                    showEmptyView(GONE, VISIBLE);
                }
            });

            // search_plate, search_src_text, search_mag_icon, search_button and search_close_btn
            // are child views inside SearchView.
            View searchPlate = searchView.findViewById(R.id.search_plate);
            searchPlate.setBackgroundResource(R.drawable.invest_edit_text);

            AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            try {
                // the cursor drawable is only reachable through reflection
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.white_cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchTextView.setTextColor(getResources().getColor(R.color.investDataLightGrey));
            searchTextView.setHintTextColor(getResources().getColor(R.color.text_gray_light));

            // Four leading spaces make room for the icon. The ImageSpan over index 0 to 1 replaces
            // the first space with icon_search, and the other three pad it from the hint text.
            SpannableString string = new SpannableString("    " + mCommonSegment.el(R.string.search_hint));
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.icon_search);
            // Without bounds the ImageSpan would draw the drawable at zero size, so it is set to
            // its natural size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            string.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            searchTextView.setHint(string);

            ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            // The magnifier is hidden and shrunk to zero, since the hint already carries the icon.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            searchIcon.setVisibility(GONE);
            searchIcon.setLayoutParams(layoutParams);

            ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
            searchButton.setVisibility(GONE);

            ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.ic_action_clear);

            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);

        } catch (Throwable ignored) {
        }

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is not handled, and returning false leaves SearchView's default submit behaviour
        // in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Queries shorter than two characters reset instead of searching. For example, eu searches
        // and shows the rating panel. A single e clears query, shows the hints, hides the
        // nothing-found texts and the panel, and updates the adapter with an empty string.
        if (newText.length() >= 2) {
            this.query = newText;
            mLayoutManager.removeAllViews();
            mAdapter.update(newText);
            mAdapter.notifyDataSetChanged();
            bottomRatingPanel.setVisibility(VISIBLE);

            // The count is read right after update, so it reflects the new results only if update
            // fills the adapter before returning.
            if (mAdapter.getItemCount() == 0) {
                showHideViews(VISIBLE, VISIBLE);
            } else {
                showHideViews(GONE, GONE);
            }

        } else {
            query = "";
            showHideViews(VISIBLE, GONE);
            bottomRatingPanel.setVisibility(GONE);
            mAdapter.update(query);
        }
        return false;
    }

    @Override
    public boolean onClose() {
        searchView.setQuery("", false);

        showHideViews(VISIBLE, GONE);
        bottomRatingPanel.setVisibility(GONE);

        // With no rows and a short query, empty_view shows. With no rows and a longer query,
        // empty_view_for_first shows. With rows present, neither container changes.
        if (mAdapter.getItemCount() == 0 && query.length() < 2) {
            showEmptyView(VISIBLE, GONE);
        } else if (mAdapter.getItemCount() == 0) {
            showEmptyView(GONE, VISIBLE);
        }
        // Returning true tells SearchView the close was handled, so it skips its own
        // clear-and-collapse.
        return true;
    }

    /**
     * The first argument sets empty_view and the second sets empty_view_for_first; callers pass
     * opposite values so only one shows.
     */
    private void showEmptyView(int isVisible, int isVisibleFirst) {
        empty_view.setVisibility(isVisible);
        empty_view_for_first.setVisibility(isVisibleFirst);
    }

    /**
     * The first argument toggles both hint sets and the second both nothing-found texts. The icon
     * image is reassigned on every call.
     */
    private void showHideViews(int indexVisibility, int tvNothingVisibility) {
        tvExample.setVisibility(indexVisibility);
        tvInput.setVisibility(indexVisibility);
        imageViewIcon.setVisibility(indexVisibility);
        imageViewIcon.setImageResource(R.drawable.icon_search_fragment);

        tvExampleSecond.setVisibility(indexVisibility);
        tvInputSecond.setVisibility(indexVisibility);
        imageViewIconSecond.setVisibility(indexVisibility);

        tvNothingFind.setVisibility(tvNothingVisibility);
        tvNothingFindSecond.setVisibility(tvNothingVisibility);
    }
}
