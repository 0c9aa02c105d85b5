/*
 * Pushes a Configuration, such as one with a changed locale, into the context's Resources while
 * keeping their current display metrics.
 */
package sollerix.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ConfigurationHelper {
	public static void apply(Context context, Configuration configuration) {
		Resources resources = context.getResources();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
