/*
 * Reads a whole file into a string via StreamUtils.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileContentReader implements ReportFiles.ContentReader {
  @Override
  public final String read(File file) throws FileNotFoundException {
    return readPath(file.getPath());
  }

  private static String readPath(String path) throws FileNotFoundException {
    BufferedInputStream stream = null;
    try {
      stream = new BufferedInputStream(new FileInputStream(path));
      return StreamUtils.streamToString(stream);
    } finally {
      // Runs in finally, so closing is attempted whether reading succeeds or throws.
      StreamUtils.closeQuietly((Closeable) stream);
    }
  }
}
