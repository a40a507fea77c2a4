/*
 * Reads keyed fields from a video project's text info file and offers two boolean preference
 * helpers. Each getter reads the whole file, splits it into lines and returns a space-separated
 * token from the first line containing its key. A missing key or any failure gives null, or
 * AppConfig.typeOneCode for getCreateType. getVideoRatio derives width over height by creation
 * type, reports failures through ErrorReporter and falls back to 1.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoInfoReader {

    public static float getVideoRatio(String createType, String folder) {
        String txt = MediaUtils.readFileToString(folder +  "/infor.txt");
        try {
            float ratio = 1.0f;
            // For type one, the size is the first token of the file's last line, e.g. "1280x720
            // 30" gives 1280/720 ≈ 1.78; a missing file keeps 1.0.
            if (createType.equals(AppConfig.typeOneCode)) {
                if (txt != null) {
                    String lines[] = txt.split("\n");
                    String[] size = lines[lines.length - 1].split(" ")[0].split("x");
                    ratio = Float.parseFloat(size[0]) / Float.parseFloat(size[1]);
                } else {
                    ratio = 1.0f;
                }
            }
            // For type two, the size_video entry is used; a missing entry makes split throw,
            // giving 1 and an error report. Any other type keeps 1.0.
            if (createType.equals(AppConfig.typeTwoCode)) {
                String[] size = getVideoSize(folder + "/infor.txt").split("x");
                ratio = Float.parseFloat(size[0]) / Float.parseFloat(size[1]);
            }
            return ratio;
        } catch (Exception e) {
            // The report runs as its own background task, and the caller gets 1 straight away.
            new ErrorReporter("can't get ratio video " + folder).execute(new String[0]);
            return 1f;
        }
    }

    /**
     * Writes to the "MyPref" preferences file in private mode (0), synchronously through commit.
     */
    public static void setBooleanPref(Context context, String k, boolean b) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("MyPref", 0).edit();
        editor.putBoolean(k, b);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String k) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor editor = sp.edit();
        // An unset key reads as false.
        boolean b = sp.getBoolean(k, false);
        editor.commit();
        return b;
    }

    /**
     * Keys match by substring, so the first line containing rotate_sub wins, e.g. "rotate_sub 90"
     * gives "90". If the read yields null, split throws and null is returned.
     */
    public static String getRotation(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("rotate_sub")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }


    public static String getPosX(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("pos_sub")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Reads the same pos_sub line as getPosX but takes the third token: "pos_sub 10 20" gives "20"
     * here and "10" there.
     */
    public static String getPosY(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("pos_sub")) {
                    return lines[i].split(" ")[2];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Same lookup for size_sub, second token; a line without a second token throws and gives null.
     */
    public static String getSubSize(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("size_sub")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    public static String getThumbSize(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("size_thumb")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * When the key is absent or the file can't be read, it falls back to AppConfig.typeOneCode
     * instead of null.
     */
    public static String getCreateType(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("type_create")) {
                    return lines[i].split(" ")[1];
                }
            }
            return AppConfig.typeOneCode;
        } catch (Exception e2) {
            return AppConfig.typeOneCode;
        }
    }

    public static String getDuration(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("dur_video")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Returns the whole WxH token, e.g. "size_video 640x480" gives "640x480"; getVideoWidth and
     * getVideoHeight split it further.
     */
    public static String getVideoSize(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("size_video")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    public static String getVideoWidth(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("size_video")) {
                    return lines[i].split(" ")[1].split("x")[0];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * A size token without an "x" has no second part, so the index throws and null is returned.
     */
    public static String getVideoHeight(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("size_video")) {
                    return lines[i].split(" ")[1].split("x")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Same lookup for frame_video; the value is returned as unparsed text.
     */
    public static String getFrameCount(String link) {
        try {
            String[] lines = MediaUtils.readFileToString(link).split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("frame_video")) {
                    return lines[i].split(" ")[1];
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }
}
