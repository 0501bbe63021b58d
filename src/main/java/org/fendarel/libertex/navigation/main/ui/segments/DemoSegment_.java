/*
 * Factory that returns a new DemoSegment holding a Context on every call. init_ sets nothing, so
 * rebind only replaces the stored context.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;

public final class DemoSegment_ extends DemoSegment {

	private Context context_;

	private DemoSegment_(Context context) {
		context_ = context;
		init_();
	}

	public static DemoSegment_ getInstance_(Context context) {
		return new DemoSegment_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
