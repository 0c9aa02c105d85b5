/*
 * At init, creates the named folder under the app's internal files directory; getRootPath returns
 * its absolute path and needs init to have run first.
 */
package sollerix.lib.storage;

import android.content.Context;

import java.io.File;

public class StorageHelper {
	private static File root;

	public static void init(Context context, String folder) {
		root = new File(context.getFilesDir(), folder);
		root.mkdirs();
	}

	public static String getRootPath() {
		return root.getAbsolutePath();
	}
}
