/*
 * Shows a confirm-exit screen whose two buttons both finish it. The caller tells them apart by the
 * result code, and system Back finishes with the default cancelled result, just like Cancel.
 */
package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garlanex.addfaceinvideo.addfacetovideo.R;

/**
 * Asked from home's Back (request 1010). OK returns RESULT_OK, which closes home; Cancel returns to
 * it.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has to be set before finish() so the caller receives it.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
