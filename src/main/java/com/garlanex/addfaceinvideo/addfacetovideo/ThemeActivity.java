/*
 * Shows a full-screen grid of themes in two columns below a header bar, both sized from the screen
 * width. onCreate records the screen size in static fields and creates the adapter over an empty
 * themes list. It hides the grid, shows a progress dialog, and hands the list and grid to a
 * background loader. Back returns RESULT_OK to the caller.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.ProgressDialogHelper;
import unnamed.ThemeSlideshowLoader;
import unnamed.ThemeItem;
import unnamed.ThemeAdapter;
import unnamed.MediaUtils;

public class ThemeActivity extends Activity {
    GridView gridView;
    ArrayList<ThemeItem> themes = new ArrayList<>();
    /**
     * These statics keep the values from the most recent onCreate and stay 0 or null until one has
     * run.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static ThemeAdapter themeAdapter;
    FrameLayout container;


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        container = (FrameLayout) findViewById(R.id.container);
        gridView = new GridView(this);
        // The header height is screenWidth * 219 / 1440, multiplied first because 219 / 1440 alone
        // truncates to 0. A 1080-wide screen gives 164 px, and the grid takes the full width and
        // the rest of the height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight - screenWidth * 219 / 1440);
        layoutParams.gravity = Gravity.TOP;
        // The top margin equals the header height, so the grid starts just below the header.
        layoutParams.topMargin = screenWidth * 219 / 1440;
        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(2);
        container.addView(gridView);
        // The header is added after the grid, so the FrameLayout draws it on top.
        FrameLayout frameLayout = MediaUtils.createTopFrameLayout(this, 0, screenWidth, screenWidth * 219 / 1440);
        frameLayout.setBackgroundResource(R.drawable.top_autobg);
        container.addView(frameLayout);
        // The grid starts hidden. The loader is given gridView along with the list it fills.
        gridView.setVisibility(View.INVISIBLE);
        // Each cell is screenWidth / 2 square to match the two columns, so a 1080-wide screen
        // gives 540 x 540 cells.
        themeAdapter = new ThemeAdapter(this,themes,screenWidth/2,screenWidth/2);
        gridView.setAdapter(themeAdapter);
        ProgressDialogHelper.showProgress(this, "Please Wait..", true).show();
        new ThemeSlideshowLoader(this,themes,gridView).execute(new String[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //set result code to return previous view controller
        setResult(RESULT_OK, intent);
        finish();
    }
}
