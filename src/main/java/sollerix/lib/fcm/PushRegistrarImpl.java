/*
 * Implements PushRegistrar with a constructor that takes a Context and stores nothing.
 */
package sollerix.lib.fcm;

import android.content.Context;

public class PushRegistrarImpl implements PushRegistrar {
	public PushRegistrarImpl(Context context) {
	}
}
