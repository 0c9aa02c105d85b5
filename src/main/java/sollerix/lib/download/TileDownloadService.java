/*
 * Service that keeps a static flag telling whether an instance exists, set in onCreate and cleared
 * in onDestroy; onBind returns null.
 */
package sollerix.lib.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TileDownloadService extends Service {
	private static boolean running;

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
