package org.fendarel.libertex.common.images;

import android.content.Context;

import org.freemp.malevich.Malevich;

/**
 * Holds the application's one image loader, made when the application starts.
 */
public class MalevichUtil {

    private static Malevich instance;

    public static void init(Context context) {
        instance = new Malevich();
    }

    public static Malevich getInstance() {
        return instance;
    }
}
