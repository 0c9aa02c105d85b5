/*
 * Map screen that lets the app variant's onAppStart run on creation. It forwards a result for
 * request code 11002 to the variant's handlePurchaseResult, with purchased set to true, only when
 * that result came back RESULT_OK.
 */
package sollerix.lib.activities;

import sollerix.lib.AppBase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityMap extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBase.getInstance().getVariant().onAppStart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11002 && resultCode == RESULT_OK)
			AppBase.getInstance().getVariant().handlePurchaseResult(data, true);
	}
}
