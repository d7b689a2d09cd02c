package com.dormelio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;

/**
 * One news item: the page at the "newsourl" extra under the "name" title, and a button that plays
 * the "videourl" extra when videos are on and the row has one.
 */
public class NewsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspage);
        Intent iparent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(iparent.getStringExtra("name"));

        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(iparent.getStringExtra("newsourl"));

        final String videoUrl = iparent.getStringExtra("videourl");
        // A video url containing "anyType" counts as no video, as in the lists.
        if (iCMSWebservice.ShowVideo && !videoUrl.contains("anyType")) {
            View btnVideo = findViewById(R.id.btn_video);
            btnVideo.setVisibility(View.VISIBLE);
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), VideoActivity.class);
                    i.putExtra("Path", videoUrl);
                    startActivity(i);
                }
            });
        }
    }
}
