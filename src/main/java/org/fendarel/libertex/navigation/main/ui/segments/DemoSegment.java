/*
 * Shows and hides a single demo view. Only the first view and listener passed to showDemo are
 * kept, so later calls just show the stored view again, and hideDemo does nothing until a view has
 * been stored.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoView;

@EBean
public class DemoSegment {

	private DemoView mDemoView;

	public void showDemo(DemoView demoView, final DemoListener listener) {
		if (mDemoView == null){
			mDemoView = demoView;
			mDemoView.setDemoListener(listener);
		}

		mDemoView.show();
	}

	public void hideDemo() {
		if (mDemoView != null){
			mDemoView.hide();
		}
	}

}
