/*
 * Looks up one adventure by id in the bundled adventures JSON array and keeps only its
 * app_purchase flag. The whole raw resource is read as one string and every entry is checked. I/O
 * or parse errors surface as IllegalStateException.
 */
package sollerix.lib.maps.data.adventures;

import sollerix.lib.AppBase;
import sollerix.lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class Adventure {
	private boolean appPurchase;

	public Adventure(long id) {
		try (InputStream input = AppBase.getAppContext().getResources().openRawResource(R.raw.adventures)) {
			// The \A delimiter matches only at the start of the input, so next returns the whole
			// stream as one token.
			JSONArray adventures = new JSONArray(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < adventures.length(); i++) {
				JSONObject adventure = adventures.getJSONObject(i);
				// There is no early exit: when several entries share the id, the last one wins. An
				// unknown id or a missing key leaves the flag false.
				if (adventure.getLong("id") == id)
					appPurchase = adventure.optBoolean("app_purchase");
			}
		} catch (java.io.IOException | JSONException error) {
			throw new IllegalStateException(error);
		}
	}

	public boolean getAppPurchase() {
		return appPurchase;
	}
}
