package org.fendarel.libertex.widgets;

/**
 * What a tooltip shows: its text, the colours of its bubble and text, and whether it must stand
 * below its view.
 */
public class ToolTip {

    private String mText;
    private int mColor;
    private int mTextColor;
    private boolean mForceBelow;

    public ToolTip withText(String text) {
        mText = text;
        return this;
    }

    public ToolTip withColor(int color) {
        mColor = color;
        return this;
    }

    public ToolTip withTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    /**
     * A null flag counts as false: the tooltip then stands above its view when there is room.
     */
    public ToolTip forceBelow(Boolean forceBelow) {
        mForceBelow = Boolean.TRUE.equals(forceBelow);
        return this;
    }

    String getText() {
        return mText;
    }

    int getColor() {
        return mColor;
    }

    int getTextColor() {
        return mTextColor;
    }

    boolean isForceBelow() {
        return mForceBelow;
    }
}
