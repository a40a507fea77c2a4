// Stands in for the crash-report library's log file manager: the app log kept with a report.
package unnamed;

final class LogFileManager {
    final LogStore logStore = new LogStore();

    void clearLog() {
        logStore.log.setLength(0);
    }

    static final class LogStore {
        final StringBuilder log = new StringBuilder();

        /** Null when nothing was logged. */
        ProtoBytes getLogAsBytes() {
            return log.length() == 0 ? null : ProtoBytes.fromUtf8(log.toString());
        }
    }
}
