/*
 * Preference that, on click, asks the BillingController singleton to launch a purchase of its
 * purchaseId, with itself as listener, and shows the outcome as a toast. The first instance built
 * fills the shared controller: it reads class names from the purchase_providers resource, calls
 * each class's static createBilling by reflection, and keeps only the providers that report
 * isAvailable. Visibility follows whether the controller holds providers. Toasts reach the UI
 * thread through DeferredAction kind 0 posted on the hosting Activity.
 */
package com.quanevex.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingController;
import com.quanevex.billing.BillingFactory;
import com.quanevex.billing.BillingListener;
import com.quanevex.ui.preferences.InvisiblePreference;
import com.k3.gasoline.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentPreference extends InvisiblePreference implements BillingListener
{
	public BillingController billingController;
	/**
	 * Read from the purchaseId XML attribute without a namespace and null when that attribute is
	 * absent; it is passed to launchPurchase on each click.
	 */
	public String purchaseId;

	public PaymentPreference( Context context,AttributeSet attrs )
	{
		super( context,attrs );
		if( attrs!=null )
		{
			purchaseId = attrs.getAttributeValue( null, "purchaseId" );
			String purchased = attrs.getAttributeValue(null,"purchasedSummary");
			String notAvailable = attrs.getAttributeValue(null,"notAvailableSummary");
			if( notAvailable==null )
				notAvailable = context.getString( R.string.paymentpreference_not_available );
		}

		setOnPreferenceClickListener( new PurchaseClickListener( this ) );

		Context cc = getContext();
		BillingController billingController = BillingController.getInstance();
		// Create the configured billing providers only once
		if( !BillingFactory.created && billingController.isEmpty() )
		{
			// The flag is set before any provider is built, so later preferences skip this block
			// even if every provider fails and the controller stays empty.
			BillingFactory.created = true;
			// Entries are not trimmed, so a space after a comma becomes part of the class name;
			// that lookup then fails with ClassNotFoundException and the provider is quietly left
			// out.
			String[] providers = cc.getString( R.string.purchase_providers ).split( "," );
			ArrayList<Billing> billings = new ArrayList<>();
			for( String provider : providers )
			{
				Billing billing;
				try
				{
					// The target is static, so invoke receives null as its receiver; every
					// provider is created with a null listener.
					billing = (Billing) Class.forName( provider )
							.getMethod( "createBilling",Context.class,BillingListener.class )
							.invoke( null,cc,null );
					// A provider that reports isAvailable false is destroyed at once and left out;
					// for GoogleBilling this means the Play Store package is not installed.
					if( billing!=null && !billing.isAvailable() )
					{
						billing.destroy();
						billing = null;
					}
				}
				catch( ClassNotFoundException e )
				{
					// A missing class is skipped without a log, while any other failure is logged;
					// in both cases only that provider is dropped and the rest still load.
					billing = null;
				}
				catch( Exception e )
				{
					Log.w( "BillingFactory","Failed to create billing provider: " + provider + " " + e );
					e.printStackTrace();
					billing = null;
				}
				if( billing!=null )
				{
					billings.add( billing );
				}
			}
			billingController.addAll( billings );
		}
		this.billingController = billingController;
	}

	@Override
	public boolean shouldBeVisible()
	{
		return !(billingController!=null && !billingController.isEmpty());
	}

	@Override
	public void onInitCompleted( @NonNull Billing billing, @NonNull Billing.ResponseCode result, boolean firstTime )
	{
	}

	@Override
	public void onPurchased( @NonNull Billing billing, @Nullable Billing.Purchase purchase, @NonNull Billing.ResponseCode result )
	{
		String message;
		if( !result.isSuccess() )
		{
			message = "Payment error: " + purchase + " " + result;
		}
		else
		{
			message = "Payment OK";
		}
		showMessage( message );
	}

	public final void showMessage( String message )
	{
		Activity activity = null;
		Context context = getContext();
		// Unwraps both the AppCompat and the platform theme wrappers to reach the hosting
		// Activity; a context that leads to no Activity throws IllegalArgumentException.
		if( context instanceof ContextThemeWrapper )
		{
			if( ((ContextThemeWrapper)context).getBaseContext() instanceof Activity )
			{
				activity = (Activity) (((ContextThemeWrapper) context).getBaseContext());
				context=activity;
			}
		}
		else if( context instanceof android.view.ContextThemeWrapper )
		{
			if( ((android.view.ContextThemeWrapper)context).getBaseContext() instanceof Activity )
			{
				activity = (Activity) (((android.view.ContextThemeWrapper) context).getBaseContext());
				context=activity;
			}
		}

		if( context instanceof Activity )
		{
			activity = (Activity)context;
		}
		else
		{
			throw new IllegalArgumentException( "Cannot get activity from "+context+" "+context.getClass().getName() );
		}

		if( activity!=null )
		{
			// Posted as DeferredAction kind 0 so the toast runs on the UI thread even when the
			// billing callback arrives on another thread.
			activity.runOnUiThread(new DeferredAction(this,message,0));
		}
		else
		{
			Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onConsumed( @NonNull Billing billing, @NonNull Billing.Purchase purchase, @NonNull Billing.ResponseCode result )
	{
	}

	@Override
	public void onRestored( @NonNull Billing billing, @NonNull Billing.ResponseCode result, @Nullable List<Billing.Purchase> purchases )
	{
	}

	static class PurchaseClickListener implements Preference.OnPreferenceClickListener
	{
		public final PaymentPreference preference;

		public PurchaseClickListener( PaymentPreference preference )
		{
			this.preference = preference;
		}

		@Override
		public boolean onPreferenceClick( Preference preference )
		{
			boolean result = false;
			BillingController billingController = BillingController.getInstance();
			try {
				// Uses the clicked preference's context, the outer preference's purchaseId and the
				// outer preference as listener, so results reach onPurchased; an exception becomes
				// a toast instead of escaping the click.
				result = billingController.launchPurchase( preference.getContext(), this.preference.purchaseId, false, this.preference );
			} catch ( Exception e ) {
				Log.e("PaymentPreference","Failed to start purchase",e );
				this.preference.showMessage( "Error when starting purchase" );
			}
			return result;
		}
	}
}
