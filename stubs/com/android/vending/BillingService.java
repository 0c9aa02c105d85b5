// Stand-in for the store's billing service (the store's side of billing.ipc). It does not attachInterface,
// so asInterface wraps it in BillingProxy and every call crosses a Parcel. Unpaid until a test calls purchase(id).
package com.android.vending;

import billing.ipc.InAppBillingService;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public class BillingService extends InAppBillingService.BillingStub {
	private final Context context;
	private final ArrayList<String> purchased = new ArrayList<>();

	public BillingService(Context context) {
		this.context = context;
	}

	public void purchase(String id) {
		purchased.add(id);
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code < 2 || code > 4)
			return super.onTransact(code, data, reply, flags);
		data.enforceInterface("com.android.vending.billing.IInAppBillingService");
		int version = data.readInt();
		String packageName = data.readString();
		String id = data.readString();
		Bundle result;
		if (code == 2)
			result = getSkuDetails(version, packageName, id, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
		else if (code == 3)
			result = getBuyIntent(version, packageName, id, data.readString(), data.readString());
		else
			result = getPurchases(version, packageName, id, data.readString());
		reply.writeNoException();
		reply.writeInt(1);
		result.writeToParcel(reply, 0);
		return true;
	}

	@Override
	public Bundle getBuyIntent(int version, String packageName, String id, String type, String param) {
		Intent intent = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", id);
		Bundle result = answer();
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getSkuDetails(int version, String packageName, String type, Bundle param) {
		ArrayList<String> details = new ArrayList<>();
		for (String id : param.getStringArrayList("ITEM_ID_LIST"))
			details.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\"}");
		Bundle result = answer();
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getPurchases(int version, String packageName, String type, String param) {
		Bundle result = answer();
		// Every stored id comes back whatever version, package or type is asked, and only the id
		// list is filled. The Play billing service's getPurchases also returns purchase data and
		// signature lists.
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(purchased));
		return result;
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	private Bundle answer() {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		return result;
	}
}
