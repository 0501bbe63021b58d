/*
 * Selects which fragment class SettingModel.getFragmentClass returns for a screen.
 */
package org.fendarel.libertex.navigation.setting.model;

public enum FragmentType {
    SORT, SETTINGS
}
