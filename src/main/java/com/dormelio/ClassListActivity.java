package com.dormelio;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelio.helper.AlertDialogManager;
import com.dormelio.helper.ExtendedSimpleAdapter;
import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Top-level list of classes from the web service. Tapping a row opens GroupListActivity with that
 * row's id and name.
 */
public class ClassListActivity extends ListActivity {
	ArrayList<HashMap<String, String>> hashClassList;
	private ProgressDialog pDialog;
	private boolean showAppIcon;
	AlertDialogManager alert = new AlertDialogManager();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		
		// Without a network only a toast is shown. No ad loads, the list is never filled, and rows
		// get no click handler.
		iCMSWebservice cmsService=new iCMSWebservice(this);
		if (!cmsService.isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(),
					"No Network Available", Toast.LENGTH_LONG).show();
		
		} else {
			ShowAdBanner();
			hashClassList = new ArrayList<HashMap<String, String>>();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// The task fills hashClassList in the background and sets the adapter in
			// onPostExecute, so the list stays empty until then.
			new BindListView().execute();
			ListView lv = getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(getApplicationContext(), GroupListActivity.class);
					// Id and name are read back from the row's TextViews, not from hashClassList.
					// The adapter must keep binding "id" to item_id and "name" to item_name.
					String class_id = ((TextView) view.findViewById(R.id.item_id)).getText().toString();
					String class_name = ((TextView) view.findViewById(R.id.item_name)).getText().toString();
					i.putExtra("id",class_id);
					i.putExtra("name",class_name);
					startActivity(i);

				}
			});
			
		}
	}

	/**
	 * A banner loads only when iCMSWebservice.ShowAds is set. Otherwise the view is set to GONE,
	 * so it takes no space in the layout.
	 */
	protected void ShowAdBanner() {
		AdView adView = findViewById(R.id.adView);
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
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("alertmessage", "Showing alert dialog: " + message);
		bld.create().show();
	}
	
	@Override
	protected void onDestroy() {
		// A screen closed or rotated while loading must not leave its dialog behind.
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Loads the classes off the UI thread, then binds them. The progress dialog cannot be
	 * cancelled, so it blocks input until onPostExecute, or the screen's end, dismisses it.
	 */
	class BindListView extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ClassListActivity.this);
			pDialog.setMessage("Loading data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Loads the class list from the web service
		 * */
		@Override
		protected String doInBackground(String... args) {
			try {
				iCMSWebservice cmsService=new iCMSWebservice(ClassListActivity.this);
				// Each row needs at least seven columns: id, name, description, like count, view
				// count, image URL and video URL.
				String[][] classList = cmsService.GetClasses();
				// Stays true only while no row has an image URL.
				showAppIcon=true;
				for (int ip = 0; ip < classList.length; ip++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", classList[ip][0]);
					map.put("name", classList[ip][1]);
					map.put("des", classList[ip][2]);
					map.put("nlike", classList[ip][3]);
					map.put("nview", classList[ip][4]);
					// An empty image URL makes the row use the bundled app icon instead.
					if (!"".equals(classList[ip][5]))
					{
						map.put("imgurl", classList[ip][5]);
						showAppIcon=false;
					}
					else
					{
						// no image given: fall back to the bundled app icon, by its resource id's decimal
						// text, which SimpleAdapter binds to an ImageView as a resource id
						map.put("imgurl", String.valueOf(R.drawable.appicon45));
					}
					
					map.put("videourl", classList[ip][6]);

					hashClassList.add(map);
				}
			} catch (Exception ex) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ClassListActivity.this,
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
			// The dialog is dismissed before binding, so it closes even when the load produced no
			// rows.
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				      /**
		             * Binding the loaded items to the ListView
		             * */
					ListAdapter adapter;
					
					// ExtendedSimpleAdapter is used when showAppIcon is false; it binds resource id
					// strings as well as URLs. Plain SimpleAdapter is used when every image value
					// is a resource id string.
					if (showAppIcon==false)
					{
						adapter = new ExtendedSimpleAdapter(
								ClassListActivity.this, hashClassList, 
								R.layout.listviewitem3,new String[] {"id", "imgurl", "name", "des","nlike","nview" },
								new int[] { R.id.item_id, R.id.item_img, R.id.item_name, R.id.item_desc,R.id.item_nlike,R.id.item_nview});	
					}
					else
					{
						adapter = new SimpleAdapter(
								ClassListActivity.this, hashClassList, 
								R.layout.listviewitem3,new String[] {"id", "imgurl", "name", "des","nlike","nview" },
								new int[] { R.id.item_id, R.id.item_img, R.id.item_name, R.id.item_desc,R.id.item_nlike,R.id.item_nview});
					}
					// updating listview
					setListAdapter(adapter);	
				}
			});

		}

	}

}
