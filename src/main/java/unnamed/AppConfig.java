/*
 * Mutable static settings shared app-wide: face image paths, a rendering flag, the server base URL
 * and folder name that AppPaths builds on, type codes and extensions.
 */
package unnamed;

public final class AppConfig {
    public static String face2Path = null;
    public static String facePath = null;
    public static String face1Path = null;
    public static String editedFacePath = null;
    public static boolean rendering = false;
    public static String packageName = "com.example.mediaapp";
    public static String serverUrl = "http://203.0.113.10";
    public static int defaultType = 1;
    public static String typeThreeCode = "3";
    public static String typeTwoCode = "2";
    public static String typeOneCode = "1";
    /**
     * Read by AppPaths.funnyCameraThemeListUrl: 1 and 2 pick two lists, other values a third.
     */
    public static int themeSort = 1;
    public static String screenTrail = "";
    public static String jpgExtension = ".jpg";
    public static String pngExtension = ".PNG";
}
