/*
 * Gson model of a rating response, holding arrays of Managers, Trading and Rating entries plus an
 * Info block. The first two arrays can be searched by id with linear scans.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.fendarel.libertex.domain.model.terminal.common.Info;

public class RatingData implements Serializable {

    public static final String EXTRA = "ratingData";

    @SerializedName("Managers")
    private Managers[] managerses;

    @SerializedName("Trading")
    private Trading[] tradings;

    @SerializedName("Rating")
    private Rating[] rating;

    @SerializedName("Info")
    private Info info;

    public Managers[] getManagerses() {
        return managerses;
    }

    public Trading[] getTradings() {
        return tradings;
    }

    public Rating[] getRating() {
        return rating;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Null-safe: returns null when no Info was parsed instead of throwing.
     */
    public String getUID() {
        return info != null ? info.getUID() : null;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setManagerses(Managers[] managerses) {
        this.managerses = managerses;
    }

    public void setTradings(Trading[] tradings) {
        this.tradings = tradings;
    }

    public void setRating(Rating[] rating) {
        this.rating = rating;
    }

    /**
     * Scans managerses in order and returns the first entry whose id equals the given one, or null
     * when none matches. A null array throws NullPointerException, and so does a null id when the
     * array is non-empty.
     */
    public Managers findByIdManager(Integer id) {
        for (Managers m : managerses) {
            if (id.equals(m.getId())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Same scan over tradings, with the same null behaviour.
     */
    public Trading findByIdTrading(Integer id) {
        for (Trading t : tradings) {
            if (id.equals(t.getId())) {
                return t;
            }
        }
        return null;
    }
}
