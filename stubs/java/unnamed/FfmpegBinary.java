// Stands in for the ffmpeg wrapper library's bundled binary: the machine's own ffmpeg.
package unnamed;

import android.content.Context;

import java.io.File;

public final class FfmpegBinary {

    public static File getFfmpegFile(Context context) {
        return new File("/usr/bin/ffmpeg");
    }
}
