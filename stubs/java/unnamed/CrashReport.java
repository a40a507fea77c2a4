// Stands in for the crash-report library's report interface.
package unnamed;

import java.io.File;
import java.util.Map;

interface CrashReport {
    File getFile();

    File[] getFiles();

    String getFileName();

    String getIdentifier();

    Map<String, String> getMetadata();

    void remove();

    int getReportType();

    final class ReportType {
        static final int SINGLE_FILE = 0;
    }
}
