package com.quanevex.billing.ui;

import android.util.Log;

import androidx.preference.Preference;

import com.quanevex.billing.BillingController;

/**
 * Click handler that starts a purchase of the preference's item, reporting results back to that
 * preference.
 */
class PaymentPreference$1 implements Preference.OnPreferenceClickListener
{
	public final PaymentPreference preference;

	public PaymentPreference$1( PaymentPreference preference )
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick( Preference preference )
	{
		boolean result = false;
		BillingController billingController = BillingController.getInstance();
		try {
			// Exceptions are caught so a failed launch shows a message instead of crashing the
			// click handler.
			result = billingController.launchPurchase( preference.getContext(), this.preference.purchaseId, false, this.preference );
		} catch ( Exception e ) {
			Log.e("PaymentPreference","Failed to start purchase",e );
			this.preference.showMessage( "Error when starting purchase" );
		}
		return result;
	}
}
