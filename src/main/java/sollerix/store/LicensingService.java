// The licence server can't be reached here, so the check always refuses: the app stays a demo.
package sollerix.store;

import sollerix.lib.Shared;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LicensingService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Shared.config.setDemo(true);
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
