/*
 * Defines view ids derived from string hash codes, grouped by splash layout, loader, progress bar
 * and one animated view. String.hashCode is fully specified, so each constant has the same value
 * on every run. Math.abs keeps the results non-negative except when hashCode() + 1 equals
 * Integer.MIN_VALUE, which Math.abs returns unchanged.
 */
package org.fendarel.libertex.navigation.internal.ui;

public interface ViewIds {

    // Id for splash layout view's
    public static final int SPLASH_TITLE_ID = Math.abs("splash_title_id".hashCode() + 1);
    public static final int SPLASH_VERSION_ID = Math.abs("splash_version_id".hashCode() + 1);
    public static final int SPLASH_INFO_ID = Math.abs("splash_info_id".hashCode() + 1);
    public static final int SPLASH_RELOAD_DICTIONARY_ID = Math.abs("splash_dictionary_id".hashCode() + 1);
    public static final int SPLASH_BUTTON_RELOAD_ID = Math.abs("splash_button_reload_id".hashCode() + 1);

    // Id for loader layout
    public static final int LOADER_ID = Math.abs("loader_id".hashCode() + 1);
    public static final int SPINNER_ID = Math.abs("spinner_id".hashCode() + 1);
    public static final int LOADER_INFO_ID = Math.abs("loader_info_id".hashCode() + 1);

    // Id for progress bar
    public static final int LOAD_INDICATOR_ID = Math.abs("load_indicator_id".hashCode() + 1);
    public static final int LOAD_PERCENTAGE_ID = Math.abs("load_percentage_id".hashCode() + 1);
    public static final int LOAD_PROGRESS_ID = Math.abs("load_progress_id".hashCode() + 1);

    public static final int KITTY_ANIMATED_CAT = Math.abs("kitty_animated_cat".hashCode() + 1);

}
