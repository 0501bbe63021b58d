package org.fendarel.libertex.navigation.preview.ui;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.preview.ui.segment.PreviewSegment;

/**
 * One page of the intro pager: the title, the text and the picture of the PreviewSegment that
 * PreviewFragmentPageAdapter hands it under "arg.item".
 */
@EFragment(R.layout.fragment_preview)
public class PreviewFragment extends Fragment {

    @ViewById
    TextView largeTv;
    @ViewById
    TextView mediumTv;
    @ViewById
    ImageView image;

    @AfterViews
    void afterViews() {
        PreviewSegment segment = getArguments().getParcelable("arg.item");
        largeTv.setText(segment.getLargeTvId());
        mediumTv.setText(segment.getMediumTvId());
        image.setImageResource(segment.getImageId());
    }
}
