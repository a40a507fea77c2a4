/*
 * Builds server URLs and local storage paths for downloadable themes, stickers and face assets,
 * and sets up the local folder tree. Every server URL is AppConfig.serverUrl plus a fixed path,
 * and every local path hangs off baseDir. A few getters create their directory before returning
 * it. The rest only build a string, so their folder exists only if ensureDirectories or another
 * creating call ran first. ensureDirectories is where the full tree and its .nomedia markers are
 * made.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class AppPaths {
    /**
     * Evaluated once when the class loads, so later changes to AppConfig.packageName do not move
     * it. It sits directly under the external storage root.
     */
    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.packageName;

    public static String slideshowThemeUrl(String filename) {
        return AppConfig.serverUrl + "/public_html/android_ads/THEME_SLIDESHOW_2018/" + filename;
    }

    public static String groupStickerUrl(String filename) {
        return AppConfig.serverUrl + "/public_html/android_ads/GROUP_STICKER/" + filename;
    }

    /**
     * Builds the same URL as slideshowThemeUrl.
     */
    public static String slideshowThemeFileUrl(String filename) {
        return AppConfig.serverUrl + "/public_html/android_ads/THEME_SLIDESHOW_2018/" + filename;
    }

    public static String slideshowThemeListUrl() {
        return AppConfig.serverUrl + "/public_html/android_ads/get_theme_slideshow_2018.php";
    }

    /**
     * themeSort 1 picks the default list and 2 the popular list. Any other value, such as 0 or 3,
     * falls through to the oldest-first list.
     */
    public static String funnyCameraThemeListUrl() {
        if (AppConfig.themeSort == 1) {
            return AppConfig.serverUrl + "/public_html/android_ads/get_all_funny_camera_theme.php";
        } else if (AppConfig.themeSort == 2) {
            return AppConfig.serverUrl + "/public_html/android_ads/get_all_funny_camera_popular_theme.php";
        } else {
            return AppConfig.serverUrl + "/public_html/android_ads/get_all_funny_camera_oldest_theme.php";
        }
    }

    public static String groupStickerListUrl() {
        return AppConfig.serverUrl + "/public_html/android_ads/get_all_group_sticker.php";
    }

    public static String groupStickerFileUrl(String filename) {
        return AppConfig.serverUrl + "/public_html/android_ads/GROUP_STICKER/" + filename;
    }

    public static String faceFunnyUrl(String category, String filename) {
        return AppConfig.serverUrl + "/public_html/android_ads/FACE_FUNNY/" + category + "/" + filename;
    }

    public static String faceFunnyIpUrl(String category) {
        // The index file is named after its category, so category "cats" gives
        // FACE_FUNNY/cats/cats.ip.
        return AppConfig.serverUrl + "/public_html/android_ads/FACE_FUNNY/" + category + "/" + category + ".ip";
    }

    public static String borderThemeDir() {
        String dir = baseDir + "/border_theme";
        // Creates the folder on each call, so callers can write into the returned path right away.
        MediaUtils.ensureDirectory(dir);
        return dir;
    }

    public static String inputImageDir() {
        String dir = baseDir + "/input_image";
        MediaUtils.ensureDirectory(dir);
        return dir;
    }

    public static String inputImagePattern() {
        // A format pattern, not a path: String.format with 5 gives .../input_image/5.jpg. Unlike
        // inputImageDir, it does not create the folder.
        return baseDir + "/input_image/%d.jpg";
    }

    public static String sourceFaceDir() {
        return baseDir + "/source_face";
    }

    public static String outputTempDir() {
        return baseDir + "/output_temp";
    }

    public static String faceTempDir() {
        return baseDir + "/face_temp";
    }

    public static String frameTempDir() {
        return baseDir + "/frame_temp";
    }

    public static String bgTempDir() {
        return baseDir + "/bg_temp";
    }

    public static String stickerFile(String filename) {
        return baseDir + "/sticker/" + filename;
    }

    public static String stickerDir() {
        return baseDir + "/sticker";
    }

    public static String aniThemeStyleDir(int style) {
        return baseDir + "/ani_theme/style" + style;
    }

    public static String aniThemeDir() {
        return baseDir + "/ani_theme";
    }

    public static String borderThemeFile(String filename) {
        return baseDir + "/border_theme/" + filename;
    }

    public static String aniThemeFile(String category, String filename) {
        // The second argument becomes the folder and the first the last segment, so
        // aniThemeFile("a.png", "s1") gives ani_theme/s1/a.png.
        return baseDir + "/ani_theme/" + filename + "/" + category;
    }

    public static String aniThemeSubDir(String category) {
        return baseDir + "/ani_theme/" + category;
    }

    public static String tempDataDir() {
        return baseDir + "/temp_data";
    }

    public static String tempDataFile(String extension) {
        // Names a new file by the current timestamp plus the given extension, such as ".jpg". The
        // temp_data folder is not created here.
        return baseDir + "/temp_data/" + MediaUtils.currentTimestamp() + extension;
    }

    /**
     * Same path as faceTempDir, but creates the folder first.
     */
    public static String faceTempDirCreated() {
        MediaUtils.ensureDirectory(baseDir + "/face_temp");
        return baseDir + "/face_temp";
    }

    public static String faceApplyEffectDir() {
        MediaUtils.ensureDirectory(baseDir + "/face_apply_effect");
        return baseDir + "/face_apply_effect";
    }

    /**
     * Creates each folder of the tree, then puts an empty .nomedia file into most of them so the
     * Android media scanner skips their contents. Folders such as output, music and photocollage
     * get no marker and stay visible to gallery apps.
     */
    public static void ensureDirectories() {
        MediaUtils.ensureDirectory(baseDir + "/input_image");
        MediaUtils.ensureDirectory(baseDir + "/like_data");
        MediaUtils.ensureDirectory(baseDir + "/face_temp");
        MediaUtils.ensureDirectory(baseDir + "/output_temp");
        MediaUtils.ensureDirectory(baseDir + "/music");
        MediaUtils.ensureDirectory(baseDir + "/border_theme");
        MediaUtils.ensureDirectory(baseDir + "/effect_video");
        MediaUtils.ensureDirectory(baseDir + "/photocollage");
        MediaUtils.ensureDirectory(baseDir + "/ani_theme");
        MediaUtils.ensureDirectory(baseDir + "/image_temp");
        MediaUtils.ensureDirectory(baseDir + "/style_icon");
        MediaUtils.ensureDirectory(baseDir + "/sticker");
        MediaUtils.ensureDirectory(baseDir + "/test");
        MediaUtils.ensureDirectory(baseDir + "/source_face");
        MediaUtils.ensureDirectory(baseDir + "/bg_temp");
        MediaUtils.ensureDirectory(baseDir + "/temp_data");
        MediaUtils.ensureDirectory(baseDir + "/face_temp");
        MediaUtils.ensureDirectory(baseDir + "/data_music_background");
        MediaUtils.ensureDirectory(baseDir + "/face_apply_effect");
        MediaUtils.ensureDirectory(baseDir + "/output");
        MediaUtils.ensureDirectory(baseDir + "/anishowdata");
        MediaUtils.ensureDirectory(baseDir + "/cmd_ext");
        // Markers are made only after the folders above exist, since createNewFile cannot create
        // missing parent folders.
        createNoMediaFile(baseDir + "/face_apply_effect", ".nomedia");
        createNoMediaFile(baseDir + "/source_face", ".nomedia");
        createNoMediaFile(baseDir + "/style_icon", ".nomedia");
        createNoMediaFile(baseDir + "/sticker", ".nomedia");
        createNoMediaFile(baseDir + "/data_music_background", ".nomedia");
        createNoMediaFile(baseDir + "/temp_data", ".nomedia");
        createNoMediaFile(baseDir + "/input_image", ".nomedia");
        createNoMediaFile(baseDir + "/border_theme", ".nomedia");
        createNoMediaFile(baseDir + "/effect_video", ".nomedia");
        createNoMediaFile(baseDir + "/ani_theme", ".nomedia");
        createNoMediaFile(baseDir + "/image_temp", ".nomedia");
        createNoMediaFile(baseDir + "/cmd_ext", ".nomedia");
        createNoMediaFile(baseDir + "/like_data", ".nomedia");
    }

    public static String cmdExtDir() {
        return baseDir + "/cmd_ext";
    }

    /**
     * createNewFile leaves an existing marker untouched and returns false. Any exception is only
     * logged, and the call returns normally.
     */
    private static void createNoMediaFile(String dir, String filename) {
        try {
            File file = new File(dir + "/" + filename);
            file.createNewFile();
        } catch (Exception e) {
            Log.d("xx", "can't create new file");
        }
    }
}
