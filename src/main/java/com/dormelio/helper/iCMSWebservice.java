/*
 * Fetches content from a web service with HTTP GET and turns each JSON reply into rows of strings.
 * Every public fetch goes through Call, which builds the URL from the service_url and product_id
 * string resources, the method name and an extra query fragment. GetProduct differs from the
 * others: it swallows failures and stores the first row's first four values in static flags that
 * the screens read. The tests call it in setUp to restore those flags.
 */
package com.dormelio.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renlevia.hack1.R;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the content web service. Each call is one GET of the method's name with its
 * parameters; the answer is a JSON array of string arrays.
 */
public class iCMSWebservice {
    /**
     * These defaults keep ads and videos off and the level at 0 until GetProduct succeeds. Being
     * static, they are shared by every instance and screen.
     */
    public static boolean IsPublish = false;
    public static boolean ShowAds = false;
    public static boolean ShowVideo = false;
    public static int AppLevel = 0;

    Context m_context;

    public iCMSWebservice(Context context) {
        m_context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** Reads the product's settings into the static flags; they stay as they were when it fails. */
    public void GetProduct() {
        try {
            String[] product = Call("GetProduct", "")[0];
            IsPublish = Boolean.parseBoolean(product[0]);
            ShowAds = Boolean.parseBoolean(product[1]);
            ShowVideo = Boolean.parseBoolean(product[2]);
            AppLevel = Integer.parseInt(product[3]);
        } catch (Exception ex) {
            Log.e("iCMSWebservice", "GetProduct failed", ex);
        }
    }

    public String[][] GetClasses() throws Exception {
        return Call("GetClasses", "");
    }

    public String[][] GetGroups(int classId) throws Exception {
        // The fragment starts with "&" because Call appends it after "?product=<id>". For classId
        // 5 the query ends "?product=<id>&id=5".
        return Call("GetGroups", "&id=" + classId);
    }

    public String[][] GetNews(int parentId) throws Exception {
        return Call("GetNews", "&id=" + parentId);
    }

    public String[][] GetRandomGroupsByProduct(int count) throws Exception {
        return Call("GetRandomGroupsByProduct", "&n=" + count);
    }

    public String[][] GetRandomNewsByProduct(int count) throws Exception {
        return Call("GetRandomNewsByProduct", "&n=" + count);
    }

    public String[][] MyApps() throws Exception {
        return Call("MyApps", "");
    }

    String[][] Call(String method, String params) throws Exception {
        URL url = new URL(m_context.getString(R.string.service_url) + method
                + "?product=" + m_context.getString(R.string.product_id) + params);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; )
                body.write(buf, 0, n);
            JSONArray rows = new JSONArray(body.toString("UTF-8"));
            String[][] result = new String[rows.length()][];
            for (int i = 0; i < rows.length(); i++) {
                // A row that is not an array throws, and the exception goes to the caller. Rows
                // may differ in length, so each row gets its own array.
                JSONArray row = rows.getJSONArray(i);
                result[i] = new String[row.length()];
                for (int j = 0; j < row.length(); j++)
                    result[i][j] = row.getString(j);
            }
            return result;
        } finally {
            // Runs whether the read and parse succeed or throw.
            conn.disconnect();
        }
    }
}
