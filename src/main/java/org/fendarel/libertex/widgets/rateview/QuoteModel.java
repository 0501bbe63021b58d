/*
 * Holds a quote's symbol, digit count, show flag and the sign of its last price move. It maps that
 * sign to the arrow drawable and text colour that RateView applies.
 */
package org.fendarel.libertex.widgets.rateview;

import java.io.Serializable;

import org.fendarel.libertex.R;

/**
 * Quote modelview rate
 * Separate showing rate. {@see class RateView }
 */
public class QuoteModel implements Serializable {

    public static final int DOWN = -1;
    public static final int UP = 1;

    private String symbol;
    private int numDigit;
    private boolean isShow;
    /**
     * Set from the compareTo result of the new rate against the previous one, so it is -1, 0 or 1;
     * it stays 0 until RateView records a move.
     */
    private int direction;

    public QuoteModel() {
    }

    public QuoteModel(String symbol, int numDigit, boolean isShow) {
        this.symbol = symbol;
        this.numDigit = numDigit;
        this.isShow = isShow;
        this.direction = 0;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getNumDigit() {
        return numDigit;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Any direction other than DOWN, including the initial 0, gives the up arrow.
     */
    public int getIcon(){
        int icon = R.drawable.arrow_up_increment;
        switch (direction){
            case UP:
                icon = R.drawable.arrow_up_increment;
                break;
            case DOWN:
                icon = R.drawable.arrow_down_decrement;
                break;
        }
        return icon;
    }

    /**
     * Same mapping as getIcon: only DOWN gives red, and every other value gives green.
     */
    public int getColorText(){
        int colorText = R.color.green;
        switch (direction){
            case UP:
                colorText = R.color.green;
                break;
            case DOWN:
                colorText = R.color.red;
                break;
        }
        return colorText;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof QuoteModel) {
            QuoteModel entity = (QuoteModel) obj;
            // Only the symbol is compared, so two models of one symbol with different digit counts
            // or directions are equal.
            result = this.symbol.equals(entity.getSymbol());
        }
        return result;
    }

    public void setNumDigit(int numDigit) {
        this.numDigit = numDigit;
    }
}
