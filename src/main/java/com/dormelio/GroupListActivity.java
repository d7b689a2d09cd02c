/*
 * Lists the children of one parent entry and routes a tap to a video, news or news-list screen.
 * onCreate reads the parent's id and name from the starting intent, checks the network, sets up
 * the banner and starts BindListView. BindListView picks a web-service call by the static
 * iCMSWebservice.AppLevel and fills hashList. The click handler branches on the same AppLevel, so
 * the fetch and the tap routing must agree on its value. Any exception in onCreate ends in a
 * connectivity toast rather than a crash.
 */
package com.dormelio;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupListActivity extends ListActivity {
	/**
	 * The parent's id as text. doInBackground parses it to an int, so a missing or non-numeric id
	 * throws there and leaves the list empty.
	 */
	String parentID;
	String parentName;
	private boolean showAppIcon;
	/**
	 * Row maps with eight keys. It is null when the network check fails, in which case no task
	 * runs.
	 */
	ArrayList<HashMap<String, String>> hashList;
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Any failure below is caught at the end and shown as a connectivity toast; the screen is
		// left as far as it got.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_group);
			Intent iparent = getIntent();
			parentID = iparent.getStringExtra("id");
			parentName = iparent.getStringExtra("name");
			Toolbar toolbar = findViewById(R.id.toolbar);
			toolbar.setTitle(parentName);


			iCMSWebservice cmsService=new iCMSWebservice(this);
			if (!cmsService.isNetworkAvailable()) {
				Toast.makeText(getApplicationContext(),
						"No Network Available", Toast.LENGTH_LONG).show();
			
			} else {
				ShowAdBanner();

				// Created before the task starts, since doInBackground appends to it.
				hashList = new ArrayList<HashMap<String, String>>();
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				new BindListView().execute();
				ListView lv = getListView();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long rowId)
					{
						// AppLevel 2 opens the video only when ShowVideo is on and the row's video
						// text does not contain "anyType"; otherwise a tap does nothing.
						if (iCMSWebservice.AppLevel == 2)
						{
							String videoUrl = ((TextView) view.findViewById(R.id.item_videourl)).getText().toString();
							if (iCMSWebservice.ShowVideo == true && !videoUrl.contains("anyType")) {
								Intent i = new Intent(getApplicationContext(),VideoActivity.class);
								i.putExtra("Path", videoUrl);
								startActivity(i);
							}
						} 
						else if (iCMSWebservice.AppLevel == 21)// this is group of news
						{
							// For AppLevel 21 a playable video wins. With video off or the text
							// containing "anyType", the news screen opens with the row's id, name,
							// news URL and video URL, read back from its text views.
							String videoUrl = ((TextView) view.findViewById(R.id.item_videourl)).getText().toString();
							if (iCMSWebservice.ShowVideo == true && !videoUrl.contains("anyType")) 
							{
								Intent i = new Intent(getApplicationContext(),
										VideoActivity.class);
								i.putExtra("Path", videoUrl);
								startActivity(i);
							} else 
							{
								// Open the selected news item
								Intent i = new Intent(getApplicationContext(),
										NewsActivity.class);
								String id = ((TextView) view
										.findViewById(R.id.item_id)).getText().toString();
								String name = ((TextView) view
										.findViewById(R.id.item_name)).getText().toString();
								String videourl = ((TextView) view
										.findViewById(R.id.item_videourl)).getText().toString();
								String newsurl = ((TextView) view
										.findViewById(R.id.item_newsurl)).getText().toString();

								// The news URL goes out under the extra key newsourl, matching the
								// map key rather than the view id.
								i.putExtra("id", id);
								i.putExtra("name", name);
								i.putExtra("newsourl", newsurl);
								i.putExtra("videourl", videourl);
								startActivity(i);
							}
						} 
						else if (iCMSWebservice.AppLevel ==3)// this is group of News Category
						{
							// AppLevel 3 rows are news categories, and the tap opens their news
							// list with only id and name. Any other AppLevel value makes a tap do
							// nothing.
							Intent i = new Intent(getApplicationContext(),
									NewsListActivity.class);
							String id = ((TextView) view.findViewById(R.id.item_id))
									.getText().toString();
							String name = ((TextView) view
									.findViewById(R.id.item_name)).getText()
									.toString();
							i.putExtra("id", id);
							i.putExtra("name", name);
							startActivity(i);
						}
					}
				});
			}
		} catch (Exception ex) {
			Toast.makeText(
					GroupListActivity.this,
					"Please make sure that your device has network connectivity."
					, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * When ads are off, the banner is hidden with GONE and disabled, so it neither loads nor takes
	 * space.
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
	
	protected void ShowAdNative() 
	{
		try {
			NativeExpressAdView adView = findViewById(R.id.adView);
			// Create an ad request. Check logcat output for the hashed device ID to
			// get test ads on a physical device.
			if (iCMSWebservice.ShowAds) {
				AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_ID").build();
				adView.loadAd(request);
			} else {
				adView.setVisibility(View.GONE);
				adView.setEnabled(false);
			}
		} catch (Exception e) {
			Toast.makeText(GroupListActivity.this,
					"Please make sure that your device has network connectivity."
					, Toast.LENGTH_LONG).show();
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
			pDialog = new ProgressDialog(GroupListActivity.this);
			pDialog.setMessage("Loading data...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Loads the items of the parent entry from the web service
		 * */
		@Override
		protected String doInBackground(String... args) {
			try {
				iCMSWebservice cmsService=new iCMSWebservice(GroupListActivity.this);
				String[][] items = null;
				// items stays null for any AppLevel other than 2, 21 or 3, so the null check below
				// leaves the list empty. Levels 2 and 3 both load groups.
				if (iCMSWebservice.AppLevel == 2)
					items = cmsService.GetGroups(Integer.parseInt(parentID));
				else if (iCMSWebservice.AppLevel == 21)// call web service to get news
					items = cmsService.GetNews(Integer.parseInt(parentID));
				else if (iCMSWebservice.AppLevel == 3)//get group of news category.
					items = cmsService.GetGroups(Integer.parseInt(parentID));
				if (items != null) {
					// Each row needs at least eight columns. For example, a seven-column row
					// throws at index 7, is caught below, and only the rows added before it are
					// kept.
					for (int i = 0; i < items.length; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", items[i][0]);
						map.put("name", items[i][1]);
						map.put("des", items[i][2]);
						map.put("nlike", items[i][3]);
						map.put("nview", items[i][4]);
						map.put("imgurl", items[i][5]);
						map.put("videourl", items[i][6]);
						map.put("newsourl", items[i][7]);
						hashList.add(map);
					}
				}

			} catch (Exception ex) {
				// Posted to the UI thread because doInBackground runs on a worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								GroupListActivity.this,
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
			try {
				// pDialog was created in onPreExecute, which always runs first, so it is set here;
				// dismissing it frees the screen for input.
				pDialog.dismiss();

				// onPostExecute already runs on the UI thread, so this runs at once. The binding
				// maps newsourl and videourl to item_newsurl and item_videourl, which is how the
				// click handler reads them back from the tapped row.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						/**
						 * Binding the loaded items to the ListView
						 */
						ListAdapter adapter = new ExtendedSimpleAdapter(
								GroupListActivity.this, hashList,
								R.layout.listviewitem5, new String[] { "id",
										"imgurl", "name", "des", "nlike",
										"nview", "newsourl", "videourl" },
								new int[] { R.id.item_id, R.id.item_img,
										R.id.item_name, R.id.item_desc,
										R.id.item_nlike, R.id.item_nview,
										R.id.item_newsurl, R.id.item_videourl });
						// updating listview
						setListAdapter(adapter);
					}
				});
			} catch (Exception ex) {
				// Failures while binding end in the same connectivity toast instead of a crash.
				Toast.makeText(
						GroupListActivity.this,"Please make sure that your device has network connectivity."
						, Toast.LENGTH_LONG).show();
			}

		}
	}

}
