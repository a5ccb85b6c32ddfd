/*
 * Implements the Google Play provider of the Billing base class on top of the Play Billing client
 * classes. The constructor checks the public key and calls startBillingService. When the Play
 * Store package is installed, that method creates a BillingService and a BillingClientImpl,
 * registers a receiver for purchase updates and binds explicitly to the Play Store billing
 * service, reporting failures through service.onBillingSetupFinished. doPurchase submits a SKU
 * details query for one item to SkuDetailsCallback, and doRestore submits an in-app purchases
 * query to RestoreCallback. Like isSupported, both work through billingService.client, which
 * destroy tears down and clears. The BillingListener callbacks hand results on to the inherited
 * handle methods.
 */
package com.quanevex.billing.google.v4;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.c_2;
import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingListener;
import com.quanevex.billing.util.MarketHelper;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;
import com.k3.gasoline.R;

import billing.task.BillingConnection;
import billing.task.BillingResultData;
import billing.task.BillingResults;
import billing.task.PurchasesReceiver;
import billing.task.ServiceCallTask;
import billing.task.SkuDetailsQuery;
import billing.task.SkuRequest;
import billing.task.TimeoutNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import billing.task.ValueHolder;

import billing.task.BroadcastManager;

public class GoogleBilling extends Billing implements BillingListener
{
	/**
	 * Set by startBillingService only when the Play Store package is found, so it stays null
	 * otherwise; destroy, doRestore and handleActivityResult check for that, while isSupported and
	 * doPurchase expect it to be set.
	 */
	public BillingService billingService;
	/**
	 * Read from resources by createBilling; the constructor rejects an empty key, and
	 * startBillingService rejects any key shorter than 10 characters.
	 */
	public String publicKey;

	public GoogleBilling( Context context, BillingListener listener, String publicKey )
	{
		super( context,listener );
		this.publicKey = publicKey;
		// A null key fails here with NullPointerException and an empty one with
		// IllegalArgumentException; a key of 1 to 9 characters passes this check but makes
		// startBillingService throw.
		if( publicKey.length() == 0 )
		{
			throw new IllegalArgumentException( "Public key is missing" );
		}

		// Starts the service only while the inherited initCompleted flag is false.
		if( !initCompleted )
			startBillingService();
	}

	/**
	 * PaymentPreference finds this factory by reflection with the (Context, BillingListener)
	 * signature; returning null for an empty key makes that caller skip this provider.
	 */
	public static Billing createBilling( Context context,BillingListener listener )
	{
		String publicKey = context.getResources().getString( R.string. GoogleBillingPublicKey );
		if( publicKey != null && publicKey.length() != 0 )
		{
			return new GoogleBilling( context,listener,publicKey );
		}
		return null;
	}

	@Override
	public void destroy()
	{
		// Every step is guarded by a null check, and service.client is cleared at the end, so a
		// second call finds no client and does nothing.
		BillingService service = billingService;
		if( service != null )
		{
			BillingClient client = service.client;
			if( client != null )
			{
				// Close the client connection and release its resources
				BillingClientImpl impl = (BillingClientImpl) client;
				try
				{
					// impl.d is the BroadcastManager through which startBillingService registered
					// the purchases-updated receiver.
					impl.d.destroy();
					if( impl.g != null )
					{
						BillingConnection connection = impl.g;
						// Both fields change inside the connection's own lock, so any code reading
						// them under that lock sees them change together.
						synchronized( connection.lock )
						{
							connection.listener = null;
							connection.disconnected = true;
						}
					}
					// impl.g is the BillingConnection that startBillingService passed to
					// bindService, so it is unbound and dropped here.
					if( impl.g != null && impl.f_3 != null )
					{
						zza.zzj( "BillingClient","Unbinding from service." );
						impl.e.unbindService( impl.g );
						impl.g = null;
					}
					impl.f_3 = null;
					ExecutorService executor = impl.q;
					if( executor != null )
					{
						// shutdownNow drops queued tasks and interrupts running ones instead of
						// waiting for them.
						executor.shutdownNow();
						impl.q = null;
					}
				}
				catch( Exception e )
				{
					zza.zzk( "BillingClient","There was an exception while ending connection: " + e );
				}
				finally
				{
					// In finally, so impl.a ends as 3 even when a teardown step above throws.
					impl.a = 3;
				}
				// With the client gone, isSupported and doRestore return false and doPurchase
				// returns false.
				service.client = null;
			}
		}
	}

	@Override
	public boolean handleActivityResult( int request,int response,Intent data )
	{
		if( billingService == null )
			return false;
		return false;
	}

	@Override
	public boolean isAvailable()
	{
		boolean result=false;
		// Availability means only that the Play Store package is installed: getPackageInfo throws
		// NameNotFoundException when it is missing, which leaves result false.
		PackageManager pm=context.getPackageManager();
		try
		{
			pm.getPackageInfo("com.android.vending",PackageManager.GET_UNINSTALLED_PACKAGES);
			result=true;
		}
		catch (Exception e)
		{
			Log.w("GoogleBilling", "GooglePlay billing package now available.");
		}

		return result;
	}

	@Override
	public boolean isSupported()
	{
		// Support here means the client reports isReady; a cleared client gives false with an
		// error log.
		BillingClient client = billingService.client;
		boolean supported;
		if( client == null )
		{
			Log.e( "BillingService","Cannot check billing support: no client initialized" );
			supported = false;
		}
		else
		{
			supported = client.isReady();
		}
		return supported;
	}

	@Override
	public boolean doRestore( boolean resoreAllPurchases )
	{
		// Returns true whenever a client exists, because every outcome, including failures, is
		// reported to RestoreCallback rather than through the return value.
		BillingService service = billingService;
		boolean started = false;
		if( service != null )
		{
			BillingClient client = service.client;
			if( client != null )
			{
				RestoreCallback listener = new RestoreCallback( service );
				BillingClientImpl impl = (BillingClientImpl) client;
				BillingResultData result;
				if( !impl.isReady() )
				{
					result = BillingResults.SERVICE_DISCONNECTED;
					// A client that is not ready gets SERVICE_DISCONNECTED delivered to the
					// callback at once, and no query is submitted.
					listener.onPurchasesResponse( result,zzp.zzg() );
				}
				else if( TextUtils.isEmpty( "inapp" ) )
				{
					zza.zzk( "BillingClient","Please provide a valid SKU type." );
					result = BillingResults.EMPTY_SKU_TYPE;
					listener.onPurchasesResponse( result,zzp.zzg() );
				}
				else if( (Future) impl.e( new c_2( impl,"inapp",listener ),30000L,new ServiceCallTask( listener ),impl.b() ) == null )
				{
					result = impl.d();
					listener.onPurchasesResponse( result,zzp.zzg() );
				}
				started = true;
			}
		}
		return started;
	}

	@Override
	public boolean doPurchase( Activity activity, String itemId )
	{
		// Returns false only when there is no client; any other failure is passed to
		// listener.onSkuDetailsResponse with null details. SkuDetailsCallback keeps the service
		// and the activity for the answer.
		BillingService service = billingService;
		BillingClient client = service.client;
		boolean started = true;
		if( client == null )
		{
			started = false;
		}
		else
		{
			ArrayList<String> skus = new ArrayList<>();
			skus.add( itemId );
			ArrayList<String> skuList = new ArrayList<>( skus );
			BillingClientImpl impl = (BillingClientImpl) service.client;
			SkuDetailsCallback listener = new SkuDetailsCallback( service,activity );
			BillingResultData result;
			if( !impl.isReady() )
			{
				result = BillingResults.SERVICE_DISCONNECTED;
			}
			else if( TextUtils.isEmpty( "inapp" ) )
			{
				zza.zzk( "BillingClient","Please fix the input params. SKU type can't be empty." );
				result = BillingResults.EMPTY_SKU_TYPE;
			}
			else
			{
				ArrayList<SkuRequest> requests = new ArrayList<>();
				for( String sku : skuList )
				{
					ValueHolder holder = new ValueHolder( 1 );
					holder.value = sku;
					// A null or empty itemId throws IllegalArgumentException out of doPurchase;
					// this happens only after the readiness check has passed.
					if( TextUtils.isEmpty( sku ) )
					{
						throw new IllegalArgumentException( "SKU must be set." );
					}
					requests.add( new SkuRequest( (String) holder.value ) );
				}
				// A non-null Future means the query was submitted, so the method returns true and
				// leaves the listener to that query.
				if( (Future) impl.e( new SkuDetailsQuery( impl,"inapp",requests,listener ),30000L,new TimeoutNotifier( listener,1 ),impl.b() ) != null )
				{
					return started;
				}
				result = impl.d();
			}
			// Every path that did not submit a query ends here. For example, a client that is not
			// ready yet reports SERVICE_DISCONNECTED with null details.
			listener.onSkuDetailsResponse( result,null );
		}
		return started;
	}

	@Override
	public boolean doConsume(Activity activity, String itemId) {
		return false;
	}

	@Override
	public int getIconId()
	{
		return R.drawable. play_icon;
	}

	@Override
	public String getDisplayName()
	{
		return "Google Play";
	}

	@Override
	public int getRestoreWindow() {
		// 2*60*60 = 7200.
		return 2*60*60;
	}

	/**
	 * startBillingService passes this object to BillingService, and these callbacks route results
	 * into the inherited handlePurchaseResult, handleRestoreResult and handleInitResult.
	 */
	@Override
	public void onPurchased( Billing billing, Billing.Purchase purchase, Billing.ResponseCode code )
	{
		handlePurchaseResult( purchase,code );
	}

	@Override
	public void onRestored( Billing billing,Billing.ResponseCode code,List<Purchase> purchases )
	{
		handleRestoreResult(code,purchases);
	}

	@Override
	public void onConsumed( Billing billing, Billing.Purchase purchase, Billing.ResponseCode code )
	{
		if( purchase!=null )
			purchase.toString();
		if( code!=null )
			code.toString();
		// The outer listener may be null; PaymentPreference creates providers through
		// createBilling with a null listener.
		if( listener!=null )
			listener.onConsumed( this,purchase,code );
	}

	@Override
	public void onInitCompleted( Billing billing, ResponseCode code, boolean supported )
	{
		handleInitResult( code,supported );
	}

	@Override
	public boolean openMarketActivity()
	{
		return MarketHelper.openMarket( context );
	}

	public void startBillingService()
	{
		// createBilling checks only that the key is non-empty, so this stricter minimum of 10
		// characters is enforced here.
		if( publicKey==null || publicKey.length()<10 )
		{
			throw new IllegalArgumentException( "No app key defined" );
		}

		// Without the Play Store package nothing is created, and billingService stays null.
		if( isAvailable() )
		{
			// A new service and client are built on each call and replace any earlier ones,
			// without destroying them first.
			BillingService service = new BillingService( context,this );
			billingService = service;
			Context serviceContext = service.context;
			if( serviceContext == null )
			{
				throw new IllegalArgumentException( "Please provide a valid Context." );
			}
			BillingClientImpl client = new BillingClientImpl( null,true,serviceContext,service );
			service.client = client;
			BillingResultData result;
			// Every branch except a successful bind reaches the single onBillingSetupFinished call
			// at the end with its result.
			if( client.isReady() )
			{
				zza.zzj( "BillingClient","Service connection is valid. No need to re-initialize." );
				result = BillingResults.OK;
			}
			else if( client.a == 1 )
			{
				zza.zzk( "BillingClient","Client is already in the process of connecting to billing service." );
				result = BillingResults.CLIENT_CONNECTING;
			}
			else if( client.a == 3 )
			{
				zza.zzk( "BillingClient",
						"Client was already closed and can't be reused. Please create another instance." );
				result = BillingResults.SERVICE_DISCONNECTED;
			}
			else
			{
				// Register for purchase updates and bind to the Play Store billing service
				client.a = 1;
				BroadcastManager manager = client.d;
				PurchasesReceiver receiver = manager.receiver;
				Context receiverContext = manager.context;
				IntentFilter filter = new IntentFilter( "com.android.vending.billing.PURCHASES_UPDATED" );
				// The registered flag stops the receiver from being registered twice when setup
				// runs again.
				if( !receiver.registered )
				{
					receiverContext.registerReceiver( receiver.manager.receiver,filter );
					receiver.registered = true;
				}
				zza.zzj( "BillingClient","Starting in-app billing setup." );
				// The connection is the ServiceConnection given to bindService, and destroy later
				// unbinds it.
				client.g = new BillingConnection( client,service );
				Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
				intent.setPackage( "com.android.vending" );
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices( intent,0 );
				// Only the first resolved service is used, and it must belong to
				// com.android.vending, so another app answering the same action is never bound.
				if( services != null && !services.isEmpty() )
				{
					ServiceInfo serviceInfo = services.get( 0 ).serviceInfo;
					if( serviceInfo != null )
					{
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						String message;
						if( "com.android.vending".equals( packageName ) && className != null )
						{
							ComponentName component = new ComponentName( packageName,className );
							Intent explicitIntent = new Intent( intent );
							explicitIntent.setComponent( component );
							explicitIntent.putExtra( "playBillingLibraryVersion",client.b );
							// On a successful bind the method returns without calling
							// onBillingSetupFinished, leaving the outcome to the bound connection.
							if( client.e.bindService( explicitIntent,client.g,Context.BIND_AUTO_CREATE ) )
							{
								zza.zzj( "BillingClient","Service was bonded successfully." );
								return;
							}
							message = "Connection to Billing service is blocked.";
						}
						else
						{
							message = "The device doesn't have valid Play Store.";
						}
						zza.zzk( "BillingClient",message );
					}
				}
				// Reached when no service resolves, the package or class does not match, or
				// binding is refused: impl.a goes back to 0 and BILLING_UNAVAILABLE is reported.
				client.a = 0;
				zza.zzj( "BillingClient","Billing service unavailable on device." );
				result = BillingResults.BILLING_UNAVAILABLE;
			}
			service.onBillingSetupFinished( result );
		}
	}
}
