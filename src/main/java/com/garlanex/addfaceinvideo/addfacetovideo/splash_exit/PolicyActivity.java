/*
 * Only inflates activity_policy; there is no code-side setup, data or listener, so all content
 * lives in that layout.
 */
package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import android.app.Activity;
import android.os.Bundle;

import com.garlanex.addfaceinvideo.addfacetovideo.R;

/**
 * Home's Policy: shows the app's privacy policy.
 */
public class PolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
