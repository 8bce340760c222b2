/*
 * Preference row inflated from the msg2 promotional layout that launches a fixed affiliate link
 * through an ACTION_VIEW intent when tapped.
 */
package com.lanravo.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PreferenceLookoutStripe extends Preference implements Preference.OnPreferenceClickListener {
	
	/**
	 * aff_sub2 identifies this app and aff_sub3 names message 2, which matches the msg2 layout
	 * used by onCreateView.
	 */
	private String affiliateUrl = "http://lookout.go2cloud.org/aff_c?offer_id=4&aff_id=YOUR_AFFILIATE_ID&aff_sub=ExampleStudio&aff_sub2=StripeLW&aff_sub3=Lookout_Message_2&source=Partner";
	
	public PreferenceLookoutStripe(Context context, AttributeSet attrs) {   
		super(context, attrs);
		// Self-registration makes this preference handle its own taps in onPreferenceClick.
		setOnPreferenceClickListener(this);
	}   
	
	@Override
	protected View onCreateView(ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.preference_lookout_msg2, null); 
	    return view;
	}
	
	 // Click opens the affiliate link.
	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean bHandled = false;
		try
		{
		   Intent intentWebBrowserLink = new Intent(Intent.ACTION_VIEW,  Uri.parse(affiliateUrl));
		   getContext().startActivity(intentWebBrowserLink);
		   bHandled = true;
		}
		catch (ActivityNotFoundException e) {}
		
		// True when startActivity went through; if no app can show the URL, the exception is
		// swallowed and false marks the tap unhandled.
		return bHandled;
	}
}
