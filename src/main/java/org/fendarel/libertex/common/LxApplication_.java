/*
 * Application subclass that records itself as the process-wide instance, runs init() and the
 * parent onCreate, and then calls the after-advice of two marketing monitors with a join point for
 * onCreate. The join point's static part is built once in the static initializer, so it exists
 * before any onCreate call.
 */
package org.fendarel.libertex.common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

public final class LxApplication_ extends LxApplication {
	private static LxApplication instance;
	private static JoinPoint.StaticPart onCreateJoinPoint;

	static {
		initJoinPoints();
	}

	public static LxApplication getInstance() {
		return instance;
	}

	private static void initJoinPoints() {
		final Factory factory = new Factory("LxApplication_.java", LxApplication_.class);
		onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "org.fendarel.libertex.common.LxApplication_", "", "", "",
				"void"), 29);
	}

	private void initialize() {
		init();
	}

	@Override
	public void onCreate() {
		final JoinPoint jp = Factory.makeJP(onCreateJoinPoint, this, this);
		try {
			// Set before initialize() and super.onCreate() so code they run can already reach
			// getInstance(); it stays null until onCreate runs unless setForTesting is used.
			instance = this;
			initialize();
			super.onCreate();
		} finally {
			// The analytics advice runs even when the Tealium advice fails
			try {
				LxTealiumMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$1$1cbf7b63(jp);
			} finally {
				AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$1$1cbf7b63(jp);
			}
		}
	}

	public static void setForTesting(final LxApplication application) {
		instance = application;
	}

}
