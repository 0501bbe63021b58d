/*
 * Holds a debug flag and the list of API configs to choose from. getNames keeps the array order,
 * so a name's index also selects its config in getConfigs.
 */
package org.fendarel.libertex.common.data;

import java.util.Arrays;
import java.util.List;

/**
 * Descriptor hosting available API
 */
public final class LxApiData {
    private Boolean mode;
    private LxApiConfig[] configs;

    /**
     * mode is a boxed Boolean, so a null value throws when unboxed here.
     */
    public boolean isDebug() {
        return mode;
    }

    public List<String> getNames() {
        return Arrays.asList(obtainNames());
    }

    public LxApiConfig[] getConfigs() {
        return configs;
    }

    private String[] obtainNames() {
        String[] names = new String[configs.length];
        for (int i = 0; i < configs.length; i++) {
            LxApiConfig conf = configs[i];
            names[i] = conf.getName();
        }

        return names;
    }
}
