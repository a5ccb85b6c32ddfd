// Stand-in for Play Billing's ProxyBillingActivity (the app's billing code reaches the client by
// letter names of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the
// published com.android.billingclient does not have): starts the store's buy intent and broadcasts
// its result as a purchase update.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), 100, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | NullPointerException e) {
            zza.zzk("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + e);
            Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
            update.putExtra("RESPONSE_CODE", 6);
            sendBroadcast(update);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        if (data != null && data.getExtras() != null) {
            update.putExtras(data.getExtras());
        } else {
            update.putExtra("RESPONSE_CODE", resultCode == RESULT_CANCELED ? 1 : 6);
        }
        sendBroadcast(update);
        finish();
    }
}
