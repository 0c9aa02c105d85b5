/*
 * Store-flow tests that bind a fresh BillingService with no purchases for the store package before
 * each test, then initialise the libraries. start() replays the launch path, from ActivityMain to
 * ActivityMap with the intent it started, and idles the main looper so billing callbacks and
 * dialogs settle. purchased() builds a new SkuList, so it reads the saved prefs_sku_ flag rather
 * than any Sku already in memory.
 */
package sollerix.adventures.partial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import sollerix.lib.AppBase;
import sollerix.lib.Shared;
import sollerix.lib.activities.ActivityMap;
import sollerix.lib.settings.Preferences;
import sollerix.store.BillingManager;
import sollerix.store.data.SkuList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.BillingService;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private Application app;
	private BillingService store;

	@Before
	public void bindStore() {
		app = RuntimeEnvironment.getApplication();
		store = new BillingService(app);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), store);
		AppBase.getInstance().initLibraries();
	}

	private Activity start() {
		Intent next = shadowOf(Robolectric.buildActivity(ActivityMain.class).setup().get()).getNextStartedActivity();
		Activity map = Robolectric.buildActivity(ActivityMap.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	private boolean purchased() {
		return new SkuList().findSku("region_full").isPurchased();
	}

	/**
	 * An unpaid start stays in demo mode, records today's day of year as prefs_ask_day and shows
	 * msg_demo_app. Pressing the negative button sets prefs_ask_to_buy. A second start then opens
	 * no new dialog, so the old dialog is still the latest.
	 */
	@Test
	public void unpaidStartAsksToBuyUntilNo() {
		start();
		assertTrue(Shared.config.isDemo());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), Preferences.getInstance().getInt("prefs_ask_day", -1));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_demo_app), shadowOf(dialog).getMessage().toString().trim());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Preferences.getInstance().getBoolean("prefs_ask_to_buy", false));
		start();
		assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
	}

	/**
	 * With region_full owned in the store, a start turns demo off, saves the Sku as purchased and
	 * shows no dialog. A second start must not unbind any further service connection.
	 */
	@Test
	public void storeCheckAtStart() {
		store.purchase("region_full");
		start();
		assertFalse(Shared.config.isDemo());
		assertTrue(purchased());
		assertNull(ShadowAlertDialog.getLatestDialog());

		int bound = shadowOf(app).getUnboundServiceConnections().size();
		start();
		assertEquals(bound, shadowOf(app).getUnboundServiceConnections().size());
		assertFalse(Shared.config.isDemo());
	}

	/**
	 * The positive button must start the buy intent for a result, carrying region_full as
	 * productId. Feeding back RESULT_OK with purchase JSON must then mark the item owned and leave
	 * demo mode.
	 */
	@Test
	public void buyThroughStore() {
		Activity map = start();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent buy = shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals("region_full", buy.getStringExtra("productId"));

		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"region_full\"}");
		// receiveResult reuses the request code the buy was started with, so the result only
		// reaches the variant if that code is 11002.
		shadowOf(map).receiveResult(buy, Activity.RESULT_OK, data);
		assertTrue(purchased());
		assertFalse(Shared.config.isDemo());
	}

	/**
	 * handlePurchaseResult returns the parsed productId even for an unknown item, and null for
	 * JSON it cannot parse; neither case buys region_full or leaves demo mode.
	 */
	@Test
	public void badPurchaseResultChangesNothing() {
		DemoAppVariant variant = (DemoAppVariant) AppBase.getInstance().getVariant();
		assertEquals("other", variant.handlePurchaseResult(new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"other\"}"), true));
		assertNull(variant.handlePurchaseResult(new Intent().putExtra("INAPP_PURCHASE_DATA", "{bad"), true));
		assertFalse(purchased());
		assertTrue(Shared.config.isDemo());
	}

	/**
	 * In demo mode a null adventure is refused, id 1 opens without a dialog, and id 2 is refused
	 * with msg_demo_adv; with demo off, id 2 opens.
	 */
	@Test
	public void adventureGating() {
		DemoAppVariant variant = (DemoAppVariant) AppBase.getInstance().getVariant();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(variant.canOpenAdventure(activity, null));
		assertTrue(variant.canOpenAdventureById(activity, 1));
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(variant.canOpenAdventureById(activity, 2));
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_demo_adv), shadowOf((AlertDialog) dialog).getMessage().toString().trim());

		Shared.config.setDemo(false);
		assertTrue(variant.canOpenAdventureById(activity, 2));
	}

	/**
	 * Flags start at 0, and a region_full purchase result makes them 1.
	 */
	@Test
	public void variantInfoFlagsPurchasedSkus() {
		DemoAppVariant variant = (DemoAppVariant) AppBase.getInstance().getVariant();
		assertEquals(0, variant.getVariantInfo().getFlags());
		variant.handlePurchaseResult(new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"region_full\"}"), true);
		assertEquals(1, variant.getVariantInfo().getFlags());
	}

	/**
	 * Drives BillingManager directly, where the listener collects the loaded list. After idling
	 * for the bind callback, region_full must be owned, and getBuyIntent for the first Sku must
	 * give response code 0 and a PendingIntent.
	 */
	@Test
	public void billingCallsCrossTheBinder() {
		store.purchase("region_full");
		ArrayList<SkuList> loaded = new ArrayList<>();
		BillingManager billing = new BillingManager();
		billing.init(Robolectric.buildActivity(Activity.class).setup().get(), loaded::add);
		billing.setSkus(new SkuList());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loaded.get(0).findSku("region_full").isPurchased());
		Bundle buy = billing.getBuyIntent(loaded.get(0).get(0));
		assertEquals(0, buy.getInt("RESPONSE_CODE"));
		assertTrue(buy.getParcelable("BUY_INTENT") instanceof PendingIntent);
	}

	/**
	 * With binding resolving to no service, the start shows no dialog and the app stays in demo
	 * mode.
	 */
	@Test
	public void noStoreBoundNoCallback() {
		shadowOf(app).setComponentNameAndServiceForBindService(null, null);
		start();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(Shared.config.isDemo());
	}
}
