/*
 * Service that subscribes to GPS updates when created and unsubscribes when destroyed. It wraps
 * each fix in a TrackPoint and passes it to AppBase.setLastTrackPoint.
 */
package sollerix.lib.tracking;

import sollerix.lib.AppBase;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

public class TrackingService extends Service implements LocationListener {
	@SuppressLint("MissingPermission")
	@Override
	public void onCreate() {
		super.onCreate();
		// Minimum time and distance of 0 ask for every fix the provider delivers. Without location
		// permission this call throws SecurityException at run time; the lint suppression only
		// silences the build warning.
		locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	public void onDestroy() {
		// Removing the listener stops fixes from arriving after the service is gone.
		locationManager().removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		AppBase.setLastTrackPoint(new TrackPoint(location));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private LocationManager locationManager() {
		return (LocationManager) getSystemService(LOCATION_SERVICE);
	}
}
