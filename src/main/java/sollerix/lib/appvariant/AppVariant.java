/*
 * Base variant hooks with permissive defaults: onAppStart does nothing, handlePurchaseResult
 * returns null, getVariantInfo gives flags 0, and both adventure checks allow opening.
 */
package sollerix.lib.appvariant;

import sollerix.lib.maps.data.adventures.Adventure;

import android.app.Activity;
import android.content.Intent;

public class AppVariant {
	public void onAppStart(Activity activity) {
	}

	public String handlePurchaseResult(Intent purchaseData, boolean purchased) {
		return null;
	}

	public VariantInfo getVariantInfo() {
		return new VariantInfo(0);
	}

	public boolean canOpenAdventureById(Activity activity, long adventureId) {
		return true;
	}

	public boolean canOpenAdventure(Activity activity, Adventure adventure) {
		return true;
	}
}
