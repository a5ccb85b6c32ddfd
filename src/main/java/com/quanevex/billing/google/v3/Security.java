package com.quanevex.billing.google.v3;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the Play Store with the app's key (base64 X.509 RSA
 * public key, SHA1withRSA signature). Anything missing or invalid fails the check.
 */
public class Security {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null or empty key, data or signature fails the check before any key is built.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            // A well-formed but wrong signature returns false here; undecodable base64 throws
            // instead and is caught below.
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e("IABUtil/Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("IABUtil/Security", "Purchase verification failed: " + e);
            return false;
        }
    }
}
