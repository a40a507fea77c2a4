/*
 * Shows a list of face themes fetched from a remote list and routes the user's pick to the design
 * screen, with an interstitial ad around the move. onCreate builds the header, a three-tab bar,
 * the list, a bottom thumbnail of the current face and a hidden error banner, then calls
 * loadFaces. loadFaces fills sourceItems with "color" placeholders at once, then replaces them in
 * order as response entries are parsed. refreshList copies sourceItems into displayedItems, the
 * adapter's list, on the UI thread. A pick whose thumbnail file exists goes through the photo edit
 * step first, and a successful design result closes this screen with RESULT_OK.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdListenerAdapter;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.MediaUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import unnamed.ThemeListAdapter;
import unnamed.ThemeItem;
import unnamed.ViewUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

public class ListDesignFaceActivity extends BaseActivity
{

    /**
     * Key and file name of the theme picked on the edit-step path. They are saved at click time so
     * onActivityResult can open the design screen with them once the edit step returns.
     */
    String linkSource;
    String linkIcon;
    /**
     * Request code for the photo edit step.
     */
    final int editPhotoRequestCode = 291;
    /**
     * The list the adapter was built with. Only refreshList changes it, by clearing it and copying
     * all of sourceItems in, so the adapter keeps the same list object.
     */
    ArrayList<ThemeItem> displayedItems = new ArrayList<>();
    ImageView libraryButton;
    InterstitialAd interstitialAd;
    private ImageView backButton;
    TextView titleText;
    AdManager2 adManager;
    FirebaseAnalytics analytics;
    /**
     * Public and static, so they keep the last sizes measured in onCreate. After the swap below,
     * screenWidth is always the shorter side.
     */
    public static int screenWidth;
    public static int screenHeight;
    FrameLayout rootLayout;
    FrameLayout listContainer;
    ListView listView;
    ThemeListAdapter adapter;
    /**
     * Working list that loadFaces fills. An entry whose key is "color" is a placeholder waiting
     * for a response entry.
     */
    ArrayList<ThemeItem> sourceItems = new ArrayList<>();
    /**
     * Banner shown when a successful response holds no themes. It is built in onCreate and starts
     * invisible.
     */
    FrameLayout errorLayer;
    FrameLayout tabBar;
    ArrayList<FrameLayout> tabLayouts = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_design);
        analytics = FirebaseAnalytics.getInstance(this);
        adManager = new AdManager2(this);
        // Splash_Activity.appConfig must already be set when this screen is created, because every
        // ad and analytics branch here reads it.
        adManager.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());

        // Closing a shown ad calls requestAd, so a new ad starts loading for the next pick.
        adManager.setAdListener(new AdListenerAdapter() {
            @Override
            public final void onAdClosed() {
                requestAd();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdOpened() {
            }
        });

        // Starts the first interstitial load, so one may be ready by the time a theme is picked.
        requestAd();
        MyApplication.loadAd(this, findViewById(R.id.frm_ads));
        titleText = findViewById(R.id.title_text);
        titleText.setText("Select Video");
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // On API 26 the orientation is left as declared.
        if (VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();

        // Keep the portrait orientation of the measured sizes
        if (screenWidth > screenHeight) {
            // For example, 1920 x 1080 measured in landscape is stored as width 1080 and height
            // 1920.
            int width = screenWidth;
            screenWidth = screenHeight;
            screenHeight = width;
        }
        rootLayout = findViewById(R.id.root);
        // Appends this screen to the shared trail and resets themeSort to 1, matching the Home tab
        // that starts highlighted.
        AppConfig.screenTrail += ">ListDesign";
        AppConfig.themeSort = 1;
        // The list area starts below the 8% header and fills the rest of the height. At a height
        // of 1920 its top is 153 and its height is 1920 - 153 = 1767.
        listContainer = ViewUtils.createTopFrameLayout(this, (int) (screenHeight * 0.08d), screenWidth, screenHeight - ((int) (screenHeight * 0.08d)));
        listContainer.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.addView(listContainer);
        listView = new ListView(this);
        listContainer.addView(listView);
        // Rows are 90% of SplashStart_Activity.shortSide in both directions. A short side of 1080
        // gives 972 x 972.
        adapter = new ThemeListAdapter(this, displayedItems, (int) (SplashStart_Activity.shortSide * 0.9d), (int) (SplashStart_Activity.shortSide * 0.9d));
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The thumbnail for the picked theme in the current style decides the route. If it
                // exists, it becomes the "body" of the edit step. If it does not, the theme goes
                // straight to the design screen.
                String imagePath = AppPaths.aniThemeFile(displayedItems.get(position).key, "style" + AppConfig.defaultType) + "/thumb.jpg";
                if (MediaUtils.fileExists(imagePath)) {
                    // "color" is the placeholder key from loadFaces. A placeholder still in the
                    // list has no theme yet, so the pick is refused with a toast.
                    if (displayedItems.get(position).key.equals("color")) {
                        Toast.makeText(ListDesignFaceActivity.this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    linkSource = displayedItems.get(position).key;
                    linkIcon = displayedItems.get(position).fileName;
                    final Intent intent = new Intent(ListDesignFaceActivity.this, EditNewPhotoActivity.class);
                    intent.putExtra("body", imagePath);
                    intent.putExtra("source", displayedItems.get(position).key);
                    intent.putExtra("face", AppConfig.facePath);
                    // With the AdMob flag at 1, the edit screen starts first and an already loaded
                    // interstitial is shown over it. With no loaded ad, only the edit screen
                    // opens.
                    if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
                        startActivityForResult(intent, editPhotoRequestCode);
                        if (adManager != null && adManager.delegate.isLoaded()) {
                            adManager.delegate.show();
                            return;
                        }
                        return;
                    }
                    // Otherwise a new interstitial is built on each pick. The edit screen starts
                    // only from onInterstitialDismissed or onError, so the user moves on after the
                    // ad is closed or fails to load.
                    interstitialAd = new InterstitialAd(ListDesignFaceActivity.this, Splash_Activity.appConfig.getFbInter());
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public final void onInterstitialDisplayed(Ad ad) {
                            Log.e("hello", "Interstitial ad displayed.");
                        }

                        @Override
                        public final void onInterstitialDismissed(Ad ad) {
                            if (intent != null) {
                                startActivityForResult(intent, editPhotoRequestCode);
                            }
                        }

                        @Override
                        public final void onError(Ad ad, AdError adError) {
                            Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            if (intent != null) {
                                startActivityForResult(intent, editPhotoRequestCode);
                            }
                            // Logs the failure to analytics with the ad id, after the edit screen
                            // has already been started.
                            Bundle bundle = new Bundle();
                            bundle.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                            analytics.logEvent("FbInterError", bundle);
                        }

                        @Override
                        public final void onAdLoaded(Ad ad) {
                            Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                            ((InterstitialAd) ad).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                            analytics.logEvent("FbInterLoaded", bundle);
                        }

                        @Override
                        public final void onAdClicked(Ad ad) {
                            Log.d("hello", "Interstitial ad clicked!");
                        }

                        @Override
                        public final void onLoggingImpression(Ad ad) {
                            Log.d("hello", "Interstitial ad impression logged!");
                        }
                    });
                    interstitialAd.loadAd();
                    // Marks the start of the load in analytics. The load itself finishes later in
                    // the listener callbacks.
                    Bundle bundle = new Bundle();
                    bundle.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                    analytics.logEvent("FbInterLoading", bundle);
                    return;
                }
                if (displayedItems.get(position).key.equals("color")) {
                    Toast.makeText(ListDesignFaceActivity.this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This route has no edit step, so the design screen gets the plain face as the
                // edited face.
                AppConfig.editedFacePath = AppConfig.facePath;
                Intent designIntent = new Intent(ListDesignFaceActivity.this, DesignFaceActivity.class);
                designIntent.putExtra("linksource", displayedItems.get(position).key);
                designIntent.putExtra("linkicon", displayedItems.get(position).fileName);
                // Request code 100 is matched in onActivityResult, where a RESULT_OK closes this
                // screen too.
                startActivityForResult(designIntent, 100);
            }
        });
        // Header strip of 8% of the height across the full width, behind the tab bar.
        FrameLayout header = new FrameLayout(this);
        LayoutParams headerParams = new LayoutParams(screenWidth, (int) (screenHeight * 0.08d));
        headerParams.gravity = Gravity.TOP;
        header.setLayoutParams(headerParams);
        rootLayout.addView(header);
        header.setBackgroundResource(R.drawable.bg_header);
        // Tab bar at the very top, 7.5% tall. It is added after the header, so it draws above the
        // header in the root FrameLayout.
        tabBar = ViewUtils.createTopFrameLayout(this, (int) (screenHeight * 0.0d), screenWidth, (int) (screenHeight * 0.075d));
        tabBar.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.addView(tabBar);
        FrameLayout homeTabFrame = new FrameLayout(this);
        // Three tabs, each a third of the width, placed LEFT, CENTER and RIGHT.
        LayoutParams homeTabParams = new LayoutParams(screenWidth / 3, (int) (screenHeight * 0.08d));
        homeTabParams.gravity = Gravity.LEFT;
        homeTabFrame.setLayoutParams(homeTabParams);
        tabBar.addView(homeTabFrame);
        TextView homeTab = new TextView(this);
        // WRAP_CONTENT both ways, centering the label in its third. These params are shared
        // by all three labels.
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        homeTab.setText("Home");
        homeTab.setLayoutParams(labelParams);
        homeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        homeTab.setTextColor(Color.parseColor("#aaaaaa"));
        homeTabFrame.addView(homeTab);
        FrameLayout popularTabFrame = new FrameLayout(this);
        LayoutParams popularTabParams = new LayoutParams(screenWidth / 3, (int) (screenHeight * 0.08d));
        popularTabParams.gravity = Gravity.CENTER;
        popularTabFrame.setLayoutParams(popularTabParams);
        tabBar.addView(popularTabFrame);
        TextView popularTab = new TextView(this);
        popularTab.setText("Popular");
        popularTab.setLayoutParams(labelParams);
        popularTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        popularTab.setTextColor(Color.parseColor("#aaaaaa"));
        popularTabFrame.addView(popularTab);
        FrameLayout favoriteTabFrame = new FrameLayout(this);
        LayoutParams favoriteTabParams = new LayoutParams(screenWidth / 3, (int) (screenHeight * 0.08d));
        favoriteTabParams.gravity = Gravity.RIGHT;
        favoriteTabFrame.setLayoutParams(favoriteTabParams);
        tabBar.addView(favoriteTabFrame);
        TextView favoriteTab = new TextView(this);
        favoriteTab.setText("Favorite");
        favoriteTab.setLayoutParams(labelParams);
        favoriteTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        favoriteTab.setTextColor(Color.parseColor("#aaaaaa"));
        favoriteTabFrame.addView(favoriteTab);
        FrameLayout leftSeparator = new FrameLayout(this);
        // Separator bars are 0.6% of the short side wide and 4% tall. That is 6 x 43 px at a short
        // side of 1080.
        LayoutParams leftSeparatorParams = new LayoutParams((int) (SplashStart_Activity.shortSide * 0.006d), (int) (SplashStart_Activity.shortSide * 0.04d));
        leftSeparator.setBackgroundColor(Color.parseColor("#c8c8c8"));
        // Centers the thin separator on the one-third boundary. With width 1080 and shortSide 1080
        // the bar is 6 px wide and its left margin is 360 - 3 = 357.
        leftSeparatorParams.leftMargin = (int) ((screenWidth / 3) - (SplashStart_Activity.shortSide * 0.003d));
        leftSeparatorParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftSeparator.setLayoutParams(leftSeparatorParams);
        tabBar.addView(leftSeparator);
        FrameLayout rightSeparator = new FrameLayout(this);
        LayoutParams rightSeparatorParams = new LayoutParams((int) (SplashStart_Activity.shortSide * 0.006d), (int) (SplashStart_Activity.shortSide * 0.04d));
        rightSeparator.setBackgroundColor(Color.parseColor("#c8c8c8"));
        // Mirror of the first separator at the two-thirds boundary, measured from the right.
        rightSeparatorParams.rightMargin = (int) ((screenWidth / 3) - (SplashStart_Activity.shortSide * 0.003d));
        rightSeparatorParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightSeparator.setLayoutParams(rightSeparatorParams);
        tabBar.addView(rightSeparator);
        // Home starts highlighted, which matches the themeSort of 1 set earlier in onCreate.
        homeTab.setTextColor(Color.parseColor("#EF8604"));
        // Each tab highlights only itself, empties the list, sets AppConfig.themeSort (1 Home, 2
        // Popular, 3 Favorite) and reloads. loadFaces refills placeholders right away, so the
        // empty list lasts only an instant. This file itself never reads themeSort.
        homeTab.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                homeTab.setTextColor(Color.parseColor("#EF8604"));
                popularTab.setTextColor(Color.parseColor("#aaaaaa"));
                favoriteTab.setTextColor(Color.parseColor("#aaaaaa"));
                sourceItems.clear();
                refreshList();
                adapter.notifyDataSetChanged();
                AppConfig.themeSort = 1;
                loadFaces();
            }
        });
        popularTab.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                homeTab.setTextColor(Color.parseColor("#aaaaaa"));
                popularTab.setTextColor(Color.parseColor("#EF8604"));
                favoriteTab.setTextColor(Color.parseColor("#aaaaaa"));
                sourceItems.clear();
                refreshList();
                adapter.notifyDataSetChanged();
                AppConfig.themeSort = 2;
                loadFaces();
            }
        });
        favoriteTab.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                homeTab.setTextColor(Color.parseColor("#aaaaaa"));
                popularTab.setTextColor(Color.parseColor("#aaaaaa"));
                favoriteTab.setTextColor(Color.parseColor("#EF8604"));
                sourceItems.clear();
                refreshList();
                adapter.notifyDataSetChanged();
                AppConfig.themeSort = 3;
                loadFaces();
            }
        });
        try {
            // The face is decoded downsampled (300 is passed to the decoder) and the mask asset is
            // drawn over it. Any exception, such as a missing face file, is swallowed and leaves
            // the screen without the library button.
            Bitmap faceBitmap = MediaUtils.decodeSampledBitmap(AppConfig.facePath, 300);
            Bitmap markedBitmap = MediaUtils.drawBitmapOver(faceBitmap, MediaUtils.decodeAssetBitmap(this, "mask/show_mark.png"));
            libraryButton = new ImageView(this);
            libraryButton.setImageBitmap(markedBitmap);
            // Square of 28% of the height (537 px at 1920), bottom-centered.
            LayoutParams libraryParams = new LayoutParams((int) (screenHeight * 0.28d), (int) (screenHeight * 0.28d));
            libraryParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The 1% bottom margin keeps the square just off the screen edge: 19 px at a height of
            // 1920.
            libraryParams.bottomMargin = (int) (screenHeight * 0.01d);
            libraryButton.setLayoutParams(libraryParams);
            rootLayout.addView(libraryButton);
            libraryButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startActivity(new Intent(ListDesignFaceActivity.this, LibraryFaceActivity.class));
                }
            });
        } catch (Exception ignored) {
        }
        // Red banner at 60% alpha, 17% from the top. It becomes visible only when a
        // successful response holds an empty list.
        errorLayer = ViewUtils.createTopFrameLayout(this, (int) (screenHeight * 0.17d), screenWidth, (int) (screenHeight * 0.05d));
        rootLayout.addView(errorLayer);
        FrameLayout errorBackground = ViewUtils.createTopFrameLayout(this, 0, screenWidth, (int) (screenHeight * 0.05d));
        errorBackground.setBackgroundColor(Color.RED);
        errorBackground.setAlpha(0.6f);
        errorLayer.addView(errorBackground);
        errorLayer.setVisibility(View.INVISIBLE);
        TextView errorText = ViewUtils.createTextView(this, 0);
        // The setTextAppearance(int) overload exists only from API 23. Older devices use the
        // Context overload, and there with the Small style instead of Medium.
        if (VERSION.SDK_INT < 23) {
            errorText.setTextAppearance(this, android.R.style.TextAppearance_Small);
        } else {
            errorText.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        errorText.setTextColor(Color.WHITE);
        errorText.setText("Can't connect! Check your connect internet");
        errorLayer.addView(errorText);
        // First load for the default tab. The tab handlers repeat it on each switch.
        loadFaces();
        rootLayout.setBackgroundColor(getResources().getColor(R.color.Black));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A missing or nonexistent edited file falls back to the user's own face.
        if (requestCode == editPhotoRequestCode && resultCode == RESULT_OK) {
            // Reads the edited face path returned by the edit step. The existence check below
            // decides whether it is used.
            String editedFacePath = intent.getStringExtra("face_edit");
            if (MediaUtils.fileExists(editedFacePath)) {
                AppConfig.editedFacePath = editedFacePath;

            } else {
                AppConfig.editedFacePath = AppConfig.facePath;
            }
            // Continues to the design screen with the theme saved at click time, so it requires
            // linkSource and linkIcon from that click.
            Intent designIntent = new Intent(this, DesignFaceActivity.class);
            designIntent.putExtra("linksource", linkSource);
            designIntent.putExtra("linkicon", linkIcon);
            startActivityForResult(designIntent, 100);
        }
        // A successful design result is passed up as RESULT_OK and this screen finishes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows 30 placeholders at once, then requests the theme list with Volley and swaps each
     * parsed entry into the next placeholder. Nothing is returned. All updates reach the adapter
     * through refreshList.
     */
    public final void loadFaces() {
        if (sourceItems != null) {
            sourceItems.clear();
        }
        // Thirty placeholder rows, so the list has height before the response arrives. Picking one
        // shows the toast in the click handler.
        for (int i = 0; i < 30; i++) {
            sourceItems.add(new ThemeItem("color", "color"));
        }
        refreshList();
        try {
            // Volley delivers onResponse and onErrorResponse on the main thread, so the views
            // below can be changed directly.
            Volley.newRequestQueue(this).add(new StringRequest(AppPaths.funnyCameraThemeListUrl(), new Response.Listener() {
                @Override
                public final void onResponse(Object obj) {
                    try {
                        JSONObject response = new JSONObject((String) obj);
                        ArrayList faceList = new ArrayList();
                        // Only a "success" of 1 is parsed. Any other value leaves the placeholders
                        // in place.
                        if (response.getInt("success") == 1) {
                            JSONArray faces = response.getJSONArray("table_face_funny");
                            Environment.getExternalStorageDirectory().getPath();
                            int i = 0;
                            while (i < faces.length()) {
                                // getString throws JSONException when a field is absent. The catch
                                // at the end then ends parsing before any slot is replaced, so no
                                // entry from this response is shown.
                                JSONObject face = faces.getJSONObject(i);
                                String id = face.getString("id");
                                String icon = face.getString("icon");
                                String link = face.getString("link");
                                String lock = face.getString("lock");
                                String youtube = face.getString("youtube");
                                String textName = face.getString("text_name");
                                String downloadCount = face.getString("download_count");
                                String sizeMb = face.getString("size_mb");
                                // Called once per entry, before that entry is added to faceList.
                                AppPaths.ensureDirectories();
                                HashMap faceFields = new HashMap();
                                faceFields.put("id", id);
                                faceFields.put("icon", icon);
                                faceFields.put("link", link);
                                faceFields.put("lock", lock);
                                faceFields.put("youtube", youtube);
                                faceFields.put("text_name", textName);
                                faceFields.put("download_count", downloadCount);
                                faceFields.put("size_mb", sizeMb);
                                faceList.add(faceFields);
                                Log.e("list", "doInBackground: " + faceList);
                                i++;
                            }
                            int scanStart = 0;
                            // A successful but empty list shows the red banner, and the
                            // placeholders stay in the list.
                            if (faceList.size() == 0) {
                                errorLayer.setVisibility(View.VISIBLE);
                                return;
                            }
                            // A non-empty list shows the list and hides the banner in case an
                            // earlier load showed it.
                            listView.setVisibility(View.VISIBLE);
                            errorLayer.setVisibility(View.INVISIBLE);
                            int faceIndex = 0;
                            while (faceIndex < faceList.size()) {
                                String link = (String) ((HashMap) faceList.get(faceIndex)).get("link");
                                String icon = (String) ((HashMap) faceList.get(faceIndex)).get("icon");
                                String lock = (String) ((HashMap) faceList.get(faceIndex)).get("lock");
                                String youtube = (String) ((HashMap) faceList.get(faceIndex)).get("youtube");
                                String textName = (String) ((HashMap) faceList.get(faceIndex)).get("text_name");
                                String downloadCount = (String) ((HashMap) faceList.get(faceIndex)).get("download_count");
                                String sizeMb = (String) ((HashMap) faceList.get(faceIndex)).get("size_mb");
                                Log.e("product", "onPostExecute: " + sourceItems);
                                int filledSlot = -1;
                                // Fill the first placeholder slot; append when none is left
                                for (int slot = scanStart; slot < sourceItems.size(); slot++) {
                                    if (sourceItems.get(slot).key.equals("color")) {
                                        sourceItems.set(slot, new ThemeItem(link, icon, lock, youtube, textName, downloadCount, sizeMb));
                                        // Each replacement posts a full copy to the adapter, so
                                        // rows appear one by one as they are filled.
                                        refreshList();
                                        filledSlot = slot;
                                        break;
                                    }
                                }
                                if (filledSlot == -1) {
                                    sourceItems.add(new ThemeItem(link, icon, lock, youtube, textName, downloadCount, sizeMb));
                                    refreshList();
                                }
                                faceIndex++;
                                scanStart = 0;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    Log.e("volley", "onErrorResponse: " + error.toString());
                }
            }) {
                @Override
                public final Map<String, String> getParams() {
                    // Sends the current style number as the "style" parameter of the request.
                    HashMap hashMap = new HashMap();
                    hashMap.put("style", "" + AppConfig.defaultType);
                    return hashMap;
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or queueing the request. Parsing errors are
            // caught inside onResponse instead.
            e.printStackTrace();
        }
    }

    /**
     * Copies sourceItems into displayedItems and notifies the adapter. Posting through
     * runOnUiThread lets it be called from any thread, and any exception inside is swallowed.
     */
    public final void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    displayedItems.clear();
                    displayedItems.addAll(sourceItems);
                    adapter.notifyDataSetChanged();
                    Log.e("print", "run: " + displayedItems.size());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Loads only when no ad is ready. Repeated calls from onCreate and onAdClosed therefore never
     * replace an ad that is waiting to be shown.
     */
    final void requestAd() {
        if (adManager != null && !adManager.delegate.isLoaded()) {
            adManager.loadAd(new AdRequest.AdRequestBuilder().build());
        }
    }
}
