/*
 * Checks an unpaid start end to end. ActivityMain finishes after starting ActivityMap, and the
 * shared config reports the application id sollerix.adventures.corfutrail. Once the main looper
 * runs, the map shows a dialog with msg_demo_app while demo mode is on.
 */
package sollerix.adventures.partial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import sollerix.lib.Shared;
import sollerix.lib.activities.ActivityMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// The start: App, then ActivityMain, with the store stand-in bound; prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsMapAndAsksToBuy() {
		Application app = RuntimeEnvironment.getApplication();
		// Binding to the store package now connects to this BillingService, which holds no
		// purchases, so the start sees no owned items.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), new BillingService(app));

		Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("ActivityMain finishing: " + main.isFinishing() + ", opens " + next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(ActivityMap.class.getName(), next.getComponent().getClassName());
		assertEquals("sollerix.adventures.corfutrail", Shared.config.getApplicationId());

		Robolectric.buildActivity(ActivityMap.class, next).setup();
		// Idling runs the billing connection callback and other posted work before the latest
		// dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The title comes from the dialog's custom title view, which getCustomTitleView must find.
		String title = ((TextView) shadowOf(dialog).getCustomTitleView().findViewById(R.id.title)).getText().toString();
		String message = shadowOf(dialog).getMessage().toString();
		System.out.println("Dialog [" + title + "]" + message + "[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		assertEquals(app.getString(R.string.msg_demo_app), message.trim());
		assertTrue(Shared.config.isDemo());
	}
}
