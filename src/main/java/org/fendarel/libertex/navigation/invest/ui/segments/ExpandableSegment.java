/*
 * Links a set of ExpandableLayouts into one group. initList gives each layout a reference to this
 * segment, and onClick hides every layout whose id differs from the clicked one. initList must run
 * before onClick or hideAll, because the list is null until it does.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;

@EBean
public class ExpandableSegment {

    private List<ExpandableLayout> mExpandableLayouts;

    public ExpandableSegment() {
    }

    public void initList(ExpandableLayout... expandableLayouts) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        mExpandableLayouts = Arrays.asList(expandableLayouts);
        Stream.of(mExpandableLayouts).forEach(item -> item.initSegment(this));
    }

    /**
     * Layouts that share the clicked layout's id are left untouched.
     */
    public void onClick(ExpandableLayout layout) {
        Stream.of(mExpandableLayouts)
                .filter(item -> item.getId() != layout.getId())
                .forEach(item -> item.hide());
    }

    public void hideAll() {
        Stream.of(mExpandableLayouts)
                .forEach(item -> item.hide());
    }
}
