/*
 * Fetches slideshow border themes from the server and adds those not yet on the device to a grid.
 * getThemes runs in the background, sends a GET to the static list URL and collects one map of
 * string fields per theme whose border file is missing. onPostExecute dismisses the shared
 * progress dialog and shows a toast when nothing new came. Otherwise it reveals the grid, builds a
 * ThemeItem per map with sizes and paddings parsed as floats, and notifies
 * ThemeActivity.themeAdapter.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.ThemeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeSlideshowLoader extends AsyncTask {

    /**
     * Per instance and created only in getThemes, so it stays null until the background step has
     * run.
     */
    public ArrayList<HashMap<String, String>> themes;
    private static String listUrl = null;

    JsonHttp jsonParser = new JsonHttp();

    Activity activity;
    GridView gridView;
    boolean is_Continue;
    JSONArray themesArray = null;

    ArrayList<ThemeItem> items;

    @Override
    public final Object doInBackground(Object[] params) {
        return getThemes();
    }

    public ThemeSlideshowLoader(Activity activity, ArrayList<ThemeItem> items, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        this.is_Continue = true;
        this.items = items;
        // The URL is stored statically; the most recently constructed loader's URL wins.
        ThemeSlideshowLoader.listUrl = AppPaths.slideshowThemeListUrl();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private String getThemes() {
        themes = new ArrayList<>();
        JSONObject json = JsonHttp.makeHttpRequest(ThemeSlideshowLoader.listUrl, "GET", new ArrayList<NameValuePair>());
        // themes is already an empty list here, so onPostExecute shows the "No New Item!" toast.
        if (json == null) {
            return "";
        }
        Log.d("All Products: ", json.toString());
        try {
            if (json.getInt("success") == 1) {
                themesArray = json.getJSONArray("table_theme_slideshow_2018");
                this.activity.getPackageName();
                Environment.getExternalStorageDirectory().getPath();
                for (int i = 0; i < themesArray.length(); i++) {
                    JSONObject theme = themesArray.getJSONObject(i);
                    String id = theme.getString("id");
                    String icon = theme.getString("icon");
                    String link = theme.getString("link");
                    String size_w = theme.getString("size_w");
                    String size_h = theme.getString("size_h");
                    String pad_x = theme.getString("pad_x");
                    String pad_y = theme.getString("pad_y");
                    AppPaths.ensureDirectories();
                    // A theme counts as installed when AppPaths.borderThemeFile(link) exists; only
                    // missing ones are listed.
                    if (!MediaUtils.fileExists(AppPaths.borderThemeFile(link))) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("icon", icon);
                        map.put("link", link);
                        // Numbers stay strings here and are parsed to float in onPostExecute, e.g.
                        // "720" becomes 720.0f.
                        map.put("size_w", size_w + "");
                        map.put("size_h", size_h + "");
                        map.put("pad_x", pad_x + "");
                        map.put("pad_y", pad_y + "");
                        themes.add(map);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends parsing; themes collected before it are still shown.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        int i;
        try {
            // The dialog is dismissed first, so it closes on an empty list as well as on a full
            // one.
            ProgressDialogHelper.dismissProgress();
            if (themes.size() == 0) {
                Toast.makeText(activity, "No New Item!", Toast.LENGTH_SHORT).show();
            }
            if (this.is_Continue && themes.size() != 0) {
                gridView.setVisibility(View.VISIBLE);

                for (i = 0; i < themes.size(); i++) {
                    // A non-numeric size or padding throws NumberFormatException, caught below.
                    // Items added before it stay, and the adapter is not notified.
                    ThemeItem themeModel = new ThemeItem(themes.get(i).get("link"), themes.get(i).get("icon"), Float.parseFloat(themes.get(i).get("size_w")), Float.parseFloat(themes.get(i).get("size_h")), Float.parseFloat(themes.get(i).get("pad_x")), Float.parseFloat(themes.get(i).get("pad_y")));
                    items.add(themeModel);
                }
                // The adapter is notified once after every item is added, through the static
                // ThemeActivity.themeAdapter.
                ThemeActivity.themeAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }
}
