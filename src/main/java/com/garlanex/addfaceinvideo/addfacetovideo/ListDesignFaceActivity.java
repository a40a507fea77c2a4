package com.garlanex.addfaceinvideo.addfacetovideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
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

/**
 * Screen listing face themes under three tabs (Home, Popular, Favorite). Items start as 30 "color"
 * placeholders, which are replaced in place as the server list arrives. Tapping a placeholder only
 * shows a toast.
 */
public class ListDesignFaceActivity extends BaseActivity
{

    String linkSource;
    String linkIcon;
    /**
     * Request code for the photo edit step. onActivityResult compares against the literal 291, not
     * this field.
     */
    final int requestCode = 291;
    ArrayList<ThemeItem> displayedItems = new ArrayList<>();
    ImageView libraryButton;
    InterstitialAd interstitialAd;
    private ImageView backButton;
    TextView titleText;
    AdManager2 adManager;
    FirebaseAnalytics analytics;
    /**
     * Static, and always stored in portrait order (width is the shorter side), so screens that
     * read them get the same orientation however this activity was measured.
     */
    public static int screenWidth;
    public static int screenHeight;
    FrameLayout rootLayout;
    FrameLayout listContainer;
    ListView listView;
    ThemeListAdapter adapter;
    ArrayList<ThemeItem> sourceItems = new ArrayList<>();
    FrameLayout errorLayer;
    FrameLayout tabBar;
    ArrayList<FrameLayout> tabLayouts = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_design);
        analytics = FirebaseAnalytics.getInstance(this);
        adManager = new AdManager2(this);
        adManager.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());

        adManager.setAdListener(new AdListenerAdapter() {
            @Override
            public final void onAdClosed() {
                // Reload after each close so the next item tap can show an interstitial.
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

        requestAd();
        MyApplication.loadAd(this, (FrameLayout) findViewById(R.id.frm_ads));
        titleText = findViewById(R.id.title_text);
        titleText.setText("Select Video");
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // 1 is SCREEN_ORIENTATION_PORTRAIT. On API 26 the orientation is left as declared.
        if (VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();

        // Keep the portrait orientation of the measured sizes
        if (screenWidth > screenHeight) {
            // For example, 1920x1080 measured in landscape becomes 1080x1920.
            int width = screenWidth;
            screenWidth = screenHeight;
            screenHeight = width;
        }
        rootLayout = (FrameLayout) findViewById(R.id.root);
        AppConfig.emptyText += ">ListDesign";
        AppConfig.themeSort = 1;
        // The list area starts below the 8% header and takes the rest of the height. At 1920 px
        // high the top is (int)153.6 = 153 and the height is 1920 - 153 = 1767.
        listContainer = ViewUtils.createTopFrameLayout(this, (int) (((double) screenHeight) * 0.08d), screenWidth, screenHeight - ((int) (((double) screenHeight) * 0.08d)));
        listContainer.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.addView(listContainer);
        listView = new ListView(this);
        listContainer.addView(listView);
        // Cells are square at 90% of the short side, e.g. 972x972 when shortSide is 1080.
        adapter = new ThemeListAdapter(this, displayedItems, (int) (((double) SplashStart_Activity.shortSide) * 0.9d), (int) (((double) SplashStart_Activity.shortSide) * 0.9d));
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Whether the thumbnail exists decides the flow. A downloaded theme goes through
                // the photo editor first (request 291); otherwise it goes straight to
                // DesignFaceActivity (request 100).
                String imagePath = AppPaths.aniThemeFile(displayedItems.get(i).key, "style" + AppConfig.defaultType) + "/thumb.jpg";
                if (MediaUtils.fileExists(imagePath)) {
                    // Placeholders are checked in both branches, since they keep key "color" until
                    // the server list replaces them.
                    if (displayedItems.get(i).key.equals("color")) {
                        Toast.makeText(ListDesignFaceActivity.this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Kept in fields because onActivityResult for request 291 forwards them to
                    // DesignFaceActivity.
                    linkSource = displayedItems.get(i).key;
                    linkIcon = displayedItems.get(i).fileName;
                    final Intent intent = new Intent(ListDesignFaceActivity.this, EditNewPhotoActivity.class);
                    intent.putExtra("body", imagePath);
                    intent.putExtra("source", displayedItems.get(i).key);
                    intent.putExtra("face", AppConfig.facePath);
                    final ListDesignFaceActivity activity = ListDesignFaceActivity.this;
                    if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
                        // With AdMob the editor is started first, and the interstitial is shown
                        // over it only if already loaded. If it isn't loaded, the editor opens
                        // without an ad.
                        activity.startActivityForResult(intent, 291);
                        if (adManager != null && adManager.delegate.isLoaded()) {
                            adManager.delegate.show();
                            return;
                        }
                        return;
                    }
                    // On the Facebook path the editor opens only from onInterstitialDismissed or
                    // onError, so the ad must reach one of those for the tap to lead anywhere.
                    interstitialAd = new InterstitialAd(activity, Splash_Activity.appConfig.getFbInter());
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public final void onInterstitialDisplayed(Ad ad) {
                            Log.e("hello", "Interstitial ad displayed.");
                        }

                        @Override
                        public final void onInterstitialDismissed(Ad ad) {
                            if (intent != null) {
                                activity.startActivityForResult(intent, 291);
                            }
                        }

                        @Override
                        public final void onError(Ad ad, AdError adError) {
                            Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            if (intent != null) {
                                activity.startActivityForResult(intent, 291);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                            analytics.logEvent("FbInterError", bundle);
                        }

                        @Override
                        public final void onAdLoaded(Ad ad) {
                            Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                            // Shown as soon as it loads; dismissing it then starts the editor.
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
                    Bundle bundle = new Bundle();
                    bundle.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                    analytics.logEvent("FbInterLoading", bundle);
                    return;
                }
                if (displayedItems.get(i).key.equals("color")) {
                    Toast.makeText(ListDesignFaceActivity.this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No edited face exists on this path, so the user's own face path is used.
                AppConfig.editedFacePath = AppConfig.facePath;
                Intent intent2 = new Intent(ListDesignFaceActivity.this, DesignFaceActivity.class);
                intent2.putExtra("linksource", displayedItems.get(i).key);
                intent2.putExtra("linkicon", displayedItems.get(i).fileName);
                startActivityForResult(intent2, 100);
            }
        });
        FrameLayout frameLayout = new FrameLayout(this);
        LayoutParams layoutParams = new LayoutParams(screenWidth, (int) (((double) screenHeight) * 0.08d));
        // 48 is Gravity.TOP.
        layoutParams.gravity = 48;
        frameLayout.setLayoutParams(layoutParams);
        rootLayout.addView(frameLayout);
        frameLayout.setBackgroundResource(R.drawable.bg_header);
        // The tab bar sits at the top, 7.5% of the height (144 px at 1920), over the 8% header
        // background.
        tabBar = ViewUtils.createTopFrameLayout(this, (int) (((double) screenHeight) * 0.0d), screenWidth, (int) (((double) screenHeight) * 0.075d));
        tabBar.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.addView(tabBar);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // Three tabs, each a third of the width, placed LEFT (3), CENTER (17) and RIGHT (5).
        LayoutParams layoutParams2 = new LayoutParams(screenWidth / 3, (int) (((double) screenHeight) * 0.08d));
        layoutParams2.gravity = 3;
        frameLayout2.setLayoutParams(layoutParams2);
        tabBar.addView(frameLayout2);
        TextView homeTab = new TextView(this);
        // WRAP_CONTENT both ways, and 17 centers the label in its third. These params are shared
        // by all three labels.
        LayoutParams layoutParams3 = new LayoutParams(-2, -2);
        layoutParams3.gravity = 17;
        homeTab.setText("Home");
        homeTab.setLayoutParams(layoutParams3);
        // Unit 2 is COMPLEX_UNIT_SP.
        homeTab.setTextSize(2, 16.0f);
        homeTab.setTextColor(Color.parseColor("#aaaaaa"));
        frameLayout2.addView(homeTab);
        FrameLayout frameLayout3 = new FrameLayout(this);
        LayoutParams layoutParams4 = new LayoutParams(screenWidth / 3, (int) (((double) screenHeight) * 0.08d));
        layoutParams4.gravity = 17;
        frameLayout3.setLayoutParams(layoutParams4);
        tabBar.addView(frameLayout3);
        TextView popularTab = new TextView(this);
        popularTab.setText("Popular");
        popularTab.setLayoutParams(layoutParams3);
        popularTab.setTextSize(2, 16.0f);
        popularTab.setTextColor(Color.parseColor("#aaaaaa"));
        frameLayout3.addView(popularTab);
        FrameLayout frameLayout4 = new FrameLayout(this);
        LayoutParams layoutParams5 = new LayoutParams(screenWidth / 3, (int) (((double) screenHeight) * 0.08d));
        layoutParams5.gravity = 5;
        frameLayout4.setLayoutParams(layoutParams5);
        tabBar.addView(frameLayout4);
        TextView favoriteTab = new TextView(this);
        favoriteTab.setText("Favorite");
        favoriteTab.setLayoutParams(layoutParams3);
        favoriteTab.setTextSize(2, 16.0f);
        favoriteTab.setTextColor(Color.parseColor("#aaaaaa"));
        frameLayout4.addView(favoriteTab);
        FrameLayout frameLayout5 = new FrameLayout(this);
        LayoutParams layoutParams6 = new LayoutParams((int) (((double) SplashStart_Activity.shortSide) * 0.006d), (int) (((double) SplashStart_Activity.shortSide) * 0.04d));
        frameLayout5.setBackgroundColor(Color.parseColor("#c8c8c8"));
        // Centers the thin separator on the one-third boundary. With width 1080 and shortSide 1080
        // the bar is 6 px wide and its left margin is 360 - 3 = 357. Gravity 19 is
        // LEFT|CENTER_VERTICAL.
        layoutParams6.leftMargin = (int) (((double) (screenWidth / 3)) - (((double) SplashStart_Activity.shortSide) * 0.003d));
        layoutParams6.gravity = 19;
        frameLayout5.setLayoutParams(layoutParams6);
        tabBar.addView(frameLayout5);
        FrameLayout frameLayout6 = new FrameLayout(this);
        LayoutParams layoutParams7 = new LayoutParams((int) (((double) SplashStart_Activity.shortSide) * 0.006d), (int) (((double) SplashStart_Activity.shortSide) * 0.04d));
        frameLayout6.setBackgroundColor(Color.parseColor("#c8c8c8"));
        // Mirror of the first separator at the two-thirds boundary, measured from the right. 21 is
        // RIGHT|CENTER_VERTICAL.
        layoutParams7.rightMargin = (int) (((double) (screenWidth / 3)) - (((double) SplashStart_Activity.shortSide) * 0.003d));
        layoutParams7.gravity = 21;
        frameLayout6.setLayoutParams(layoutParams7);
        tabBar.addView(frameLayout6);
        // Home starts highlighted, matching themeSort = 1 set above.
        homeTab.setTextColor(Color.parseColor("#EF8604"));
        homeTab.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                homeTab.setTextColor(Color.parseColor("#EF8604"));
                popularTab.setTextColor(Color.parseColor("#aaaaaa"));
                favoriteTab.setTextColor(Color.parseColor("#aaaaaa"));
                // The list is emptied first so the old tab's items disappear before loadFaces
                // refills placeholders. themeSort changes before the new request is queued.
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
        // Any failure while building the face preview skips the library button entirely; the rest
        // of the screen still builds.
        try {
            Bitmap decodeSampledBitmap = MediaUtils.decodeSampledBitmap(AppConfig.facePath, 300);
            Bitmap markedBitmap = MediaUtils.drawBitmapOver(decodeSampledBitmap, MediaUtils.decodeAssetBitmap(this, "mask/show_mark.png"));
            libraryButton = new ImageView(this);
            libraryButton.setImageBitmap(markedBitmap);
            // Square of 28% of the height (537 px at 1920), bottom-centered (81 is
            // BOTTOM|CENTER_HORIZONTAL).
            LayoutParams layoutParams8 = new LayoutParams((int) (((double) screenHeight) * 0.28d), (int) (((double) screenHeight) * 0.28d));
            layoutParams8.gravity = 81;
            layoutParams8.bottomMargin = (int) (((double) screenHeight) * 0.01d);
            libraryButton.setLayoutParams(layoutParams8);
            rootLayout.addView(libraryButton);
            libraryButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startActivity(new Intent(ListDesignFaceActivity.this, LibraryFaceActivity.class));
                }
            });
        } catch (Exception ignored) {
        }
        // Red (-65536) banner at 60% alpha, 17% from the top. It becomes visible only when a
        // successful response holds an empty list.
        errorLayer = ViewUtils.createTopFrameLayout(this, (int) (((double) screenHeight) * 0.17d), screenWidth, (int) (((double) screenHeight) * 0.05d));
        rootLayout.addView(errorLayer);
        FrameLayout createTopFrameLayout = ViewUtils.createTopFrameLayout(this, 0, screenWidth, (int) (((double) screenHeight) * 0.05d));
        createTopFrameLayout.setBackgroundColor(-65536);
        createTopFrameLayout.setAlpha(0.6f);
        errorLayer.addView(createTopFrameLayout);
        errorLayer.setVisibility(View.INVISIBLE);
        TextView createTextView = ViewUtils.createTextView(this, 0);
        if (VERSION.SDK_INT < 23) {
            createTextView.setTextAppearance(this, android.R.style.TextAppearance_Small);
        } else {
            createTextView.setTextAppearance(16973892);
        }
        createTextView.setTextColor(-1);
        createTextView.setText("Can't connect! Check your connect internet");
        errorLayer.addView(createTextView);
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
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK. A missing or nonexistent edited file falls back to the user's own face.
        if (i == 291 && i2 == -1) {
            String stringExtra = intent.getStringExtra("face_edit");
            if (MediaUtils.fileExists(stringExtra)) {
                AppConfig.editedFacePath = stringExtra;

            } else {
                AppConfig.editedFacePath = AppConfig.facePath;
            }
            Intent intent2 = new Intent(this, DesignFaceActivity.class);
            intent2.putExtra("linksource", linkSource);
            intent2.putExtra("linkicon", linkIcon);
            startActivityForResult(intent2, 100);
        }
        // When the design screen finishes with RESULT_OK, this list closes too and passes
        // RESULT_OK back.
        if (i == 100 && i2 == -1) {
            setResult(-1);
            finish();
        }
    }

    /**
     * Resets the list to 30 placeholders, then requests the theme list for the current
     * defaultType. A network error is only logged, so the placeholders stay.
     */
    public final void loadFaces() {
        if (sourceItems != null) {
            sourceItems.clear();
        }
        for (int i = 0; i < 30; i++) {
            sourceItems.add(new ThemeItem("color", "color"));
        }
        refreshList();
        try {
            Volley.newRequestQueue(this).add(new StringRequest(AppPaths.funnyCameraThemeListUrl(), new Response.Listener() {
                @Override
                public final void onResponse(Object obj) {
                    String str = (String) obj;
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        ArrayList arrayList = new ArrayList();
                        // Any "success" other than 1 leaves the placeholders. A missing field
                        // throws, and the catch drops the whole response before any item is
                        // merged.
                        if (jSONObject.getInt("success") == 1) {
                            JSONArray jSONArray = jSONObject.getJSONArray("table_face_funny");
                            Environment.getExternalStorageDirectory().getPath();
                            int i = 0;
                            while (i < jSONArray.length()) {
                                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                String string = jSONObject2.getString("id");
                                String string2 = jSONObject2.getString("icon");
                                String string3 = jSONObject2.getString("link");
                                String string4 = jSONObject2.getString("lock");
                                String string5 = jSONObject2.getString("youtube");
                                String string6 = jSONObject2.getString("text_name");
                                String string7 = jSONObject2.getString("download_count");
                                String string8 = jSONObject2.getString("size_mb");
                                AppPaths.ensureDirectories();
                                HashMap hashMap = new HashMap();
                                hashMap.put("id", string);
                                hashMap.put("icon", string2);
                                hashMap.put("link", string3);
                                hashMap.put("lock", string4);
                                hashMap.put("youtube", string5);
                                hashMap.put("text_name", string6);
                                hashMap.put("download_count", string7);
                                hashMap.put("size_mb", string8);
                                arrayList.add(hashMap);
                                Log.e("list", "doInBackground: " + arrayList);
                                i++;
                            }
                            int i2 = 0;
                            if (arrayList.size() == 0) {
                                errorLayer.setVisibility(View.VISIBLE);
                                return;
                            }
                            listView.setVisibility(View.VISIBLE);
                            errorLayer.setVisibility(View.INVISIBLE);
                            // The scan restarts at 0 for every item, but filled slots no longer
                            // have key "color", so items take placeholders in order. With 40 items
                            // the first 30 replace placeholders and the last 10 are appended; with
                            // fewer than 30 the remaining slots stay placeholders.
                            int i3 = 0;
                            while (i3 < arrayList.size()) {
                                String str8 = (String) ((HashMap) arrayList.get(i3)).get("link");
                                String str9 = (String) ((HashMap) arrayList.get(i3)).get("icon");
                                String str10 = (String) ((HashMap) arrayList.get(i3)).get("lock");
                                String str11 = (String) ((HashMap) arrayList.get(i3)).get("youtube");
                                String str12 = (String) ((HashMap) arrayList.get(i3)).get("text_name");
                                String str13 = (String) ((HashMap) arrayList.get(i3)).get("download_count");
                                String str14 = (String) ((HashMap) arrayList.get(i3)).get("size_mb");
                                Log.e("product", "onPostExecute: " + sourceItems);
                                int i4 = -1;
                                // Fill the first placeholder slot; append when none is left
                                for (int i5 = i2; i5 < sourceItems.size(); i5++) {
                                    if (sourceItems.get(i5).key.equals("color")) {
                                        ThemeItem item = new ThemeItem(str8, str9, str10, str11, str12, str13, str14);
                                        sourceItems.set(i5, item);
                                        refreshList();
                                        i4 = i5;
                                        break;
                                    }
                                }
                                if (i4 == -1) {
                                    ThemeItem item2 = new ThemeItem(str8, str9, str10, str11, str12, str13, str14);
                                    sourceItems.add(item2);
                                    refreshList();
                                }
                                i3++;
                                i2 = 0;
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
                    HashMap hashMap = new HashMap();
                    hashMap.put("style", "" + AppConfig.defaultType);
                    return hashMap;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies sourceItems into the adapter's list on the UI thread. The adapter only sees
     * displayedItems, which changes here and nowhere else after the first tab click.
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
     * Skips the request while an ad is already loaded, so a ready ad is not replaced.
     */
    final void requestAd() {
        if (adManager != null && !adManager.delegate.isLoaded()) {
            adManager.loadAd(new AdRequest.AdRequestBuilder().build());
        }
    }
}
