/*
 * An input filter that builds the text an edit would produce and accepts the edit only if that
 * text parses as a Double. It deletes the replaced range from the current text and inserts the new
 * characters in its place. The digit count is only stored and returned through its accessors.
 */
package org.fendarel.libertex.widgets;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private int digits = 2;

    public int getDigits() {
        return digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        // Inserting at dstart after the delete yields the post-edit text, e.g. "1.2" with "5"
        // replacing range 1..2 gives "152".
        StringBuilder stringBuilder = new StringBuilder(destination);

        String deletedText = "";
        if (dend - dstart >= 1) {
            deletedText = stringBuilder.substring(dstart, dend);
            stringBuilder.delete(dstart, dend);
        }
        if (start < end) {
            stringBuilder.insert(dstart, source, start, end);
        }
        return checkText(stringBuilder, source.toString(), deletedText);
    }

    /**
     * <p> Sets the max fraction digits. </p>
     * <p/>
     * <p> Default value is 2. </p>
     *
     * @param digits The max fraction digits.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    /**
     * Returning the source keeps the typed characters, and returning "" drops them. The replaced
     * range is removed either way, so pure deletions always go through. Double.valueOf rejects "-"
     * alone and accepts forms such as "1e5".
     */
    private String checkText(StringBuilder stringBuilder, String source, String deletedText) {
        String finalText = stringBuilder.toString();

        try {
            Double.valueOf(finalText);
        } catch (Exception e) {
            e.printStackTrace();
            source = "";
        }

        return source;
    }
}
