package report;

import com.qianfanyun.base.util.ReportUtil;

/**
 * Tells the server that a chat sync failed and its log was uploaded.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void report() {
        // The report goes under sync_manager with this fixed text. The first three fields are sent
        // empty.
        ReportUtil.getInstance().reportInfo("", "", "", "sync_manager", "同步消息超时");
    }
}
