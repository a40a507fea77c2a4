/*
 * Wraps one report file on disk as a single-file crash report, exposing its name, identifier and
 * metadata, and deleting it on remove. Metadata starts as a copy of the given options.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CrashReportFile implements CrashReport {
  private final File reportFile;
  private final File[] reportFiles;
  private final Map<String, String> customMetadata;

  public CrashReportFile(File report) {
    this(report, Collections.emptyMap());
  }

  public CrashReportFile(File file, Map<String, String> options) {
    this.reportFile = file;
    this.reportFiles = new File[]{this.reportFile};
    this.customMetadata = new HashMap<>(options);
    // File.length is 0 both for an empty file and for one that does not exist, so both get the
    // empty-file headers.
    if (this.reportFile.length() == 0L) {
      this.customMetadata.putAll(ReportHeaders.EMPTY_FILE_HEADERS);
    }
  }

  @Override
  public final File getFile() {
    return this.reportFile;
  }

  @Override
  public final File[] getFiles() {
    return this.reportFiles;
  }

  @Override
  public final String getFileName() {
    return this.reportFile.getName();
  }

  @Override
  public final String getIdentifier() {
    String str = this.reportFile.getName();
    // The identifier is the name up to its last dot, so "abc.cls" gives "abc". A name without a
    // dot makes lastIndexOf return -1, and substring then throws.
    int i = str.lastIndexOf('.');
    return str.substring(0, i);
  }

  @Override
  public final Map<String, String> getMetadata() {
    return Collections.unmodifiableMap(this.customMetadata);
  }

  @Override
  public final void remove() {
    Logging.getLogger().debug("CrashlyticsCore", "Removing report at " + this.reportFile.getPath());
    this.reportFile.delete();
  }

  @Override
  public final int getReportType() {
    return CrashReport.ReportType.SINGLE_FILE;
  }
}
