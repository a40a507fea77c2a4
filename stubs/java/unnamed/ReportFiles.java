// Stands in for the crash-report library's report file reading.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

final class ReportFiles {
    interface ContentReader {
        String read(File file) throws FileNotFoundException;
    }
}
