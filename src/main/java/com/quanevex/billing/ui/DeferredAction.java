/*
 * Runnable that carries a kind and two untyped arguments, used to post work to another thread.
 * Kind 0 shows the String second as a long toast in the context of the PaymentPreference first.
 * Any other kind passes the Update second to the Observer key of the Map.Entry first.
 * PaymentPreference.showMessage posts kind 0 through runOnUiThread.
 */
package com.quanevex.billing.ui;

import android.widget.Toast;

import observers.Observer;
import observers.Update;

import java.util.Map;

public final class DeferredAction implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAction( Object first, Object second, int kind )
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        // The caller must match the argument types to the kind; a mismatch fails with
        // ClassCastException only when run executes.
        switch( kind )
        {
            case 0:
            {
                PaymentPreference preference = (PaymentPreference) first;
                String message = (String) second;
                Toast.makeText(preference.getContext(), message, Toast.LENGTH_LONG).show();
            }
            break;

            default:
            {
                Map.Entry entry = (Map.Entry) first;
                Update update = (Update) second;
                ((Observer)entry.getKey()).onUpdate(update);
            }
            break;
        }
    }
}
