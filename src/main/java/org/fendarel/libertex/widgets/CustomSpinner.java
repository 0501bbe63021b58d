package org.fendarel.libertex.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports programmatic selections to a click listener and records whether its
 * dropdown was opened, so callers can tell a user-opened dropdown from other focus changes.
 */
public class CustomSpinner extends Spinner {

    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    private CustomSpinner.OnItemClickListener clickListener;
    private OnSpinnerEventsListener openListener;
    private boolean openInitiated = false;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (clickListener != null) {
            clickListener.onItemClicked(position);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened so we have a status
        // indicator for the activity(which may lose focus for some other
        // reasons)
        openInitiated = true;
        // The open listener is called before the base class shows the dropdown.
        if (openListener != null) {
            openListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Set just the visual state of the spinner
     *
     * @param position
     */
    public void setSelectionSilent(int position) {
        super.setSelection(position);
    }

    public void setOnItemClickListener(CustomSpinner.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        openListener = onSpinnerEventsListener;
    }

    /**
     * Propagate the closed Spinner event to the listener from outside.
     */
    public void performClosedEvent() {
        // The flag is cleared before the callback, so the listener already sees hasBeenOpened() as
        // false.
        openInitiated = false;
        if (openListener != null) {
            openListener.onSpinnerClosed();
        }
    }

    /**
     * A boolean flag indicating that the Spinner triggered an open event.
     *
     * @return true for opened Spinner
     */
    public boolean hasBeenOpened() {
        return openInitiated;
    }

    public interface OnItemClickListener {

        void onItemClicked(int position);
    }
}
