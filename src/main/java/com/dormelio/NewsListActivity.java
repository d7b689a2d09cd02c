/*
 * Lists the news of one parent group, whose id and name arrive as the "id" and "name" Intent
 * extras. onCreate checks the network, shows or hides the ad through ShowAdBanner, titles the
 * toolbar with the parent name and starts BindListView. That task fetches the group's news into
 * hashList off the UI thread, then binds it to the list with ExtendedSimpleAdapter; pDialog is
 * shown from onPreExecute until onPostExecute. Tapping a row opens NewsActivity with values read
 * back from that row's bound TextViews.
 */
package com.dormelio;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelio.helper.ExtendedSimpleAdapter;
import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsListActivity extends ListActivity  {
    /**
     * One map per news item, filled in doInBackground and read by the adapter; it must exist
     * before the task starts.
     */
    ArrayList<HashMap<String, String>> hashList;
    private ShareActionProvider mShareActionProvider;
    private ProgressDialog pDialog;
    /**
     * Held as text and parsed to an int only in doInBackground.
     */
    String parentID;
    String parentName;
    String strSearch = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        iCMSWebservice srvICMS = new iCMSWebservice(this);
        // With no network only the toast runs, so the parent extras are never read, pDialog stays
        // null and the list stays empty.
        if(!srvICMS.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_LONG).show();
        } else {
            ShowAdBanner();

            Intent iparent = getIntent();
            parentID = iparent.getStringExtra("id");
            parentName = iparent.getStringExtra("name");

            final Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(parentName);

            hashList = new ArrayList<>();
            // Loading  in Background Thread
            new BindListView().execute();
            //Click event
            ListView lv = getListView();
            // listening to single listitem click
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                    // selected item
                    Intent i = new Intent(getApplicationContext(), NewsActivity.class);

                    // Reads the row's values from views bound by the adapter's to-array, so the
                    // layout must keep item_id, item_name, item_newsurl and item_videourl.
                    String id = ((TextView) view.findViewById(R.id.item_id)).getText().toString();
                    String name = ((TextView) view.findViewById(R.id.item_name))
                            .getText().toString();
                    String newsurl = ((TextView) view.findViewById(R.id.item_newsurl))
                            .getText().toString();
                    String videourl = ((TextView) view.findViewById(R.id.item_videourl))
                            .getText().toString();
                    // Starting news detail activity
                    i.putExtra("id", id);
                    i.putExtra("name", name);
                    // Keyed "newsourl", the same key used in hashList.
                    i.putExtra("newsourl", newsurl);
                    i.putExtra("videourl", videourl);

                    startActivity(i);
                }
            });
        }
    }

    /**
     * Loads a banner when iCMSWebservice.ShowAds is set; otherwise the AdView is set to GONE so it
     * takes no layout space, and it is disabled.
     */
    protected void ShowAdBanner() {
        AdView adView = findViewById( R.id.adView );
        if(iCMSWebservice.ShowAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else
        {
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen closed or rotated while loading must not leave its dialog behind.
        if (pDialog != null)
            pDialog.dismiss();
        super.onDestroy();
    }

    //create AsynTask
    class BindListView extends AsyncTask<String, String, String>{
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewsListActivity.this);
            pDialog.setMessage("Loading data ...");
            pDialog.setIndeterminate(false);
            // Not cancelable; the dialog closes only in onPostExecute or at the screen's end.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**getting the news of the parent group from the web service*/
        @Override
        protected String doInBackground(String... args) {
            try {
                iCMSWebservice srvICMS = new iCMSWebservice(NewsListActivity.this);
                // Building Parameters
                int grp = Integer.parseInt(parentID);
                String[][] items = srvICMS.GetNews(grp);
                //No data returned
                if (items == null)
                {
                    // An empty string and null both reach onPostExecute, which ignores the result
                    // and binds the empty list.
                    return "";
                }

                // Each row needs at least eight columns; a shorter row throws into the catch, and
                // rows already added are kept.
                for (int i = 0; i < items.length; i++) {
                    // creating new HashMap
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
            }catch (Exception e)
            {
                // The toast is posted to the UI thread because doInBackground runs off it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsListActivity.this, "Please make sure that your device has network connectivity.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog **/
        @Override
        protected void onPostExecute(String result) {
            // Reached after a failed fetch as well as a successful one, so the dialog closes
            // either way.
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // From-keys and to-ids pair by position, so "nlike" is shown in item_nlike and
                    // "newsourl" in item_newsurl.
                    ListAdapter adapter = new ExtendedSimpleAdapter(
                            NewsListActivity.this, hashList,
                            R.layout.listviewitem5, new String[] { "id", "imgurl","name", "des", "nlike", "nview", "newsourl", "videourl" },
                            new int[] { R.id.item_id, R.id.item_img, R.id.item_name, R.id.item_desc,  R.id.item_nlike, R.id.item_nview, R.id.item_newsurl, R.id.item_videourl });
                    setListAdapter(adapter);
                }
            });
        }
    }
}
