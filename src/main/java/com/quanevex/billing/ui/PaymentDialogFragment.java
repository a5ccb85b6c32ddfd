/*
 * Dialog fragment that shows the activity_purchase layout, the same layout BillingSelectActivity
 * uses, in a dialog without a title bar.
 */
package com.quanevex.billing.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.k3.gasoline.R;

public class PaymentDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        Dialog dialog = super.onCreateDialog( savedInstanceState );
        // The title feature must be removed before the dialog shows content, so it is done right
        // after the dialog is created.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.activity_purchase,container,false );
    }
}
