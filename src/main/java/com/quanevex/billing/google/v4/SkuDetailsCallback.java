/*
 * Launches the purchase flow for the first SKU returned by a details query, in the activity given
 * to the constructor. A failed query or an empty list ends in onPurchased with a null purchase;
 * later failures are handed to the client's c method as a BillingResults value or a response. On
 * the main path the SKU is checked, FlowParams and an extras Bundle are built, a buy-intent task
 * runs on the client with a five-second limit, and the returned BUY_INTENT pending intent is
 * started through ProxyBillingActivity. A launched flow reports nothing here.
 */
package com.quanevex.billing.google.v4;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.quanevex.billing.Billing;
import com.google.android.gms.internal.play_billing.zza;

import billing.task.BillingResults;
import billing.task.BillingResultData;
import billing.task.BuyIntentTask;
import billing.task.FlowParams;
import billing.task.SkuDetailsCallable;
import billing.task.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

class SkuDetailsCallback implements SkuDetailsResponseListener {

    public final Activity activity;
    public final BillingService service;

    public SkuDetailsCallback(BillingService service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResultData billingResult, List<SkuDetails> skuDetailsList) {
        // A failed query reports its mapped code with no purchase and stops there.
        if (!service.isResultOk(billingResult)) {
            service.listener.onPurchased(null, null, service.toResponseCode(billingResult));
        } else {
            // The list must be non-null here; an empty one means there is no item to buy, reported
            // as RESULT_ITEM_UNAVAILABLE.
            if (skuDetailsList.isEmpty()) {
                service.listener.onPurchased(null, null, Billing.ResponseCode.RESULT_ITEM_UNAVAILABLE);
            } else {
                SkuDetails sd = skuDetailsList.get(0);
                if (sd != null) {
                    sd.toString();
                }

                // Only the first SKU is bought; skuList is rebuilt from it, and a null first entry
                // throws IllegalArgumentException out of this callback.
                SkuDetails details = skuDetailsList.get(0);
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(details);
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int size = skuList.size();
                for (int i = 0; i < size; i++) {
                    if (skuList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // For several SKUs, types and package names must all match the first one's, except
                // where either side is "play_pass_subs".
                if (skuList.size() > 1) {
                    SkuDetails firstSku = skuList.get(0);
                    String skuType = firstSku.getType();
                    int typeCount = skuList.size();
                    for (int i = 0; i < typeCount; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!skuType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                && !skuType.equals(other.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstSku.c();
                    int packageCount = skuList.size();
                    for (int i = 0; i < packageCount; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!skuType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                && !packageName.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                FlowParams flowParams = new FlowParams();
                // With the other fields set to their defaults below, a non-empty c() of the first
                // SKU is the only thing that can mark this flow as needing extra params.
                flowParams.hasSkuPackageName = !skuList.get(0).c().isEmpty();
                flowParams.accountId = null;
                flowParams.profileId = null;
                flowParams.oldPurchaseToken = null;
                flowParams.prorationMode = 0;
                flowParams.skuDetails = skuList;
                flowParams.vrPurchaseFlow = false;

                BillingClientImpl client = (BillingClientImpl) service.client;
                BillingResultData failure;
                // The labelled blocks route failures: break failed jumps to client.c(failure) with
                // failure already set, while break disconnected, or a client that isn't ready,
                // falls through to SERVICE_DISCONNECTED first. Only the two return statements
                // leave without reaching that call.
                failed: {
                    disconnected: {
                        if (client.isReady()) {
                            ArrayList<SkuDetails> items = new ArrayList<>();
                            items.addAll(flowParams.skuDetails);
                            SkuDetails first = items.get(0);
                            String itemType = first.getType();
                            // A "subs" item with flag h false fails with
                            // SUBSCRIPTIONS_NOT_SUPPORTED; the checks below run only after this
                            // one passes.
                            if (itemType.equals("subs") && !client.h) {
                                zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                failure = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                break failed;
                            }
                            boolean hasExtraParams = flowParams.vrPurchaseFlow || flowParams.accountId != null
                                    || flowParams.profileId != null || flowParams.prorationMode != 0
                                    || flowParams.hasSkuPackageName;
                            // Extra params need flag j; for example a first SKU with a non-empty
                            // package name and j false gives EXTRA_PARAMS_NOT_SUPPORTED.
                            if (hasExtraParams && !client.j) {
                                zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                failure = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                break failed;
                            }
                            if (items.size() > 1 && !client.o) {
                                zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                failure = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                break failed;
                            }
                            // Joins each item's string form with ", " between them, so items A and
                            // B give "A, B"; the text is used only in log messages.
                            String skuString = "";
                            for (int i = 0; i < items.size(); i++) {
                                String prefix = String.valueOf(skuString);
                                String item = String.valueOf(items.get(i));
                                int prefixLength = prefix.length();
                                int itemLength = item.length();
                                skuString = new StringBuilder(prefixLength + itemLength).append(prefix)
                                        .append(item).toString();
                                if (i < items.size() - 1) {
                                    skuString = String.valueOf(skuString).concat(", ");
                                }
                            }
                            int skuStringLength = String.valueOf(skuString).length();
                            int itemTypeLength = itemType.length();
                            // The capacity adds 41 for the fixed text: 28 characters of
                            // "Constructing buy intent for " plus 13 of ", item type: ".
                            zza.zzj("BillingClient",
                                    new StringBuilder(skuStringLength + 41 + itemTypeLength).append("Constructing buy intent for ")
                                    .append(skuString).append(", item type: ").append(itemType).toString());
                            Callable<?> buyIntentTask;
                            // Flag j decides the task: SkuDetailsCallable carries the extras and
                            // an API version, while BuyIntentTask takes only the first SKU and its
                            // type.
                            if (client.j) {
                                Bundle extras = zza.zze(flowParams, client.k, client.p, client.b);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                int count = items.size();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                boolean hasDocIds = false;
                                // Four lists get one entry per item even when it is empty, so
                                // their indexes stay aligned with items, while skuDetailsTokens
                                // holds only non-empty tokens. Each has-flag records whether any
                                // entry is set; for two items where only the second has offer_id
                                // "x", SKU_OFFER_ID_LIST becomes ["", "x"].
                                for (int i = 0; i < count; i++) {
                                    SkuDetails item = items.get(i);
                                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                    }
                                    String json = item.a;
                                    String offerIdToken = "";
                                    try {
                                        // Unlike the other values, the offer id token is parsed
                                        // afresh from the string a rather than read from b.
                                        offerIdToken = new JSONObject(json).optString("offer_id_token");
                                    } catch (JSONException e) {
                                        // malformed JSON leaves the offer token empty
                                    }
                                    String offerId = item.b.optString("offer_id");
                                    int offerType = item.b.optInt("offer_type");
                                    String docId = item.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferTypes |= offerType != 0;
                                    hasDocIds |= !TextUtils.isEmpty(docId);
                                    serializedDocIds.add(docId);
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdTokens) {
                                    // If any item has an offer id token and flag m is false, the
                                    // flow fails with OFFER_ID_TOKEN_NOT_SUPPORTED before the
                                    // remaining extras are added.
                                    if (!client.m) {
                                        failure = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                        break failed;
                                    }
                                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferIds) {
                                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferTypes) {
                                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasDocIds) {
                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                // hasPackageName records whether "skuPackageName" was set, and it
                                // later decides whether API version 15 can be used.
                                boolean hasPackageName;
                                if (!TextUtils.isEmpty(first.c())) {
                                    extras.putString("skuPackageName", first.c());
                                    hasPackageName = true;
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("accountName", null);
                                }
                                // The first SKU is passed to the task directly; only items from
                                // index 1 onward go into additionalSkus and additionalSkuTypes, so
                                // three items give two entries in each.
                                if (items.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(items.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(items.size() - 1);
                                    for (int i = 1; i < items.size(); i++) {
                                        additionalSkus.add(items.get(i).getSku());
                                        additionalSkuTypes.add(items.get(i).getType());
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // A "PROXY_PACKAGE" extra on the activity's launch intent is
                                // forwarded with its version name, looked up through the package
                                // manager of the field e; an unknown package records "package not
                                // found" instead of failing.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    extras.putString("proxyPackage", proxyPackage);
                                    try {
                                        extras.putString("proxyPackageVersion",
                                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        extras.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                int apiVersion;
                                // The version is 15 with flag n and a package name, else 9 with
                                // flag k, else 7 for a VR flow or 6; since vrPurchaseFlow is false
                                // here, the last case gives 6.
                                if (client.n && hasPackageName) {
                                    apiVersion = 15;
                                } else if (client.k) {
                                    apiVersion = 9;
                                } else {
                                    apiVersion = flowParams.vrPurchaseFlow ? 7 : 6;
                                }
                                buyIntentTask = new SkuDetailsCallable(client, apiVersion, first, itemType, flowParams, extras);
                            } else {
                                buyIntentTask = new BuyIntentTask(client, first, itemType);
                            }
                            // The task is submitted through e with a 5000 ms limit, and get below
                            // waits up to 5000 ms for the resulting Bundle.
                            Future<?> future = client.e(buyIntentTask, 5000L, null, client.c);
                            // A timeout or cancellation gives SERVICE_TIMEOUT, while any other
                            // exception, including a null future or a non-Bundle result, leaves
                            // through break disconnected and is reported as SERVICE_DISCONNECTED.
                            try {
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = zza.zza(response, "BillingClient");
                                String debugMessage = zza.zzh(response, "BillingClient");
                                // A non-zero code from the Bundle becomes a BillingResultData with
                                // its debug message, handed to client.c, and the method returns
                                // without calling the listener.
                                if (responseCode != 0) {
                                    zza.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResultData error = new BillingResultData();
                                    error.responseCode = responseCode;
                                    error.debugMessage = debugMessage;
                                    client.c(error);
                                    return;
                                }
                                // On success the BUY_INTENT pending intent is wrapped in an intent
                                // for ProxyBillingActivity and started from the activity; the
                                // purchase outcome is not reported here.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                zza.zzk("BillingClient", "Time out while launching billing flow: ; for sku: "
                                        + skuString + "; try to reconnect");
                                failure = BillingResults.SERVICE_TIMEOUT;
                                break failed;
                            } catch (Exception e) {
                                zza.zzk("BillingClient", "Exception while launching billing flow: ; for sku: "
                                        + skuString + "; try to reconnect");
                                break disconnected;
                            }
                            BillingResultData launched = BillingResults.OK;
                            return;
                        }
                    }
                    // Reached when the client isn't ready or after break disconnected, so failure
                    // is always set before the call below.
                    failure = BillingResults.SERVICE_DISCONNECTED;
                }
                // Every failure after the SKU checks, except a non-zero buy-intent code, ends here
                // and goes to client.c rather than to service.listener.
                client.c(failure);
            }
        }
    }
}
