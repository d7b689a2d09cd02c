/*
 * Shows items fetched from the iCMS web service with a count argument of 5, choosing groups or
 * news by iCMSWebservice.AppLevel. onCreate checks the network and sets up the ad banner, then
 * starts BindListView. That task's doInBackground fills hashList, and its onPostExecute binds the
 * list through ExtendedSimpleAdapter. pDialog is shared state: onPreExecute creates and shows it,
 * onPostExecute dismisses it, and onDestroy dismisses it if it is set. Tapping a row reads the
 * values back out of that row's bound TextViews and opens NewsActivity or VideoActivity, again
 * chosen by AppLevel.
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

import java.util.ArrayList;
import java.util.HashMap;

public class NewsEventActivity extends ListActivity {

    /**
     * Rows for the list, one map per item keyed by id, name, des, nlike, nview, imgurl, videourl
     * and newsourl. It is created in onCreate before the task starts, filled by doInBackground and
     * handed to the adapter in onPostExecute.
     */
    ArrayList<HashMap<String, String>> hashList;
    /**
     * Stays null when there is no network, because the task never runs; onDestroy checks for that.
     */
    private ProgressDialog pDialog;
    private boolean showAppIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getText(R.string.app_newsevent));

        iCMSWebservice srvICMS = new iCMSWebservice(this);
        // Without a network only the toast runs: no ad request, no task and no click listener are
        // set up, so the list stays empty.
        if(!srvICMS.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_LONG).show();
        } else {
            AdView adView = findViewById( R.id.adView );
            // When the static ShowAds flag is false, the banner is hidden and disabled rather than
            // left blank.
            if(iCMSWebservice.ShowAds) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            else
            {
                adView.setVisibility(View.GONE);
                adView.setEnabled(false);
            }


            hashList = new ArrayList<>();
            // Allow network calls on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The relaxed policy applies to the calling main thread; the list fetch itself runs on
            // the task's background thread.
            StrictMode.setThreadPolicy(policy);
            // Loading  in Background Thread
            new BindListView().execute();

            //Click event
            ListView lv = getListView();
            // listening to single listitem click
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                    // AppLevel 3 and 21 open the detail screen and AppLevel 2 opens only a video;
                    // with any other level a tap does nothing.
                    if(iCMSWebservice.AppLevel == 3 || iCMSWebservice.AppLevel == 21) {
                        // selected item
                        Intent i = new Intent(getApplicationContext(), NewsActivity.class);

                        // Values come from the TextViews the adapter bound for this row (see the
                        // from/to arrays in onPostExecute), so listviewitem5 must keep those ids.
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
                        // The extra is keyed "newsourl", spelled the same as the map key in
                        // doInBackground.
                        i.putExtra("newsourl", newsurl);
                        i.putExtra("videourl", videourl);
                        startActivity(i);
                    }
                    else if(iCMSWebservice.AppLevel == 2)
                    {
                        String videourl = ((TextView) view.findViewById(R.id.item_videourl)).getText().toString();

                        // The video opens only when ShowVideo is set and the bound path does not
                        // contain "anyType"; otherwise the tap is ignored.
                        if (iCMSWebservice.ShowVideo && !videourl.contains("anyType")) {
                            Intent i = new Intent(getApplicationContext(), VideoActivity.class);
                            i.putExtra("Path", videourl);
                            startActivity(i);
                        }
                    }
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

    //create AsynTask
    class BindListView extends AsyncTask<String, String, String>{
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewsEventActivity.this);
            pDialog.setMessage("Loading data ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the load is running. Only
            // onPostExecute, or the screen's end, closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**getting the items from the web service*/
        @Override
        protected String doInBackground(String... args) {
            try {
                iCMSWebservice srvICMS = new iCMSWebservice(NewsEventActivity.this);
                // Stays null when AppLevel is not 2, 3 or 21, which leaves hashList empty and the
                // list blank.
                String[][] items=null;
                if(iCMSWebservice.AppLevel==2)
                {
                    items = srvICMS.GetRandomGroupsByProduct(5);
                }
                else if(iCMSWebservice.AppLevel==3 || iCMSWebservice.AppLevel == 21)
                {
                    items = srvICMS.GetRandomNewsByProduct(5);
                }

                if (items != null) {
                    // Each row needs at least eight columns in the order id, name, des, nlike,
                    // nview, imgurl, videourl, newsourl. A shorter row throws
                    // ArrayIndexOutOfBoundsException into the catch below, and rows already added
                    // are kept.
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
                }
            }catch (Exception e)
            {
                // Any failure, including a malformed row, ends the loop and posts this toast to
                // the UI thread, because doInBackground runs off it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsEventActivity.this, "Please make sure that your device has network connectivity.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The result is unused; onPostExecute runs after a failed fetch just as after a
            // successful one.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog **/
        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The from and to arrays pair by position, so "imgurl" goes to item_img and
                    // "videourl" goes to item_videourl. onPostExecute already runs on the UI
                    // thread, so runOnUiThread runs this at once.
                    ListAdapter adapter = new ExtendedSimpleAdapter(
                            NewsEventActivity.this, hashList,
                            R.layout.listviewitem5, new String[] { "id", "imgurl","name", "des", "nlike", "nview", "newsourl", "videourl" },
                            new int[] { R.id.item_id, R.id.item_img, R.id.item_name, R.id.item_desc, R.id.item_nlike, R.id.item_nview, R.id.item_newsurl, R.id.item_videourl });
                    setListAdapter(adapter);
                }
            });
        }
    }
}
