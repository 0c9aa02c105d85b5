/*
 * Service that refuses binding by returning null from onBind and defines nothing else.
 */
package sollerix.lib.maps.data.adventures.tasks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdventureService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
