/*
 * Feeds ViewPager pages from a list of PreviewSegment objects. For each position, the segment
 * creates its own fragment, given a Bundle that holds the segment under "arg.item".
 */
package org.fendarel.libertex.navigation.preview.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import org.fendarel.libertex.navigation.preview.ui.segment.PreviewSegment;

public class PreviewFragmentPageAdapter extends FragmentPagerAdapter {

    private List<PreviewSegment> mPreviewSegments;
    private Activity mActivity;

    public PreviewFragmentPageAdapter(FragmentManager fm,
                                      Activity activity,
                                      List<PreviewSegment> previewSegments) {
        super(fm);
        this.mPreviewSegments = previewSegments;
        this.mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions outside the list get an empty Fragment instead of an
        // IndexOutOfBoundsException.
        if (position < mPreviewSegments.size()) {
            PreviewSegment ps = mPreviewSegments.get(position);
            Bundle args = new Bundle();
            // Only the three resource ids survive parceling, so the page can read its text and
            // image ids from this key but not the class or composer.
            args.putParcelable("arg.item", ps);
            fragment = ps.getInstance(mActivity, args);
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the segment count, which is six for PreviewMainFragment's list.
        return mPreviewSegments.size();
    }
}
