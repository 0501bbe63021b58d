/*
 * A frame layout with a scroll wheel for picking one multiplier from a list of numeric strings.
 * onFinishInflate caches the context and finds the wheel, so setMultiplierData must come after
 * inflation. setMultiplierData checks the list and the default, fills the wheel with the values
 * written without trailing zeros and selects the default. Item changes are ignored while the user
 * scrolls, and the selection is read once scrolling stops; changes made without scrolling update
 * the value at once. getValue returns the raw default until the wheel moves, then the stripped
 * form of the selected value.
 */
package org.fendarel.libertex.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.math.BigDecimal;
import java.util.List;

import org.fendarel.libertex.R;

public class MultiplierWheelPanel extends FrameLayout {

    private AbstractWheel wheelMultiplier;

    private List<String> multiplierValues;
    private String multiplierCurrentValue;

    /**
     * True between scroll start and finish, so the changing listener skips the items the wheel
     * passes over.
     */
    private boolean scrolling;
    private Context context;

    public MultiplierWheelPanel(Context context) {
        super(context);
    }

    public MultiplierWheelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiplierWheelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiplierWheelPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        context = getContext();

        initUI();
    }

    /**
     * Each call registers another pair of changing and scrolling listeners on the wheel, and
     * earlier ones stay attached.
     */
    public void setMultiplierData(String defaultValue, List<String> multiplierValues) {
        this.multiplierValues = multiplierValues;
        this.multiplierCurrentValue = defaultValue;
        initWheelMultiplier();
    }

    public String getValue() {
        return multiplierCurrentValue;
    }

    private void initUI() {
        wheelMultiplier = (AbstractWheel) findViewById(R.id.wheelMultiplier);
    }

    private void initWheelMultiplier() {

        // No multiplier values available
        if (multiplierValues == null || multiplierValues.size() == 0) {
            throw new IllegalArgumentException("No array values for a multiplier");
        }

        // The match is numeric, e.g. default "2" finds entry "2.0". A non-numeric default or entry
        // makes Double.valueOf throw NumberFormatException before this check.
        int wheelMultiplierPosition = multiplierIndexOf(multiplierCurrentValue);

        if (wheelMultiplierPosition == -1) {
            throw new IllegalArgumentException("Multiplier array values does not contain default value: " + multiplierCurrentValue);
        }

        ArrayWheelAdapter<String> valuesAdapter = defineMultiplierValueCollection();
        valuesAdapter.setItemResource(R.layout.layout_wheel_text_centered);
        valuesAdapter.setItemTextResource(R.id.text);

        wheelMultiplier.setViewAdapter(valuesAdapter);
        wheelMultiplier.setCurrentItem(wheelMultiplierPosition);

        wheelMultiplier.addChangingListener(
                (wheel, oldValue, newValue) -> {
                    if (!scrolling) {
                        updateMultiplier(newValue);
                    }
                }
        );

        wheelMultiplier.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
                updateMultiplier(wheelMultiplier.getCurrentItem());
            }
        });
    }

    private ArrayWheelAdapter<String> defineMultiplierValueCollection() {
        String value;
        int size = multiplierValues.size();
        String[] arrayString = new String[multiplierValues.size()];
        for (int i = 0; i < size; i++) {
            value = formattedMultiplierValue(multiplierValues.get(i));
            arrayString[i] = value;
        }
        return new ArrayWheelAdapter<>(context,arrayString);
    }

    private void updateMultiplier(int wheelPosition) {
        // Stores the stripped form, e.g. entry "10.50" becomes "10.5".
        multiplierCurrentValue = formattedMultiplierValue(multiplierValues.get(wheelPosition));
    }

    private int multiplierIndexOf(String value) {
        Double findValue = Double.valueOf(value);
        Double doubleValue;

        int size = multiplierValues.size();
        for (int i = 0; i < size; i++) {
            doubleValue = Double.valueOf(multiplierValues.get(i));
            if (findValue.equals(doubleValue)) {
                return i;
            }
        }

        return -1;
    }

    private String formattedMultiplierValue(String value) {
        double doubleValue = Double.valueOf(value);
        // Goes through double, e.g. "0.10" gives "0.1" and "100" gives "100"; toPlainString avoids
        // the "1E+2" that stripTrailingZeros alone would print.
        return BigDecimal.valueOf(doubleValue).stripTrailingZeros().toPlainString();
    }
}
