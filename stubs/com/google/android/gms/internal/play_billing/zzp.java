// Stand-in for a Play Billing internal (the app's billing code reaches the client by letter names
// of its own build, such as BillingClientImpl.a..q, c_2, zza and zzp, that the published
// com.android.billingclient does not have): the library's immutable list, of which the billing code
// takes the empty one.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzp {

    private zzp() {
    }

    public static <E> List<E> zzg() {
        return Collections.emptyList();
    }
}
