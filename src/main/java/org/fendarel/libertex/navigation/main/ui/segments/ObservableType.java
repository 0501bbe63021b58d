package org.fendarel.libertex.navigation.main.ui.segments;

/**
 * What changed on the settings screen: the sort order of a list or the date range of a report.
 */
public enum ObservableType {
    SORT,
    SETTINGS
}
