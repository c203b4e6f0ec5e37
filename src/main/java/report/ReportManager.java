package report;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the partner reporting service, which is not part of this project: it keeps each
 * report that would be sent.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<String[]> reports = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String eventId, String sessionId, String versionName, String deviceInfo, String channel) {
        // Each report is kept in memory as five strings, in parameter order. Nothing here sends or
        // clears them.
        reports.add(new String[]{eventId, sessionId, versionName, deviceInfo, channel});
    }
}
