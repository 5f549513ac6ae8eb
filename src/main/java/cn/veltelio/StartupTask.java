/*
 * Runs startup steps in a fixed order on whatever thread executes it. It initializes app utilities
 * with the configured context, starts the ad initializer and prepares the app initializer. When
 * the network is available it then saves and sends an app launch event, and it finally starts the
 * app initializer.
 */
package cn.veltelio;

import cn.veltelio.common.domain.trackEvent.AppLaunchEvent;
import cn.veltelio.common.util.AppUtils;
import cn.veltelio.common.util.CommonUtils2;
import cn.veltelio.common.util.NetworkUtils2;

final class StartupTask implements Runnable {

	@Override
	public void run() {
		AppUtils.initialize(MWConfiguration.getContext());
		AdInitializer.getInstance().start();
		AppInitializer.getInstance().prepare();
		if (NetworkUtils2.getInstance().isAvailable()) {
			AppLaunchEvent bean = new AppLaunchEvent();
			bean.st = CommonUtils2.currentTime();
			bean.et = CommonUtils2.currentTime();
			bean.saveAndSend();
		}
		AppInitializer.getInstance().start();
	}

}
