/*
 * Binds to the store's in-app billing service and asks it for owned in-app items. This happens
 * only once the connection is up and a SkuList has been set. Each matching Sku is marked purchased
 * and saved, and the list is then reported to the listener. init and setSkus may come in either
 * order, because both reach loadPurchases and it waits for the other. getBuyIntent requests a
 * purchase bundle for one Sku, and disconnect unbinds the activity that init received.
 */
package sollerix.store;

import billing.ipc.InAppBillingService;
import sollerix.store.data.Sku;
import sollerix.store.data.SkuList;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class BillingManager {
	public interface BillingListener {
		void onSkusLoaded(SkuList skuList);
	}

	private Activity activity;
	private BillingListener listener;
	/**
	 * Null until onServiceConnected and again after a disconnect; getBuyIntent needs it set, so
	 * call that only while connected.
	 */
	private InAppBillingService service;
	private SkuList skus;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = InAppBillingService.BillingStub.asInterface(binder);
			loadPurchases();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public void init(Activity activity, BillingListener listener) {
		this.activity = activity;
		this.listener = listener;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void setSkus(SkuList skus) {
		this.skus = skus;
		loadPurchases();
	}

	public Bundle getBuyIntent(Sku sku) {
		try {
			// A RemoteException yields null rather than a bundle.
			return service.getBuyIntent(3, activity.getPackageName(), sku.getId(), "inapp", "");
		} catch (RemoteException error) {
			return null;
		}
	}

	public void disconnect() {
		activity.unbindService(connection);
	}

	private void loadPurchases() {
		if (service == null || skus == null)
			return;
		try {
			Bundle purchases = service.getPurchases(3, activity.getPackageName(), "inapp", null);
			// Ids missing from the local list are skipped. This loop only ever sets owned to true
			// and saves it; it never clears a purchase.
			for (String id : purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")) {
				Sku sku = skus.findSku(id);
				if (sku == null)
					continue;
				sku.setPurchased(true);
				sku.saveSettings();
			}
		} catch (RemoteException error) {
			// On a remote failure the listener is not called.
			return;
		}
		listener.onSkusLoaded(skus);
	}
}
