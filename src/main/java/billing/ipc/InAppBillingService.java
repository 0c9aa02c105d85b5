/*
 * Declares a binder client for a remote billing service with three calls that each return a
 * Bundle. The nested stub's asInterface either returns a same-process implementation or wraps the
 * remote binder in a proxy. Each proxy method writes the interface token and its arguments into a
 * Parcel in a fixed order and sends a transaction with its own code. It then reads an exception
 * marker and an optional Bundle from the reply. When the transaction returns false and a static
 * default implementation is set, the call goes to that implementation instead.
 */
package billing.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface {
	Bundle getBuyIntent(int version, String packageName, String id, String type, String param) throws RemoteException;

	Bundle getSkuDetails(int version, String packageName, String id, Bundle param) throws RemoteException;

	Bundle getPurchases(int version, String packageName, String id, String param) throws RemoteException;

	abstract class BillingStub extends android.os.Binder implements billing.ipc.InAppBillingService {
		/**
		 * A null binder gives null. Otherwise the local-interface query returns the object itself
		 * when the caller and the service share a process, and every other case gets a new proxy
		 * around the binder.
		 */
		public static InAppBillingService asInterface(android.os.IBinder binder) {
			if (binder == null) {
				return null;
			} else {
				android.os.IInterface iInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
				return (iInterface == null || !(iInterface instanceof InAppBillingService)) ? new billing.ipc.InAppBillingService.BillingStub.BillingProxy(binder) : ((InAppBillingService) iInterface);
			}
		}

		public static InAppBillingService getDefaultImpl() {
			return BillingProxy.defaultImpl;
		}

		/**
		 * Holds only the remote binder, so each call is independent and keeps no state between
		 * transactions.
		 */
		private static class BillingProxy implements InAppBillingService {
			private android.os.IBinder remote;

			BillingProxy(android.os.IBinder binder) {
				this.remote = binder;
			}

			@Override
			public android.os.Bundle getBuyIntent(int version, String packageName, String id, String type, String param) throws RemoteException {
				// Both parcels come from the pool and are recycled in the finally block, so they
				// go back even when transact or readException throws.
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					// The token and the argument order below form the layout for transaction code
					// 3; the receiving side reads them in exactly this order.
					data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
					data.writeInt(version);
					data.writeString(packageName);
					data.writeString(id);
					data.writeString(type);
					data.writeString(param);
					// A false result from transact means the code was not handled. Only then, and
					// only with a default implementation present, is the call redirected;
					// otherwise the reply is parsed.
					if (!this.remote.transact(3, data, reply, 0) && InAppBillingService.BillingStub.getDefaultImpl() != null) {
						return InAppBillingService.BillingStub.getDefaultImpl().getBuyIntent(version, packageName, id, type, param);
					} else {
						reply.readException();
						// A non-zero int marks a Bundle that follows in the reply; zero means the
						// service sent none, and null is returned.
						if (reply.readInt() != 0) {
							return android.os.Bundle.CREATOR.createFromParcel(reply);
						}
						return null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public android.os.Bundle getPurchases(int version, String packageName, String id, String param) throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
					data.writeInt(version);
					data.writeString(packageName);
					data.writeString(id);
					data.writeString(param);
					// Same pattern as getBuyIntent, but with transaction code 4 and without the
					// type argument.
					if (!this.remote.transact(4, data, reply, 0) && InAppBillingService.BillingStub.getDefaultImpl() != null) {
						return InAppBillingService.BillingStub.getDefaultImpl().getPurchases(version, packageName, id, param);
					} else {
						reply.readException();
						if (reply.readInt() != 0) {
							return android.os.Bundle.CREATOR.createFromParcel(reply);
						}
						return null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public android.os.IBinder asBinder() {
				return this.remote;
			}

			@Override
			public android.os.Bundle getSkuDetails(int version, String packageName, String id, android.os.Bundle param) throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
					data.writeInt(version);
					data.writeString(packageName);
					data.writeString(id);
					// The nullable Bundle is written as a presence flag, 1 followed by its
					// contents or 0 alone, so the service can tell null from empty.
					if (param != null) {
						data.writeInt(0x1);
						param.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (!this.remote.transact(2, data, reply, 0) && InAppBillingService.BillingStub.getDefaultImpl() != null) {
						return InAppBillingService.BillingStub.getDefaultImpl().getSkuDetails(version, packageName, id, param);
					} else {
						reply.readException();
						if (reply.readInt() != 0) {
							return android.os.Bundle.CREATOR.createFromParcel(reply);
						}
						return null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Static fallback shared by every proxy and read through getDefaultImpl; while it is
			 * null, replies are always parsed directly.
			 */
			public static InAppBillingService defaultImpl;
		}
	}
}
