// Stand-in for a Play Billing internal (com.google.android.gms.internal.play_billing, not served
// here): the library's immutable list, of which the billing code takes the empty one.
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
