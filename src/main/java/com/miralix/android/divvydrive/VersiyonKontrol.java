/*
 * Checks at creation whether the app's version is below the forced-update version the server
 * reports, and tells a listener whether startup may continue. The constructor starts
 * DASMainKurumBilgileriOzetGetir at once. That task posts the encrypted app type and locale
 * parameters to the service, and onPostExecute parses the reply. It then either calls
 * onFinish(true) through goToMain, or calls onFinish(false) and shows an update dialog whose
 * buttons open the store or finish the activity.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import localeparam.LocaleParamBuilder;

public class VersiyonKontrol {

	public Activity activity;
	public VersiyonKontrolListener listener;

	public VersiyonKontrol( Activity context, VersiyonKontrolListener listener )
	{
		this.activity = context;
		this.listener = listener;

		// The task starts inside the constructor, so the listener must be supplied here; AsyncTask
		// delivers onPostExecute, and thus onFinish, on the main thread.
		new DASMainKurumBilgileriOzetGetir().execute();
	}

    public class DASMainKurumBilgileriOzetGetir extends AsyncTask< String, Void, String > {

        @Override
        public void onPreExecute ( )
        {
            super.onPreExecute();
        }

        @Override
        public String doInBackground ( String ... arg0 )
        {
            String encodedApptype = Functions.getInstance(activity).encryptToBase64( activity.getString(R.string.app_type) );

            // The parameter text is the Base64 form of the encrypted app type plus a "~"
            // separator, then passed to LocaleParamBuilder with the device language.
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append( encodedApptype ).append( "~" );

            String params = LocaleParamBuilder.build( Locale.getDefault().getLanguage(), Locale.ROOT, paramBuilder);

            // Failed requests and statuses other than 200 or 202 usually yield an empty string,
            // which onPostExecute treats as no update needed.
            String DASMainKurumBilgileriOzetGetir = WebRequest.getInstance().makeHttpWebServiceCall(
                    activity.getString( R.string.protocol ) +
                            activity.getString( R.string.domain ) +
                            "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir", params );

            return DASMainKurumBilgileriOzetGetir;
        }

        @Override
        public void onPostExecute ( String result )
        {
            super.onPostExecute( result );

            if ( result != null && !result.equals( "" ) )
            {
                try
                {
                    JSONObject data = new JSONObject( result );
                    String zorlamaVersiyonu = data.getJSONObject("CihazVersiyonlari").getString("AndroidZorlamaVersiyonu");
                    String bilgilendirmeVersiyonu = data.getJSONObject("CihazVersiyonlari").getString("AndroidBilgilendirmeVersiyonu");
                    String storelink = data.getString("GooglePlayStoreLink");

                    // versions are compared as integers once the dots are removed
                    zorlamaVersiyonu = zorlamaVersiyonu.replace(".", "");
                    bilgilendirmeVersiyonu = bilgilendirmeVersiyonu.replace(".", "");
                    String version = "5.0.3.5".replace(".", "");

                    // An empty forced version, or the text "null", means no update is required.
                    if ( zorlamaVersiyonu == null || zorlamaVersiyonu.equals( "" ) || zorlamaVersiyonu.equals( "null" )  )
                    {
                        goToMain();
                    }
                    else
                    {
                        int iVersion = Integer.parseInt( version );
                        int izorlamaVersiyon = Integer.parseInt(zorlamaVersiyonu);

                        // If iVersion is not positive, neither branch runs and the listener is not
                        // called.
                        if ( iVersion > 0 )
                        {
                            // A forced version of 0 or less, or an app version equal to or above
                            // it, continues to main.
                            if ( izorlamaVersiyon > 0 && iVersion < izorlamaVersiyon )
                            {
                                // The listener learns that startup must not continue before the
                                // dialog appears.
                                listener.onFinish(false);
                                zorunluGuncellemeDialog(storelink);
                            }
                            else
                            {
                                goToMain();
                            }
                        }
                    }
                }
                catch (JSONException e )
                {
                    e.printStackTrace();
                    goToMain();
                }
            }
            else
            {
                goToMain();
            }
        }
    }


	public interface VersiyonKontrolListener {
		public void onFinish( boolean isContinue );
	}

	/**
	 * Signals the listener that startup may continue; every outcome except a forced update comes
	 * here.
	 */
	public void goToMain()
	{
		listener.onFinish(true);
	}

	/**
	 * Optional-update dialog: the positive button opens the store and the negative one only
	 * dismisses.
	 */
	public void bilgilendirmeGuncellemeDialog( final String url )
	{

		Functions.alertDialog( activity , activity.getString(R.string.information2), activity.getString(R.string.new_version_required_title), activity.getString(R.string.update_application), null, true, new Functions.AlertDialogListener()
		{
			@Override
			public void positiveListener( Dialog dialog )
			{
				playStoreAc(url);
			}

			@Override
			public void negativeListener( Dialog dialog )
			{
				dialog.dismiss();
			}
		});
	}

	/**
	 * Mandatory-update dialog: {0} in the title becomes the application name, and declining
	 * finishes the activity instead of dismissing.
	 */
	public void zorunluGuncellemeDialog( final String url )
	{

		Functions.alertDialog(activity, activity.getString(R.string.information2), activity.getString(R.string.new_version_required_title).replace("{0}",activity.getString(R.string.application_name)), activity.getString(R.string.update_application), null, false, new Functions.AlertDialogListener()
			{
				@Override
				public void positiveListener(Dialog dialog) {
					playStoreAc(url);
				}

				@Override
				public void negativeListener(Dialog dialog) {
					activity.finish();
				}
			});
	}

	public void playStoreAc( String url )
	{
		// Tries the market: URI for this package first; if no activity can handle it, opens the
		// store link taken from the server reply.
		try
		{
			activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + activity.getPackageName() ) ) );
		}
		catch ( ActivityNotFoundException anfe )
		{
			activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
		}
	}



}
