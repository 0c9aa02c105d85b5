/*
 * Launcher base activity: on creation it initialises the app's libraries, starts the map activity
 * class that a subclass supplies, and finishes so that only the map activity stays open.
 */
package sollerix.lib.activities;

import sollerix.lib.AppBase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ActivityMainBase extends Activity {
	public abstract Class<?> getMapActivityClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBase.getInstance().initLibraries();
		startActivity(new Intent(this, getMapActivityClass()));
		finish();
	}
}
