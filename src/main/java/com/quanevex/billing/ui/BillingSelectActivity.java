/*
 * Shows the providers held by the BillingController singleton as a list in a dialog-styled
 * activity. It finishes with result -2 when there is no controller, and with -1 when no provider
 * reports isSupported. Tapping a row either returns the row position as the result, when no itemId
 * extra was given, or starts a purchase of itemId with that provider, using this activity as its
 * listener. onActivityResult uses request 7100 with a non-negative result as a provider index for
 * the controller's pending purchase, then hands every result to each provider.
 */
package com.quanevex.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quanevex.billing.Billing;
import com.quanevex.billing.BillingController;
import com.quanevex.billing.BillingListener;
import com.k3.gasoline.R;

import java.util.List;

public class BillingSelectActivity extends Activity implements BillingListener
{
    public final static int defaultCode = 0;

    /**
     * Taken from the itemId intent extra; when it is absent, the activity works as a chooser that
     * returns the tapped position instead of buying.
     */
    public String itemId;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) itemId = extras.getString("itemId");

        // Both calls must come before super.onCreate and setContentView: a window feature
        // requested after content is set throws, and a late theme does not apply to the views.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setTheme( android.R.style.Theme_Holo_Light_Dialog );
        super.onCreate( savedInstanceState );

        BillingController bc = BillingController.getInstance();
        if( bc==null )
        {
            Log.e("BillingSelectActivity","BillingController is not set");
            showToast( "Billing controller not set." );
            // Result codes: -2 means no controller, -1 means no supported provider, and a value of
            // 0 or more is a tapped row position.
            setResult( -2,null );
            finish();
            return;
        }

        boolean bSupported=false;
        // The list opens when at least one provider is supported; unsupported providers still get
        // rows, which ProviderList disables.
        for( Billing billing: bc )
        {
            if( billing.isSupported() )
            {
                bSupported=true;
                break;
            }
        }

        if( !bSupported )
        {
            Log.w("BillingSelectActivity", "BillingController has no supported providers.");
            showToast( getString( R.string.text_error_no_providers ) );
            setResult( -1, null);
            finish();
            return;
        }

        setContentView(R.layout.activity_purchase );

        int count=bc.size();
        ProviderList adapter = new ProviderList( this,bc );
        ListView list = (ListView) findViewById( R.id.providerList );
        list.setAdapter( adapter );
        list.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int position, long l )
            {
                if( itemId==null )
                {
                    // The row index becomes the result code, which onActivityResult reads back as
                    // a provider index for request 7100.
                    setResult( position, null );
                    finish();
                }
                else
                {
                    Billing billing = BillingController.getInstance().get( position );

                    try {
                        // Registering this activity as the listener lets onPurchased toast a
                        // failed purchase; any exception thrown while starting is logged and shown
                        // as a toast.
                        billing.setListener(BillingSelectActivity.this);
                        billing.purchase( BillingSelectActivity.this,itemId );
                    } catch (Exception e) {
                        Log.e("BillingSelectActivity",""+e);
                        showToast( getString( R.string.text_error_failed ) );
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult( int request,int response,Intent data )
    {
        BillingController bc = BillingController.instance;
        if( bc!=null )
        {
            // For request 7100, a result of 0 or more is the provider position chosen in the
            // chooser. The controller's stored activity and pending item are used once and then
            // cleared, so a later result cannot repeat the purchase.
            if( request==7100 && response>=0 )
            {
                bc.get(response).purchase(bc.activity, bc.pendingItemId);
                bc.activity = null;
                bc.pendingItemId = null;
            }

            // Every provider receives every result, including request 7100.
            for( Billing billing: bc )
            {
                billing.handleActivityResult( request, response, data );
            }
        }

        super.onActivityResult( request,response,data );
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onPurchased( Billing billing, Billing.Purchase item, Billing.ResponseCode response )
    {
        // A successful purchase is silent; only a failure shows its response code.
        if( !response.isSuccess() )
        {
            showToast( "Failed to purchase: " + response );
        }
    }

    @Override
    public void onRestored( Billing billing, Billing.ResponseCode response, List<Billing.Purchase> items )
    {
    }

    @Override
    public void onInitCompleted( Billing billing, Billing.ResponseCode response, boolean succeeded )
    {
    }

    @Override
    public void onConsumed( Billing billing, Billing.Purchase item, Billing.ResponseCode response )
    {
    }

    public final void showToast( String message )
    {
        Toast.makeText( this,message,Toast.LENGTH_LONG).show();

    }

}
