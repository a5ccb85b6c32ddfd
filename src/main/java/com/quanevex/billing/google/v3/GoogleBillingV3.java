/*
 * Google Play in-app billing backend for the Billing abstraction: it binds the store's billing
 * service, launches purchases, restores owned items and parses purchase results. The work goes
 * through a BillingServiceV3 and its IabHelper. initService creates both and binds the service.
 * doPurchase starts the buy intent and records request code 26001 and the purchase listener on the
 * helper, and handleActivityResult later matches that code, verifies the signed data and reports
 * back. Results travel from the helper to BillingServiceV3, which converts them and calls back
 * into this class, which hands them to the Billing base handlers; after destroy, doPurchase,
 * doRestore and handleActivityResult return false.
 */
package com.quanevex.billing.google.v3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingListener;
import com.quanevex.billing.util.MarketHelper;
import com.k3.gasoline.R;

import java.util.List;

import org.json.JSONException;

public class GoogleBillingV3 extends Billing implements BillingListener {

    public BillingServiceV3 service;
    public String publicKey;

    public static Billing createBilling(Context context, BillingListener listener) {

        // An empty key string makes createBilling return null, so the constructor's empty-key
        // exception is not reached from this path.
        String publicKey = context.getResources().getString(R.string.GoogleBillingPublicKey);

        if (publicKey == null || publicKey.length() == 0) return null;

        return new GoogleBillingV3(context, listener, publicKey);
    }

    @Override
    public String getDisplayName() {
        return "Google Play";
    }

    @Override
    public int getRestoreWindow() {
        // 3600 * 2 = 7200, in whatever unit Billing uses for the restore window.
        return 3600 * 2;
    }

    @Override
    public int getIconId() {
        return R.drawable.play_icon;
    }

    public GoogleBillingV3(Context context, BillingListener listener, String publicKey) {

        super(context, listener);

        this.publicKey = publicKey;

        if (publicKey.length() == 0)
            throw  new IllegalArgumentException("Public key is missing");

        // initCompleted is inherited from Billing; the billing service is bound during
        // construction only when it is unset.
        if (!initCompleted)
            initService();
    }

    @Override
    public boolean doPurchase(Activity activity, String skuId) {

        // Requires initService to have created service; a null helper, as left by destroy, makes
        // the purchase report false.
        IabHelper helper = service.helper;

        if (helper == null) return false;

        helper.checkNotDisposed();
        helper.checkSetupDone("launchPurchaseFlow");

        // A leftover operation means no activity result cleared the previous purchase; it is only
        // logged, and the flow continues.
        if (helper.asyncOperation != null)
            Log.w("IabHelper", "Forgot to pass results from activity?");

        helper.startAsyncOperation("launchPurchaseFlow");

        try {
            // Arguments are API version 3, this package, the SKU, the "inapp" item type and the
            // developer payload.
            Bundle buyIntentBundle = helper.billingService.getBuyIntent(3, helper.context.getPackageName(), skuId, "inapp", "");
            int response = helper.getResponseCodeFromBundle(buyIntentBundle);

            // The method returns true even here; the failure travels through onIabPurchaseFinished
            // with a null purchase instead. asyncOperation is cleared because no activity result
            // will arrive to clear it.
            if (response != 0) {
                helper.logError("Unable to buy item, Error response: " + IabHelper.getResponseDesc(response));
                helper.asyncOperation = null;
                service.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return true;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // 26001 identifies the purchase request when the activity result comes back
            helper.requestCode = 26001;
            // handleActivityResult reads this listener for every outcome, and reads the item type
            // when it builds the Purchase.
            helper.purchaseListener = service;
            helper.purchasingItemType = "inapp";

            // The request code passed here must equal helper.requestCode, or handleActivityResult
            // ignores the result.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 26001, new Intent(), 0, 0, 0);

        } catch (IntentSender.SendIntentException e) {
            // Each launch failure clears asyncOperation and reports a negative local code with no
            // purchase; toResponseCode turns it into RESULT_ERROR.
            helper.logError("SendIntentException while launching purchase flow for sku " + skuId);
            e.printStackTrace();
            helper.asyncOperation = null;
            service.onIabPurchaseFinished(new IabResult(-1004, "Failed to send intent."), null);

        } catch (RemoteException e) {
            helper.logError("RemoteException while launching purchase flow for sku " + skuId);
            e.printStackTrace();
            helper.asyncOperation = null;
            service.onIabPurchaseFinished(new IabResult(-1001, "Remote exception while starting purchase flow"), null);
        }

        return true;
    }

    @Override
    public boolean doConsume(Activity activity, String skuId) {

        // Reports false without contacting the billing service.
        return false;
    }

    @Override
    public boolean doRestore(boolean dummy) {

        if (service == null || service.helper == null) return false;

        IabHelper helper = service.helper;
        // new Handler() binds to the calling thread's Looper, so doRestore must run on a thread
        // that has one, such as the main thread, or the constructor throws.
        Handler handler = new Handler();

        helper.checkNotDisposed();
        helper.checkSetupDone("queryInventory");
        helper.startAsyncOperation("refresh inventory");

        // The query runs on a new thread and receives the service, which implements
        // QueryInventoryFinishedListener and forwards the outcome to onRestored here.
        new Thread(new IabHelper.QueryInventoryTask(helper, true, null, service, handler)).start();

        return true;
    }

    @Override
    public void onPurchased(Billing billing, Billing.Purchase info, ResponseCode responseCode) {

        // BillingServiceV3 passes null as billing, so only the purchase and code are handed on to
        // the Billing base.
        handlePurchaseResult(info, responseCode);
    }

    @Override
    public void onConsumed(Billing billing, Billing.Purchase info, ResponseCode responseCode) {

        // Unlike the other callbacks, this one goes straight to the outer listener, with this
        // object as the billing source, and skips base-class handling.
        if (listener != null)
            listener.onConsumed(this, info, responseCode);
    }

    @Override
    public void onRestored(Billing billing, ResponseCode responseCode, List<Billing.Purchase> list) {

        handleRestoreResult(responseCode, list);
    }

    @Override
    public void onInitCompleted(Billing billing, ResponseCode responseCode, boolean supported) {

        handleInitResult(responseCode, supported);
    }

    @Override
    public boolean isAvailable() {

        PackageManager pm = context.getPackageManager();

        try {
            // Only the presence of the Play Store package is checked; GET_UNINSTALLED_PACKAGES
            // also matches a package that was uninstalled with its data kept.
            pm.getPackageInfo("com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            Log.w("GoogleBilling", "GooglePlay billing package now available.");
            return false;
        }
    }

    @Override
    public boolean isSupported() {

        return service.isBillingSupported();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (service == null) return false;

        IabHelper helper = service.helper;

        // A different request code belongs to another activity flow, so the method returns false
        // to say the result was not taken here.
        if (helper == null || requestCode != helper.requestCode) return false;

        helper.checkNotDisposed();
        helper.checkSetupDone("handleActivityResult");
        // Clearing the async operation before any parsing ends the flow started by doPurchase,
        // even when a later step returns early or throws.
        helper.asyncOperation = null;

        IabResult result;

        if (data == null) {

            helper.logError("Null data in IAB activity result.");
            result = new IabResult(-1002, "Null data in IAB result");

        } else {

            // The response code may arrive as Integer or Long
            Object responseObject = data.getExtras().get("RESPONSE_CODE");
            int responseCode;

            // A missing code is treated as 0, so a RESULT_OK activity result then takes the
            // success path.
            if (responseObject == null) {
                helper.logError("Intent with no response code, assuming OK (known issue)");
                responseCode = 0;
            } else if (responseObject instanceof Integer) {
                responseCode = (Integer) responseObject;
            } else if (responseObject instanceof Long) {
                responseCode = (int) ((Long) responseObject).longValue();
            } else {
                helper.logError("Unexpected type for intent response code.");
                helper.logError(responseObject.getClass().getName());
                // Any other type aborts with a RuntimeException after logging, so no listener
                // hears about this purchase.
                throw new RuntimeException("Unexpected type for intent response code: " + responseObject.getClass().getName());
            }

            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Success needs both the activity result and the store response code to be OK; only
            // then is the signed purchase data parsed.
            if (resultCode == Activity.RESULT_OK && responseCode == 0) {

                String itemType = helper.purchasingItemType;

                if (purchaseData == null || dataSignature == null) {

                    helper.logError("BUG: either purchaseData or dataSignature is null.");
                    result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");

                } else {

                    com.quanevex.billing.google.v3.Purchase purchase;

                    try {
                        // Parsing uses the item type saved by doPurchase; a JSONException from
                        // malformed data is reported as -1002 with no purchase.
                        purchase = new com.quanevex.billing.google.v3.Purchase(itemType, purchaseData, dataSignature);
                        String sku = purchase.sku;

                        // On a failed signature check the parsed purchase is still passed on, but
                        // with -1003, which toResponseCode reports as RESULT_ERROR.
                        if (!Security.verifyPurchase(helper.publicKey, purchaseData, dataSignature)) {
                            helper.logError("Purchase signature verification FAILED for sku " + sku);
                            IabResult verifyResult = new IabResult(-1003, "Signature verification failed for sku " + sku);
                            IabHelper.OnIabPurchaseFinishedListener purchaseListener = helper.purchaseListener;
                            if (purchaseListener != null)
                                purchaseListener.onIabPurchaseFinished(verifyResult, purchase);
                            return true;
                        }

                    } catch (JSONException e) {
                        helper.logError("Failed to parse purchase data.");
                        e.printStackTrace();
                        result = new IabResult(-1002, "Failed to parse purchase data.");
                        IabHelper.OnIabPurchaseFinishedListener purchaseListener = helper.purchaseListener;
                        if (purchaseListener != null)
                            purchaseListener.onIabPurchaseFinished(result, null);
                        return true;
                    }

                    // Only this path reports response 0 together with the verified purchase.
                    IabHelper.OnIabPurchaseFinishedListener purchaseListener = helper.purchaseListener;
                    if (purchaseListener != null)
                        purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
                    return true;
                }

            } else if (resultCode == Activity.RESULT_OK) {

                // The activity succeeded but the store code was non-zero; with no listener there
                // is nobody to tell, so it returns at once.
                if (helper.purchaseListener == null) return true;

                // The store code is kept as it is, so 7 reaches toResponseCode and becomes
                // RESULT_ALREADY_OWNED, and 1 becomes RESULT_USER_CANCELED.
                result = new IabResult(responseCode, "Problem purchashing item.");

            } else if (resultCode == Activity.RESULT_CANCELED) {

                // Cancelling the activity yields the local code -1005 rather than 1, so after
                // toResponseCode it reaches the base as RESULT_ERROR.
                result = new IabResult(-1005, "User canceled.");

            } else {

                helper.logError("Purchase failed. Result code: " + Integer.toString(resultCode)
                        + ". Response: " + IabHelper.getResponseDesc(responseCode));
                result = new IabResult(-1006, "Unknown purchase response.");
            }
        }

        // Every branch that did not return early ends here and reports its result with no
        // purchase.
        IabHelper.OnIabPurchaseFinishedListener purchaseListener = helper.purchaseListener;
        if (purchaseListener != null)
            purchaseListener.onIabPurchaseFinished(result, null);

        return true;
    }

    @Override
    public void destroy() {

        if (service != null && service.helper != null) {

            IabHelper helper = service.helper;

            helper.setupDone = false;

            // Unbinding happens only if bindService had succeeded, since serviceBound holds its
            // answer.
            if (helper.serviceConnection != null && helper.context != null && helper.serviceBound)
                helper.context.unbindService(helper.serviceConnection);

            helper.disposed = true;
            helper.context = null;
            helper.serviceConnection = null;
            helper.billingService = null;
            helper.purchaseListener = null;
            // With service.helper null, the BillingServiceV3 callbacks and this class's purchase,
            // restore and activity-result entry points return early.
            service.helper = null;
        }
    }

    public void initService() {

        // Requires at least 10 characters, a stricter test than the constructor's empty check, so
        // a short key throws here during construction.
        if (publicKey == null || publicKey.length() < 10)
            throw new IllegalArgumentException("No app key defined");

        // Without the Play Store package, no service is created and no init callback fires.
        if (!isAvailable()) return;

        service = new BillingServiceV3(context, publicKey, this);

        // A freshly constructed service has no helper yet, so this branch runs on every call.
        if (service.helper == null) {
            service.helper = new IabHelper(service.context, BillingServiceV3.publicKey);
            service.helper.checkNotDisposed();

            if (service.helper.setupDone)
                throw new IllegalStateException("IAB helper is already set up.");

            // The connection is given the service, which implements the setup-finished callback
            // that reports initialization.
            service.helper.serviceConnection = new IabHelper.SetupServiceConnection(service.helper, service);

            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> intentServices = service.helper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            // Binding is tried only if some service resolves the explicit Play Store intent.
            // Otherwise setup is reported at once with response 3, which toResponseCode maps to
            // RESULT_ERROR, and onInitCompleted receives false for supported.
            if (intentServices != null && !intentServices.isEmpty()) {
                // service available to handle that Intent
                service.helper.serviceBound = service.helper.context.bindService(serviceIntent, service.helper.serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                // no service available to handle that Intent
                GoogleBillingV3.this.service.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
            }
        }
    }

    @Override
    public boolean openMarketActivity() {

        return MarketHelper.openMarket(context);
    }
}
