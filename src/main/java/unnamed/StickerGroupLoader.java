/*
 * Fetches the sticker group list from the server and adds the groups not yet on the device to the
 * screen's item list. getGroups runs off the UI thread, sends a GET to the URL set by the
 * constructor, and fills the static stickerGroups with one string map per missing group.
 * onPostExecute, on the UI thread, hides the no-theme panel and turns each map into an ItemInfo
 * appended to the shared items list behind the adapter.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.ThemeLibrarySticker;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerGroupLoader extends AsyncTask {

    /**
     * This list is static and rebuilt at the start of each getGroups, so two loaders running
     * together would share and overwrite it.
     */
    public static ArrayList<HashMap<String, String>> stickerGroups;
    private static String listUrl = null;

    JsonHttp jsonParser = new JsonHttp();

    ItemListAdapter adapter;
    ThemeLibrarySticker activity;
    JSONArray groups = null;
    boolean is_Continue;
    ArrayList<ItemInfo> items;

    View noThemePanel;

    @Override
    public final Object doInBackground(Object[] params) {
        return getGroups();
    }

    public StickerGroupLoader(ThemeLibrarySticker activity, ItemListAdapter adapter, ArrayList<ItemInfo> items, View noThemePanel) {
        this.activity = activity;
        this.noThemePanel = noThemePanel;
        this.adapter = adapter;
        this.items = items;
        this.is_Continue = true;
        // The URL is stored statically, so the most recently constructed loader's URL is the one
        // every run uses.
        StickerGroupLoader.listUrl = AppPaths.groupStickerListUrl();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private String getGroups() {
        StickerGroupLoader.stickerGroups = new ArrayList<>();
        JSONObject json = JsonHttp.makeHttpRequest(StickerGroupLoader.listUrl, "GET", new ArrayList<NameValuePair>());
        // With no reply it returns "" and stickerGroups stays empty, so onPostExecute adds
        // nothing.
        if (json == null) {
            return "";
        }
        Log.d("All Products: ", json.toString());
        try {
            if (json.getInt("success") == 1) {
                this.groups = json.getJSONArray("table_group_sticker");
                for (int i = 0; i < this.groups.length(); i++) {
                    JSONObject group = this.groups.getJSONObject(i);
                    String id = group.getString("id");
                    String icon = group.getString("icon");
                    String style = group.getString("style");

                    String name = group.getString("name");
                    String link = group.getString("link");
                    // Groups already unpacked are skipped, e.g. style "cat" is listed only if
                    // stickerDir()/cat/icon_style.png is absent.
                    if (!MediaUtils.fileExists(AppPaths.stickerDir() + "/" + style + "/icon_style.png")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("icon", icon);
                        map.put("style", style + "");
                        map.put("name", name + "");
                        map.put("link", link + "");
                        StickerGroupLoader.stickerGroups.add(map);
                    }
                }
            } else {
                // Toasts must be shown from the UI thread
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(StickerGroupLoader.this.activity, "Load Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed entry ends the loop, but groups read before it stay in the list and are
            // still shown.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        int i;
        try {
            // The panel is hidden whether or not any groups arrived.
            this.noThemePanel.setVisibility(View.GONE);
            if (this.is_Continue && StickerGroupLoader.stickerGroups.size() != 0){
                if (StickerGroupLoader.stickerGroups.size() != 0) {
                    for (i = 0; i < StickerGroupLoader.stickerGroups.size(); i++) {
                        // The ItemInfo arguments are icon, style, name and link, in that order;
                        // the adapter is notified after each add.
                        this.items.add(new ItemInfo(StickerGroupLoader.stickerGroups.get(i).get("icon"),StickerGroupLoader.stickerGroups.get(i).get("style"),StickerGroupLoader.stickerGroups.get(i).get("name"),StickerGroupLoader.stickerGroups.get(i).get("link")));
                        this.adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
