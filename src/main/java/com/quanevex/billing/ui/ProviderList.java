/*
 * Adapter that shows each billing provider as a row in the provider_list layout, with its display
 * name and icon, and enables a row only when that provider reports isSupported.
 */
package com.quanevex.billing.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevex.billing.Billing;
import com.k3.gasoline.R;

import java.util.List;

public class ProviderList extends ArrayAdapter<Billing>
{
	public final Activity activity;
	public List<Billing> billings;

	public ProviderList( Activity activity, List<Billing> billings )
	{
		super( activity, R.layout.provider_list, billings );
		this.activity = activity;
		this.billings = billings;

	}

	@Override
	public View getView(int position,View view,ViewGroup parent)
	{
		View rowView=activity.getLayoutInflater().inflate(R.layout.provider_list,null,true);

		Billing billing=billings.get( position );
		TextView txtTitle = (TextView)rowView.findViewById(R.id.txt);
		ImageView imgImage = (ImageView)rowView.findViewById(R.id.img);

		txtTitle.setText( billing.getDisplayName() );
		imgImage.setImageResource( billing.getIconId() );

		// isSupported is queried again each time a row is built, so the enabled state follows the
		// provider's current readiness.
		rowView.setEnabled(billing.isSupported());

		return rowView;
	}
}
