/*
 * Shows a list of recommended apps fetched from the web service and opens the tapped app's link.
 * onCreate checks the network, sets up the ad banner, creates the row list and starts
 * BindListView. The task fills appList off the UI thread, then binds it through
 * ExtendedSimpleAdapter. pDialog is created in onPreExecute and shared with onPostExecute and
 * onDestroy. Without a network, no list, task or click handler is set up, and the screen stays
 * empty.
 */
package com.dormelio;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelio.helper.ExtendedSimpleAdapter;
import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class FavorAppsListActivity extends ListActivity {
	/**
	 * Row maps keyed id, name, imgurl and appurl; stays null when the network check fails.
	 */
	ArrayList<HashMap<String, String>> appList;
	private ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorapps);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Recommended Apps");
		
		
		iCMSWebservice cmsService=new iCMSWebservice(this);
		if (!cmsService.isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(),
					"No Network Available", Toast.LENGTH_LONG).show();
		} else {
			AdView adView = findViewById(R.id.adView);
			// When ads are off, the banner is removed from the layout as well as disabled, so it
			// takes no space.
			if(iCMSWebservice.ShowAds)
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
			else
			{
				adView.setVisibility(View.GONE);
				adView.setEnabled(false);
			}
			// Created before the task starts, since doInBackground adds to it.
			appList = new ArrayList<HashMap<String, String>>();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			new BindListView().execute();
			ListView lv = getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Open the selected app's link
					String url = ((TextView) view.findViewById(R.id.item_desc))
							.getText().toString();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// A screen closed or rotated while loading must not leave its dialog behind.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	class BindListView extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(FavorAppsListActivity.this);
			pDialog.setMessage("Loading data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Loads the recommended apps from the web service
		 * */
		@Override
		protected String doInBackground(String... args) {
			try {
				iCMSWebservice cmsservice=new iCMSWebservice(FavorAppsListActivity.this);
				// Each row must have at least four columns: id, name, image URL, app URL. A
				// shorter row throws and is caught below.
				String[][] lst = cmsservice.MyApps();

				for (int ip = 0; ip < lst.length; ip++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", lst[ip][0]);
					map.put("name", lst[ip][1]);
					map.put("imgurl", lst[ip][2]);
					map.put("appurl", lst[ip][3]);
					appList.add(map);
				}
			} catch (Exception ex) {
				// doInBackground runs off the UI thread, so the toast is posted to it. Rows added
				// before the failure stay in appList and are still bound.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								FavorAppsListActivity.this,
								"Please make sure that your device has network connectivity."
								, Toast.LENGTH_LONG).show();
					}
				});

			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute already runs on the UI thread, so runOnUiThread below runs the binding
			// at once.
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					/**
					 * Binding the loaded items to the ListView
					 * */
					ListAdapter adapter = new ExtendedSimpleAdapter(
							FavorAppsListActivity.this, appList,
							R.layout.listviewitem1, new String[] { "id",
									"imgurl", "name", "appurl" }, new int[] {
									R.id.item_id, R.id.item_img,
									R.id.item_name, R.id.item_desc });
					// updating listview
					setListAdapter(adapter);
				}
			});

		}
	}
}
