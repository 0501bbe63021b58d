/*
 * Base for country data sets that hold an Info block. Its equality check decides whether this data
 * is at least as current as another set, comparing the LastUpdate dates first and then the Info.
 */
package org.fendarel.libertex.domain.model.terminal.countries;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class CountriesInfo {

	@SerializedName("Info")
    private Info info;

    public CountriesInfo() {
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
    
    /**
     * Returns null when no Info is set.
     */
    public String getUID() {
    	return info != null ? info.getUID() : null;
    }

    // Treated as equal when the other data is older, or equally old with the same info
    @Override
    public boolean equals(Object o) {
    	if (o instanceof CountriesInfo) {
    		CountriesInfo other = (CountriesInfo) o; 
        	try {
                // Both Info objects must be non-null, or this throws NullPointerException; an
                // unparseable LastUpdate is printed and makes the method return false.
                Date thisDate = FormatterBuilder.getSimpleFormat().parse(getInfo().getLastUpdate());
                Date anotherDate = FormatterBuilder.getSimpleFormat().parse(other.getInfo().getLastUpdate());
                // Example: if this set was updated later than the other, the result is true, and
                // the reverse gives false; equal dates defer to Info.equals, which compares UIDs.
                // Swapping the operands flips the result whenever the dates differ.
                if (anotherDate.before(thisDate)) {
                    return true;
                } else if (anotherDate.after(thisDate)) {
                    return false;
                } else {
                    return info.equals(other.getInfo());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
    	}
    	return false;
    }
}
