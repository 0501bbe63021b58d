/*
 * Intent and bundle keys, plus the three flow codes that EditInvestActivity switches on.
 */
package org.fendarel.libertex.navigation.editinvest;

import org.fendarel.libertex.navigation.internal.ui.CommonConstants;

public interface EditInvestConstants extends CommonConstants {

    String EXTRA_ITEM = "item.extra";
    String EXTRA_FREEDEPOSIT = "freedeposit.type.extra";
    String EXTRA_TYPE_INVEST = "invest.type.extra";
    String EXTRA_FRAGMENT_CLASS = "fragment.class.extra";
    String EXTRA_CLOSE_CONFIRM = "close.confirm.extra";

    /**
     * Matched by value in EditInvestActivity.onCreate.
     */
    int TYPE_EDIT = 1;
    int TYPE_CLOSE = 2;
    int TYPE_REMOVE = 3;
}
