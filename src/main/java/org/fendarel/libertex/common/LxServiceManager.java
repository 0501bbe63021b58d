/*
 * A SpiceManager that also remembers which SpiceService class it was built for, so callers can get
 * that class later through getServiceAdapter.
 */
package org.fendarel.libertex.common;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

public class LxServiceManager<Adapter extends SpiceService> extends SpiceManager {

    private Class<Adapter> mService;

    public LxServiceManager(final Class<Adapter> spiceServiceClass) {

        super(spiceServiceClass);
        mService = spiceServiceClass;
    }

    public Class<Adapter> getServiceAdapter() {

        return mService;
    }

}
