/*
 * Converts between an age bracket, its integer index and the bracket strings defined in
 * FillingViewModel. createByIndex and createByValue turn an index or a string into a constant, and
 * ageToString turns a list position into a bracket string. Positions in ageToString are offset by
 * one from the indices, because position 0 already means the lowest bracket.
 */
package org.fendarel.libertex.navigation.registration.models;

import android.text.TextUtils;

public enum Age {
    /**
     * Its value is null, because AGE_STRING_UNDEFINED is null.
     */
    AGE_UNDEFINED(0, FillingViewModel.AGE_STRING_UNDEFINED),
    AGE_LOW(1, FillingViewModel.AGE_STRING_VALUE_LOW),
    AGE_MIDDLE(2, FillingViewModel.AGE_STRING_VALUE_MIDDLE),
    AGE_HEIGHT(3, FillingViewModel.AGE_STRING_VALUE_HEIGHT);

    private int index;
    private String value;

    Age(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any index outside 0..3 gives null, not AGE_UNDEFINED, so callers must check for null.
     */
    public static Age createByIndex(int index) {
        switch (index) {
            case 0:
                return AGE_UNDEFINED;
            case 1:
                return AGE_LOW;
            case 2:
                return AGE_MIDDLE;
            case 3:
                return AGE_HEIGHT;
            default:
                return null;
        }
    }

    public static Age createByValue(String value) {
        // Handling null first is required, since a switch on a null String throws
        // NullPointerException. An empty string also maps to AGE_UNDEFINED.
        if (TextUtils.isEmpty(value)) {
            return AGE_UNDEFINED;
        } else {
            switch ((value)) {
                case FillingViewModel.AGE_STRING_VALUE_LOW:
                    return AGE_LOW;
                case FillingViewModel.AGE_STRING_VALUE_MIDDLE:
                    return AGE_MIDDLE;
                case FillingViewModel.AGE_STRING_VALUE_HEIGHT:
                    return AGE_HEIGHT;
                default:
                    return AGE_UNDEFINED;
            }
        }
    }

    /**
     * Position 0 gives "0-25", the value of AGE_LOW at index 1. Any other position gives null.
     */
    public static String ageToString(int position) {
        switch (position) {
            case 0:
                return FillingViewModel.AGE_STRING_VALUE_LOW;
            case 1:
                return FillingViewModel.AGE_STRING_VALUE_MIDDLE;
            case 2:
                return FillingViewModel.AGE_STRING_VALUE_HEIGHT;
            default:
                return FillingViewModel.AGE_STRING_UNDEFINED;
        }
    }
}
