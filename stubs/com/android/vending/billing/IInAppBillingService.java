// Stand-in for the Play Store's in-app billing service interface (the AIDL of com.android.vending,
// not available here): the calls the billing code makes, and a Stub that binds in process.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the billing service calls; its Stub's asInterface returns only an in-process service
 * and throws for any other binder, where an AIDL-generated Stub would wrap a remote binder in a
 * proxy.
 */
public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) return (IInAppBillingService) local;
            throw new IllegalArgumentException("Only an in-process billing service can be bound here");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
