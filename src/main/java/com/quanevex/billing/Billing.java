/*
 * Base for a store billing backend. Subclasses make the store calls (doPurchase, doRestore,
 * doConsume) and report back through the handle* methods. Those methods save timestamps in the
 * billing_prefs SharedPreferences and pass results to the current BillingListener. Every key is
 * prefixed by deviceKey, so each backend keeps separate records. An item counts as owned when its
 * saved time is not older than the last successful restore, and handleInitResult starts a restore
 * when isRestoreNeeded finds that state stale.
 */
package com.quanevex.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class Billing {
    public Context context;
    /**
     * Set true once handleInitResult runs, whatever the response code.
     */
    public boolean initCompleted;
    public BillingListener listener;
    /**
     * Blocks overlapping restores. It takes doRestore's return value and is cleared by
     * handleRestoreResult.
     */
    public boolean restoreInProgress;

    /**
     * Object represent response of purchase.
     */
    public static enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE,
        RESULT_BILLING_UNAVAILABLE,
        RESULT_BILLING_FAILED,
        RESULT_ITEM_UNAVAILABLE,
        RESULT_DEVELOPER_ERROR,
        RESULT_ALREADY_OWNED,
        RESULT_ERROR;

        public boolean isSuccess() {
            return this == RESULT_OK;
        }
    }

    public static class Purchase {
        public String itemId;

        @Override
        public String toString() {
            return "Purchase(id:" + itemId + ")";
        }
    }

    public abstract String getDisplayName();

    /**
     * Seconds since the epoch, the unit of every timestamp stored in billing_prefs.
     */
    public static final long currentTimeSeconds() {
        return System.currentTimeMillis()/1000;
    }
    
    public Billing(Context context, BillingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public abstract int getIconId();

    public abstract boolean doPurchase(Activity activity, String itemId);

    /**
     * Rejects a null or empty id with IllegalArgumentException. It replaces the shared listener
     * first, so later handle* callbacks reach this caller.
     */
    public boolean purchase(Activity activity, String itemId, BillingListener listener) {
        if (itemId == null || itemId.length() == 0)  throw new IllegalArgumentException("Not valid id");
        setListener(listener);
        boolean result = doPurchase(activity, itemId);
        // A true result from doPurchase stamps last_purchase_time, and isRestoreNeeded compares
        // that value with restored_time.
        if (result) {
            SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(deviceKey() + "last_purchase_time", currentTimeSeconds());
            editor.commit();
        }
        return result;
    }

    public void handleInitResult(ResponseCode responseCode, boolean purchasesSupported) {
        if (responseCode != null) {
            responseCode.toString();
        }
        initCompleted = true;
        BillingListener listener = this.listener;
        if (listener != null) {
            listener.onInitCompleted(this, responseCode, purchasesSupported);
        }
        // restore(true) skips the non-forced time check but still returns early while a restore is
        // running.
        if (responseCode.isSuccess() && isRestoreNeeded()) {
            restore(true);
        }
    }

    /**
     * On success it saves the item's time so that isPurchased reports the item. It returns the
     * success flag when a listener was notified, and true whatever the code when no listener is
     * set.
     */
    public boolean handlePurchaseResult(Purchase purchase, ResponseCode responseCode) {
        if (purchase != null) {
            purchase.toString();
        }
        if (responseCode != null) {
            responseCode.toString();
        }
        if (responseCode.isSuccess()) {
            saveItemTime(purchase.itemId, currentTimeSeconds());
        }
        BillingListener listener = this.listener;
        if (listener != null) {
            listener.onPurchased(this, purchase, responseCode);
            return responseCode.isSuccess();
        }
        return true;
    }

    /**
     * Owned when the item's saved time is at or after restored_time. With restored_time 1000 and
     * item time 900, the result is true only if getRestoreWindow returns 0. When both times are 0,
     * nothing has been recorded, so it warns and returns false.
     */
    public boolean isPurchased(String itemId) {
        SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong(deviceKey() + "item_time_" + itemId, 0L);
        long lastRestoredTime = getRestoredTime();
        boolean result = lastTime >= lastRestoredTime;
        if (!result) {
            if (lastTime > 0 && getRestoreWindow() == 0) {
                result = true;
            }
        }
        if (lastRestoredTime == 0 && lastTime == 0) {
            Log.w("Billing", "Purchases not yet restored. Purchase state not known.");
            result = false;
        }
        deviceKey();
        return result;
    }

    /**
     * commit writes synchronously, so the value is stored before any later read.
     */
    public final void saveItemTime(String itemId, long timeSeconds) {
        SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(deviceKey() + "item_time_" + itemId, timeSeconds);
        editor.commit();
    }

    /**
     * Uses the same id check as purchase, but keeps the current listener and stores no timestamp.
     */
    public boolean consume(Activity activity, String itemId) {
        if (itemId == null || itemId.length() == 0)  throw new IllegalArgumentException("Not valid id");
        return doConsume(activity, itemId);
    }

    public abstract boolean doConsume(Activity activity, String itemId);

    /**
     * Looks up a string resource by name in the app's package. Any failure, such as an unknown
     * name that resolves to id 0, returns null instead of throwing.
     */
    public static String getResourceString(Context context, String name) {
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier(name, "string", context.getPackageName());
            return context.getString(id);
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean purchase(Activity activity, String itemId) {
        return purchase(activity, itemId, listener);
    }

    /**
     * Clears restoreInProgress whatever the outcome. On success it stamps restored_time and then
     * each returned purchase with the current time, so those count as owned in isPurchased. Items
     * not returned now fall behind restored_time.
     */
    public void handleRestoreResult(ResponseCode responseCode, List<Purchase> result) {
        if (responseCode != null) {
            responseCode.toString();
        }
        restoreInProgress = false;
        if (responseCode.isSuccess()) {
            SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(deviceKey() + "restored_time", currentTimeSeconds());
            editor.commit();
            for (Purchase purchase : result) {
                saveItemTime(purchase.itemId, currentTimeSeconds());
            }
        }
        BillingListener listener = this.listener;
        if (listener != null) {
            listener.onRestored(this, responseCode, result);
        }
    }
    
    /**
     * True when no restore is recorded, when a purchase was launched after the last restore, or
     * when the window after the last purchase has passed with no restore inside it. Example:
     * restored 1000, last purchase 900 and window 3600 give a deadline of 4500, so the result is
     * true at time 5000 and false at 4000.
     */
    public boolean isRestoreNeeded() {
        long restoredTime = getRestoredTime();
        SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        long lastPurchaseTime = preferences.getLong(deviceKey() + "last_purchase_time", 0L);
        long time = currentTimeSeconds();
        if (restoredTime == 0) {
            return true;
        }
        if (lastPurchaseTime > restoredTime) {
            return true;
        }
        long diff = getRestoreWindow();
        long timeToRestore = lastPurchaseTime+diff;
        if (lastPurchaseTime != 0 && restoredTime < timeToRestore && time > timeToRestore) {
            return true;
        }
        return false;
    }

    /**
     * Returns true without a new request while one is in flight. A non-forced call must first pass
     * the recorded-time check with the one-day offset. A forced call goes straight to doRestore,
     * whose result becomes the in-progress flag.
     */
    public final boolean restore(boolean forceLoad) {
        if (restoreInProgress) {
            Log.w("Billing", "Already restoring");
            return true;
        }
        if (!forceLoad) {
            long restoredTime = getRestoredTime();
            // 86400 seconds is one day
            if (!(restoredTime != 0 && currentTimeSeconds() >= restoredTime && 86400L + restoredTime < restoredTime)) {
                return false;
            }
        }
        restoreInProgress = doRestore(forceLoad);
        return restoreInProgress;
    }
    
    public final long getRestoredTime() {
        SharedPreferences preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        return preferences.getLong(deviceKey() + "restored_time", 0);
    }

    /**
     * Hashes the ANDROID_ID joined with the runtime subclass name using SHA-1, then appends a
     * slash to give a per-device, per-backend key prefix. Each byte is written in hex without zero
     * padding, so byte 0x0A becomes "a". If SHA-1 is unavailable, the unhashed text is used.
     */
    public final String deviceKey() {
        StringBuilder sb = new StringBuilder();
        String phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        phoneId += getClass().getSimpleName();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(phoneId.getBytes());
            byte bytes[] = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i=0; i < bytes.length && i < 20; i++) {
                builder.append(Integer.toHexString(bytes[i] & 0xFF));
            }
            phoneId = builder.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return sb.append(phoneId).append("/").toString();
    }
    
    public abstract boolean doRestore(boolean forceLoad);

    public abstract boolean isAvailable();

    public abstract boolean isSupported();

    /**
     * Seconds after a purchase within which a restore is expected. isPurchased treats 0 as a
     * special case.
     */
    public abstract int getRestoreWindow();

    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void destroy();

    public abstract boolean openMarketActivity();
}
