/*
 * Keeps one in-app billing session's state in public fields that its nested classes read and write
 * directly. SetupServiceConnection fills billingService and sets setupDone only after the store
 * confirms support, and checkSetupDone and checkNotDisposed guard later calls. startAsyncOperation
 * records a single running operation and throws on a second, and QueryInventoryTask clears it
 * again on the handler's thread when it reports. getResponseDesc turns both store codes (0 and up)
 * and the helper's own codes (-1000 and below) into text.
 */
package com.quanevex.billing.google.v3;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (API version 3): setup, one asynchronous
 * operation at a time, and the inventory of owned items, each checked against the app's key.
 */
public class IabHelper {

    public Context context;
    public String publicKey;
    public IInAppBillingService billingService;
    public ServiceConnection serviceConnection;
    public boolean serviceBound;
    public boolean setupDone;
    public boolean disposed;
    public boolean inAppSupported;
    /**
     * Name of the running asynchronous operation, or null when none runs; set by
     * startAsyncOperation and cleared by QueryInventoryTask's posted report.
     */
    public String asyncOperation;
    public int requestCode;
    public String purchasingItemType;
    public OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /** Consumption is not offered (GoogleBillingV3.doConsume), so nothing is ever reported here. */
    public interface OnConsumeFinishedListener {
    }

    public IabHelper(Context context, String publicKey) {
        // Keeps the application context so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void startAsyncOperation(String operation) {
        // A second start before the first operation's report clears the field throws, e.g. a
        // second inventory refresh while the first report is still queued on the handler.
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    /** The response code of a service answer; a missing code means OK. */
    public int getResponseCodeFromBundle(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) return 0;
        if (code instanceof Integer) return (Integer) code;
        // A Long is narrowed to int, keeping only its low 32 bits; any other type throws after
        // logging.
        if (code instanceof Long) return (int) ((Long) code).longValue();
        logError("Unexpected type for bundle response code: " + code.getClass().getName());
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    public void logError(String message) {
        Log.e("IabHelper", "In-app billing error: " + message);
    }

    public static String getResponseDesc(int code) {
        // Store codes are looked up by array index, so the entries must stay in code order: index
        // 7 gives "7:Item Already Owned".
        String[] store = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helper = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
        // Helper codes count down from -1000: -1003 gives index 3, "-1003:Purchase signature
        // verification failed", while -1020 gives index 20, past the nine entries, so
        // "-1020:Unknown IAB Helper Error".
        if (code <= -1000) {
            int index = -1000 - code;
            if (index < helper.length) return helper[index];
            return code + ":Unknown IAB Helper Error";
        }
        // Codes from -999 to -1, and 9 or more, come back as e.g. "9:Unknown".
        if (code < 0 || code >= store.length) return code + ":Unknown";
        return store[code];
    }

    /**
     * Binds to the billing service; setup ends when the store answers whether it supports in-app
     * items with API version 3.
     */
    public static class SetupServiceConnection implements ServiceConnection {
        public final IabHelper helper;
        public final OnIabSetupFinishedListener listener;

        public SetupServiceConnection(IabHelper helper, OnIabSetupFinishedListener listener) {
            this.helper = helper;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A helper disposed of before the binding completes ignores the connection and never
            // reports setup.
            if (helper.disposed) return;
            helper.billingService = IInAppBillingService.Stub.asInterface(service);
            try {
                int response = helper.billingService.isBillingSupported(3, helper.context.getPackageName(), "inapp");
                // Any nonzero answer ends setup with that code and leaves setupDone false, so
                // checkSetupDone keeps rejecting operations.
                if (response != 0) {
                    helper.inAppSupported = false;
                    listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                    return;
                }
                helper.inAppSupported = true;
            } catch (RemoteException e) {
                // -1001 is the helper's own code, which getResponseDesc shows as a remote
                // exception during initialization; inAppSupported keeps its earlier value.
                listener.onIabSetupFinished(new IabResult(-1001, "RemoteException while setting up in-app billing."));
                return;
            }
            // setupDone is set before the listener runs, so the listener can start operations
            // right away.
            helper.setupDone = true;
            listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; setupDone stays true, and QueryInventoryTask
            // then finds a null service and reports -1001.
            helper.billingService = null;
        }
    }

    /**
     * Reads the owned items off the calling thread and reports the inventory on the handler's
     * thread. Purchases whose signature does not verify with the app's key are left out. SKU
     * details are not kept: nothing reads them.
     */
    public static class QueryInventoryTask implements Runnable {
        public final IabHelper helper;
        public final QueryInventoryFinishedListener listener;
        public final Handler handler;

        public QueryInventoryTask(IabHelper helper, boolean querySkuDetails, List<String> moreSkus,
                QueryInventoryFinishedListener listener, Handler handler) {
            this.helper = helper;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The inventory is reported even on failure, holding whatever pages were read before
            // the error.
            Inventory inventory = new Inventory();
            IabResult result = new IabResult(0, "Inventory refresh successful.");
            try {
                int response = queryPurchases(inventory);
                if (response != 0) result = new IabResult(response, "Error refreshing inventory (querying owned items).");
            } catch (RemoteException e) {
                result = new IabResult(-1001, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(-1002, "Error parsing JSON response while refreshing inventory.");
            }
            final IabResult queryResult = result;
            final Inventory queryInventory = inventory;
            // Posting moves the report, and the clearing of asyncOperation, onto the handler's
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the disposed and listener checks, so the operation slot is
                    // freed even when nobody is told.
                    helper.asyncOperation = null;
                    if (!helper.disposed && listener != null) {
                        listener.onQueryInventoryFinished(queryResult, queryInventory);
                    }
                }
            });
        }

        private int queryPurchases(Inventory inventory) throws RemoteException, JSONException {
            String continueToken = null;
            do {
                // Reread on every page because onServiceDisconnected can null the field between
                // calls.
                IInAppBillingService service = helper.billingService;
                if (service == null) return -1001;
                Bundle owned = service.getPurchases(3, helper.context.getPackageName(), "inapp", continueToken);
                int response = helper.getResponseCodeFromBundle(owned);
                if (response != 0) return response;
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // A page missing either list stops the query with -1002, keeping purchases from
                // earlier pages.
                if (data == null || signatures == null) {
                    helper.logError("Bundle returned from getPurchases() doesn't contain required fields.");
                    return -1002;
                }
                // Data and signature are paired by index, relying on the two lists matching entry
                // for entry.
                for (int i = 0; i < data.size(); i++) {
                    if (Security.verifyPurchase(helper.publicKey, data.get(i), signatures.get(i))) {
                        Purchase purchase = new Purchase("inapp", data.get(i), signatures.get(i));
                        inventory.purchaseMap.put(purchase.sku, purchase);
                    } else {
                        Log.w("IabHelper", "Purchase signature verification **FAILED**. Not adding item.");
                    }
                }
                // A null or empty continuation token ends the loop; any other token fetches the
                // next page with the same call.
                continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continueToken != null && continueToken.length() > 0);
            return 0;
        }
    }
}
