/*
 * Keeps a ComboSeekBar in step with a typed sum. After each edit the text is parsed to an int, the
 * nearest value in the bar's list of string entries is found, and the bar moves to that entry's
 * index. The SumChangeListener is then notified, whether or not parsing or matching succeeded.
 */
package org.fendarel.libertex.navigation.invest.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.elvoro.comboseekbar.ComboSeekBar;

import java.util.List;

import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.invest.ui.segments.InvestSegment;

public class SumInvestEditTextWatcher implements TextWatcher {

    private ComboSeekBar seekBar;
    private List<String> adapter;
    private boolean isMultArray;
    private SumChangeListener mListener;
    private InvestSegment investSegment;

    public SumInvestEditTextWatcher(ComboSeekBar seekBar,
                                    List<String> adapter, boolean isMultArray,
                                    SumChangeListener listener, InvestSegment investSegment) {
        this.seekBar = seekBar;
        this.adapter = adapter;
        this.isMultArray = isMultArray;
        mListener = listener;
        this.investSegment = investSegment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int input = NumberFormatter.parseStringToInt(s.toString());
            int position;
            // The match is looked up by its string form, so entries must be spelled to match: a
            // double such as "5.0" when isMultArray is set, otherwise an int such as "5". For
            // example, with entries "1", "5" and "10", input 7 picks 5, which is index 1.
            if (isMultArray) {
                double closest = nearest(input, adapter);
                position = adapter.indexOf(String.valueOf(closest));
            } else {
                int closest = (int) nearest(input, adapter);
                position = adapter.indexOf(String.valueOf(closest));
            }
            // indexOf returns -1 when the spelling differs, such as "5.0" against "5", and the bar
            // then stays where it was.
            if (position != -1) {
                seekBar.setSelection(position);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (NullPointerException e) {
        }
        // This sits outside the try, so the listener is notified even when parsing threw.
        mListener.onSumChanged();
    }

    /**
     * Linear scan that keeps the first value with a strictly smaller distance, so ties go to the
     * earlier entry. An empty list returns the input itself, and a NumberFormatException from an
     * entry propagates to the caller.
     */
    public double nearest(double of, List<String> in) {
        double min = Double.MAX_VALUE;
        double closest = of;
        try {
            List<Double> intList = Stream.of(in).map(s -> Double.valueOf(s)).collect(Collectors.toList());
            for (Double v : intList) {
                double diff = Math.abs(v - of);
                if (diff < min) {
                    min = diff;
                    closest = v;
                }
            }
        } catch (NullPointerException e) {
            // If the list or an entry is null, the result falls back to the first entry parsed, or
            // to 0 when there is none.
            closest = in != null && in.size() > 0 ? Double.parseDouble(in.get(0)) : 0;
        }

        return closest;
    }
}
