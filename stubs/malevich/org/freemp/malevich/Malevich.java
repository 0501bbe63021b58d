// Stand-in for the Malevich image loader (org.freemp.malevich), which no registry serves.
// load(source).placeholder(id).into(view): a "drawable://<id>" source sets that drawable; any
// other source, an http URL among them, shows the placeholder: remote art is not fetched.
package org.freemp.malevich;

import android.widget.ImageView;

public class Malevich {

    private static final String DRAWABLE = "drawable://";

    private final String source;
    private int placeholder;

    public Malevich() {
        this(null);
    }

    private Malevich(String source) {
        this.source = source;
    }

    /**
     * A new request for this source; the loader itself is left as it was.
     */
    public Malevich load(String source) {
        return new Malevich(source);
    }

    public Malevich placeholder(int drawableId) {
        placeholder = drawableId;
        return this;
    }

    public void into(ImageView view) {
        if (source != null && source.startsWith(DRAWABLE)) {
            view.setImageResource(Integer.parseInt(source.substring(DRAWABLE.length())));
        } else if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }
}
