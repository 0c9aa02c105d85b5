/*
 * Acts only on BOOT_COMPLETED, reloading the app's preferences and then scheduling its state
 * reset; it ignores any other action.
 */
package sollerix.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
			return;
		AppBase app = AppBase.getInstance();
		app.reloadPreferences();
		app.scheduleStateReset();
	}
}
