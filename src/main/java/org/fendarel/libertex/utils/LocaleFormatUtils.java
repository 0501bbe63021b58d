/*
 * Reads the grouping and decimal separator characters of the default locale's number format. Each
 * call builds a fresh format, so a locale change is seen on the next call.
 */
package org.fendarel.libertex.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class LocaleFormatUtils {

	public static char getNumberGroupSeparator() {
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
		DecimalFormatSymbols sym = nf.getDecimalFormatSymbols();
		return sym.getGroupingSeparator();

	}

	public static char getDecimalGroupSeparator() {
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
		DecimalFormatSymbols sym = nf.getDecimalFormatSymbols();
		return sym.getDecimalSeparator();
	}
}
