// Stands in for the crash-report library's upload headers.
package unnamed;

import java.util.Collections;
import java.util.Map;

final class ReportHeaders {
    /** Marks a report whose file is empty. */
    static final Map<String, String> EMPTY_FILE_HEADERS = Collections.singletonMap("X-Report-Empty-File", "1");
}
