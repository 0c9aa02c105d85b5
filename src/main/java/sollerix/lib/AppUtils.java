/*
 * Caches at init whether the app's ApplicationInfo has FLAG_SYSTEM set. isTrustedInstall returns
 * that cached answer, which is false until init runs and is not refreshed until init runs again.
 */
package sollerix.lib;

import android.content.pm.ApplicationInfo;

public class AppUtils {
	private static boolean trustedInstall;

	public static void init() {
		trustedInstall = (AppBase.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static boolean isTrustedInstall() {
		return trustedInstall;
	}
}
