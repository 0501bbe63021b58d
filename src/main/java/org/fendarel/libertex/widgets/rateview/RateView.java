/*
 * Shows a rate as formatted text, optionally coloured by sign, with an arrow image and a flashing
 * background when the value moves. Settings come from XML attributes in init, or from the inner
 * Builder returned by config(), which writes straight into this view's fields. None of that
 * changes the display until buildView runs. buildView formats according to Format; for the dollar
 * and quote formats it compares the new rate with mPrevRate through setQuotePl or
 * setDrawableQuote, which call playAnimation on a change and then remember the rate for the next
 * call.
 */
package org.fendarel.libertex.widgets.rateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.widgets.DottedUnderlineSpan;

public class RateView extends TextView {
    public static final int UP = 1;
    public static final int DOWN = -1;

    /**
     * ZERO means there is no earlier rate, so the first value is shown without a comparison or
     * flash.
     */
    private BigDecimal mPrevRate = BigDecimal.ZERO;
    private BigDecimal mRate;

    private Format format;

    private ImageView arrowImg;

    private boolean showAnimation = false;
    private boolean showColor = false;
    private boolean needEmpty = false;
    private boolean setDrawable = false;
    private boolean showCustomColor = false;
    /**
     * Text colour used when showColor is off; it is also given to the commission underline span.
     */
    private int color = getResources().getColor(R.color.investDataLightGrey);

    private RenderAnimation mRenderAnimation;
    private QuoteModel quoteModel;

    public RateView(Context context) {
        super(context);
        init(context, null);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RateView, 0, 0);
        try {
            // styleable indices: rate value, format code, animation code
            String rate = a.getString(0);
            mRate = rate != null ? new BigDecimal(rate) : null;
            // new BigDecimal throws if the rate attribute is not numeric; a missing one leaves the
            // rate null. The format
            // code defaults to 2 (FORMAT_QUOTE) and the animation code to 0 (NONE). An unknown
            // code yields null.
            format = Format.getByTypeCode(a.getInt(1, 2));
            int animation = a.getInt(2, 0);
            mRenderAnimation = RenderAnimation.getByTypeCode(animation);
            // Binds this view to the chosen animation constant so that buildView can later replay
            // it through renderWith.
            mRenderAnimation.apply(context, this);
        } finally {
            a.recycle();
        }
    }

    public Builder config() {
        return new Builder();
    }

    /**
     * Changes the enclosing view rather than a copy; build returns that same view, and buildView
     * must still be called. initNumDigit writes into the model, so initQuoteModel has to come
     * first.
     */
    public class Builder {


        public Builder initValue(BigDecimal rate) {
            mRate = rate;
            return this;
        }

        public Builder initPrevValue(BigDecimal rate) {
            mPrevRate = rate;
            return this;
        }

        public Builder showColor(boolean showColor) {
            RateView.this.showColor = showColor;
            return this;
        }

        public Builder showNeedEmpty(boolean needEmpty) {
            RateView.this.needEmpty = needEmpty;
            return this;
        }

        public Builder showDrawable( boolean setDrawable) {
            RateView.this.setDrawable = setDrawable;
            return this;
        }

        public Builder showAnimation(boolean animation) {
            RateView.this.showAnimation = animation;
            return this;
        }

        public Builder initFormat(Format format) {
            RateView.this.format = format;
            return this;
        }

        public Builder showCustomColor(boolean showColor) {
            RateView.this.showCustomColor = showColor;
            return this;
        }

        public Builder initColor(int color) {
            RateView.this.color = color;
            return this;
        }

        public Builder initImageArrow(ImageView image) {
            RateView.this.arrowImg = image;
            return this;
        }

        public Builder initQuoteModel(QuoteModel quoteModel){
            RateView.this.quoteModel = quoteModel;
            return this;
        }

        public Builder initNumDigit(int numDigit){
            RateView.this.quoteModel.setNumDigit(numDigit);
            return this;
        }

        public RateView build() {
            return RateView.this;
        }
    }


    public enum Format {
        FORMAT_DOLLAR(0),
        FORMAT_PERCENT(1),
        FORMAT_QUOTE(2),
        FORMAT_QUOTE_MARKET(3),
        FORMAT_ORDER(4),
        FORMAT_COMMISSION(5);

        private final int format;

        Format(int code) {
            format = code;
        }

        /**
         * Maps the integer codes, which match the format attribute values read in init, back to
         * constants.
         */
        private static final Map<Integer, Format> lookup = new HashMap<>();

        static {
            for (Format s : EnumSet.allOf(Format.class))
                lookup.put(s.format, s);
        }

        public static Format getByTypeCode(int code) {
            return lookup.get(code);
        }
    }


    /**
     * Needs format to be set, and for the quote and commission formats a quoteModel to supply the
     * digit count.
     */
    public void buildView() {


        if (mRate != null) {
            // Replays the animation bound in init on every rebuild with a non-null rate.
            mRenderAnimation.renderWith(mRenderAnimation);
            setVisibility(VISIBLE);
            // Without sign colouring the text takes the fixed colour; with it, the sign block
            // below or the quote helpers choose the colour.
            if (!showColor) {
                setTextColor(color);
            }
            switch (format) {
                case FORMAT_DOLLAR:
                    String format;
                    // Negative amounts round away from zero and the rest toward it: -1.235 becomes
                    // -1.24, and 1.235 becomes 1.23.
                    if (mRate.compareTo(BigDecimal.ZERO) == -1)
                        format = FormatterBuilder.getCurrency().format(mRate.setScale(2, BigDecimal.ROUND_UP));
                    else
                        format = FormatterBuilder.getCurrency().format(mRate.setScale(2, BigDecimal.ROUND_DOWN));
                    if (showAnimation) {
                        setQuotePl(mRate, format);
                    } else {
                        setText(format);
                    }
                    break;
                case FORMAT_PERCENT:
                    setText(FormatterBuilder.getPercentage(2, 2).format(mRate));
                    break;
                case FORMAT_QUOTE:
                case FORMAT_QUOTE_MARKET:
                    setDrawableQuote(mRate, NumberFormatter.getDecimal(quoteModel.getNumDigit()).format(mRate));
                    break;
                case FORMAT_ORDER:
                    // The order format ignores the rate's value and shows a dash in a fixed
                    // colour.
                    setText(" - ");
                    setTextColor(getContext().getResources().getColor(R.color.operations_report_flow));
                    break;
                case FORMAT_COMMISSION:
                    // The span receives a percentage string with numDigit digits, while the
                    // visible text is the plain decimal with the same digit count.
                    DottedUnderlineSpan dottedUnderlineSpan = new DottedUnderlineSpan(color,
                            FormatterBuilder.getPercentageRound(quoteModel.getNumDigit(), quoteModel.getNumDigit()).format(mRate));
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    Spannable spannableString = new SpannableString(NumberFormatter.getDecimal(quoteModel.getNumDigit()).format(mRate));
                    spannableString.setSpan(dottedUnderlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    setText(spannableString);
                    break;
            }
            if (showColor && !setDrawable) {
                // compareTo returns -1, 0 or 1, matching DOWN, zero and UP, and zero is shown
                // green like a rise. This is skipped when an arrow drawable is used.
                switch (mRate.compareTo(BigDecimal.ZERO)) {
                    case UP:
                        setTextColor(getContext().getResources().getColor(R.color.green));
                        break;
                    case DOWN:
                        setTextColor(getContext().getResources().getColor(R.color.red));
                        break;

                    case 0:
                        setTextColor(getContext().getResources().getColor(R.color.green));
                        break;
                }
            }

        } else {
            // A null rate hides the view unless needEmpty asks for a grey dash placeholder; the
            // arrow is hidden in both cases.
            setVisibility(GONE);
            if (needEmpty) {
                setTextColor(getResources().getColor(R.color.investDataLightGrey));
                setText("-");
                setVisibility(VISIBLE);
            }
            if (arrowImg != null)
                arrowImg.setVisibility(View.GONE);
        }
        invalidate();
        // Layout is requested because the new text can change the view's width.
        requestLayout();
    }

    /**
     * On the first rate, the model's colour is applied and the text is shown. After that, a move
     * is flashed when the model allows it: a previous 1.20 and a current 1.25 give direction 1, so
     * the up background and arrow. The rate is stored as previous even when nothing moved.
     */
    private void setQuotePl(BigDecimal currentRate, String format) {
        if (mPrevRate.equals(BigDecimal.ZERO)) {
            if (showColor && quoteModel != null) {
                setTextColor(getContext().getResources().getColor(quoteModel.getColorText()));
            }
            setText(format);
        } else {
            int direction = currentRate.compareTo(mPrevRate);
            if (direction != 0 && quoteModel.isShow()) {
                quoteModel.setDirection(direction);
                // Passing false leaves the text colour unchanged, unlike the arrow path.
                playAnimation(format, false);
            } else {
                setText(format);
            }
        }
        mPrevRate = currentRate;
    }

    /**
     * Only with setDrawable does this path track previous rates and use arrowImg, which must then
     * be set; otherwise it just shows the text. A flash here also needs showAnimation.
     */
    private void setDrawableQuote(BigDecimal currentRate, String format) {
        if (setDrawable) {
            // The arrow is shown only when there is formatted text.
            arrowImg.setVisibility(format != null && !format.isEmpty() ? View.VISIBLE : View.GONE);
            if (mPrevRate.equals(BigDecimal.ZERO)) {
                if (showColor) {
                    setTextColor(getContext().getResources().getColor(quoteModel.getColorText()));
                }
                arrowImg.setImageResource(quoteModel.getIcon());
                setText(format);
            } else {
                int direction = currentRate.compareTo(mPrevRate);
                if (direction != 0 && quoteModel.isShow() && showAnimation) {
                    quoteModel.setDirection(direction);
                    playAnimation(format, true);
                } else {
                    setText(format);
                }
            }
            mPrevRate = currentRate;
        } else {
            setText(format);
        }
    }

    /**
     * Callers pass only non-zero directions, so one of the two branches runs. Each sets a
     * background resource that must be a TransitionDrawable for the cast, then cross-fades it over
     * 500 ms. show decides whether the text colour follows the direction.
     */
    private void playAnimation(String format, boolean show) {
        setText(format);
        if (quoteModel.getDirection() == UP) {
            this.setBackgroundResource(R.drawable.bg_quote_up);
            TransitionDrawable bg = (TransitionDrawable) this.getBackground();
            bg.setCrossFadeEnabled(true);
            bg.startTransition(500);
        } else if (quoteModel.getDirection() == DOWN) {
            this.setBackgroundResource(R.drawable.bg_quote_down);
            TransitionDrawable bg = (TransitionDrawable) this.getBackground();
            bg.setCrossFadeEnabled(true);
            bg.startTransition(500);
        }
        if (arrowImg != null) {
            arrowImg.setImageResource(quoteModel.getIcon());
        }
        if (showColor && show) {
            setTextColor(getContext().getResources().getColor(quoteModel.getColorText()));
        }
    }

    public BigDecimal getRate() {
        return mRate;
    }
}
