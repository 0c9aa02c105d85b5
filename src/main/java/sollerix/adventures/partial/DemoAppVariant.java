/*
 * Gates content behind a single "region_full" purchase. On start it checks the locally saved
 * purchase state and, unless the purchase is confirmed and the store was already asked today, it
 * connects a BillingManager. Once SKUs load, onStoreReady sets the demo flag from the store and
 * may fetch a buy intent and offer it in a dialog. Yes launches the buy intent, and No can
 * suppress future offers. handlePurchaseResult records a completed purchase locally, and
 * canOpenAdventure blocks purchase-only adventures while in demo mode.
 */
package sollerix.adventures.partial;

import sollerix.lib.AppBase;
import sollerix.lib.Shared;
import sollerix.lib.appvariant.AppVariant;
import sollerix.lib.appvariant.VariantInfo;
import sollerix.lib.maps.data.adventures.Adventure;
import sollerix.lib.settings.Preferences;
import sollerix.lib.utils.DialogViews;
import sollerix.store.BillingManager;
import sollerix.store.LicensingService;
import sollerix.store.data.Sku;
import sollerix.store.data.SkuList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoAppVariant extends AppVariant {
	/**
	 * Buy-intent reply kept from onStoreReady. It stays null until the store answers, and the Yes
	 * button does nothing while it is null.
	 */
	private Bundle purchaseBundle;

	@Override
	public void onAppStart(final Activity activity) {
		final SkuList skuList = new SkuList();
		final Sku sku = skuList.findSku("region_full");
		// A locally saved purchase clears demo mode at once; the store is skipped only if it was
		// already queried on this same day of year.
		if (sku.isPurchased()) {
			Shared.config.setDemo(false);
			if (Preferences.getInstance().getInt(askDayKey, -1) == getDayOfYear())
				return;
		}

		// The listener fires onStoreReady after SKUs load, so all demo and dialog decisions wait
		// for the store.
		final BillingManager billingManager = new BillingManager();
		billingManager.init(activity, new BillingManager.BillingListener() {
			@Override
			public void onSkusLoaded(SkuList skuList) {
				onStoreReady(activity, skuList, billingManager);
			}
		});
		billingManager.setSkus(new SkuList());
	}

	@Override
	public String handlePurchaseResult(Intent purchaseData, boolean purchased) {
		String skuId = null;

		// The purchase data is a JSON string whose productId names the bought SKU.
		String purchaseDataString = purchaseData.getStringExtra("INAPP_PURCHASE_DATA");
		try {
			JSONObject json = new JSONObject(purchaseDataString);
			skuId = json.getString("productId");

			SkuList skuList = new SkuList();
			// Only SKUs known to the local list are marked and saved. An unknown id is still
			// returned but leaves demo mode unchanged.
			Sku sku = skuList.findSku(skuId);
			if (sku != null) {
				sku.setPurchased(true);
				sku.saveSettings();
				Shared.config.setDemo(false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null if the JSON failed to parse before productId was read.
		return skuId;
	}

    @Override
    public VariantInfo getVariantInfo() {
		SkuList skuList = new SkuList();
		VariantInfo vi = skuList.getOperationFlags();
		// A non-empty local SKU list counts as purchased and returns the flags without checking
		// the licence.
		boolean purchased = (skuList.size() > 0);
		if (purchased)
			return vi;

        final Context ctx = AppBase.getAppContext();
		final Intent intent = new Intent(ctx, LicensingService.class);
		// From API 26 a background start must go through startForegroundService.
		if (Build.VERSION.SDK_INT < 26)
			ctx.startService(intent);
		else
			ctx.startForegroundService(intent);
		return vi;
    }

	@Override
	public boolean canOpenAdventureById(Activity activity, long adventureId) {
		// Outside demo mode every adventure opens.
		if (!Shared.config.isDemo())
			return true;

		return canOpenAdventure(activity, new Adventure(adventureId));
	}

	@Override
	public boolean canOpenAdventure(Activity activity, Adventure adventure) {
		if (!Shared.config.isDemo())
			return true;

		if (adventure == null)
			return false;

		// Adventures not flagged as needing the app purchase stay open in demo mode.
		if (!adventure.getAppPurchase())
			return true;

		// No Preferences are passed here, so No in this dialog never suppresses later offers.
		showDemoDialog(activity, R.string.msg_demo_adv, null);
		return false;
	}

	//region Private
	private final String askToBuyKey = "prefs_ask_to_buy";
	/**
	 * Holds the day of year when the store was last queried; onAppStart compares it with today.
	 */
	private final String askDayKey = "prefs_ask_day";
	private void onStoreReady(final Activity activity, SkuList skuList, final BillingManager billingManager) {
		Preferences prefs = Preferences.getInstance();
		// Stored before anything else, so a purchased user starting again on the same day skips
		// the store.
		prefs.putInt(askDayKey, getDayOfYear());

		Sku skuPurchased = skuList.findSku("region_full");
		boolean demo = true;
		// When the store does not list the SKU, the app stays in demo mode.
		if (skuPurchased != null)
			demo = !skuPurchased.isPurchased();
		Shared.config.setDemo(demo);
		if (Shared.config.isDemo()) {
			purchaseBundle = billingManager.getBuyIntent(skuPurchased);
			if (purchaseBundle == null)
				return;
			// The offer is skipped once the user has pressed No in the startup dialog.
			if (prefs.getBoolean(askToBuyKey, false))
				return;
			showDemoDialog(activity, R.string.msg_demo_app, prefs);
		}

		billingManager.disconnect();
	}

	private void launchBuyIntent(Activity activity) {
		if (purchaseBundle ==  null)
			return;

		PendingIntent pendingIntent = purchaseBundle.getParcelable("BUY_INTENT");
		// Only response code 0 launches the purchase flow; any other code is ignored silently.
		int code = purchaseBundle.getInt("RESPONSE_CODE");

		if (code == 0) {
			try {
				// The purchase result returns to the activity under request code 11002.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 11002, new Intent(), 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}
	}

	private int getDayOfYear() {
		// Ranges from 1 to 366 in the default time zone and carries no year, so the same day
		// number in another year also matches.
		return Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_YEAR);
	}

	private void showDemoDialog(final Activity activity, int messageId, final Preferences prefs) {
		View title = DialogViews.createTitleView(activity.getLayoutInflater(), R.drawable.ic_launcher, activity.getString(R.string.app_name));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\n" + activity.getString(messageId) + "\n");
		builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				launchBuyIntent(activity);
			}
		});

		builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the startup dialog passes prefs, so only that dialog records the refusal.
				if (prefs != null)
					prefs.putBoolean(askToBuyKey, true);
			}
		});
		builder.setCustomTitle(title);
		builder.show();
	}
	//endregion
}
