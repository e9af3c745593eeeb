package eu.fenrozo.netguard.data.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Access to the VPN's decision log; implemented by LogDao_Impl. Lists come newest first (by time).
 */
public interface LogDao {

    /** Row count of the "WithLimit" queries. */
    int LOGS_LIMIT = 100;

    void insertLog(LogsEntity logsEntity);

    void deleteAllLogs();

    List<LogsEntity> getAllLogs();

    /** Logs with a time later than timeLimit (milliseconds). */
    List<LogsEntity> getAfterLogs(long timeLimit);

    /** Allowed (true) or blocked (false) logs with a time later than timeLimit. */
    List<LogsEntity> getAllowedOrBlockedAfterLogs(boolean isAllowed, long timeLimit);

    int getBlockedOrAllowedLogsCount(boolean isAllowed);

    /** The newest LOGS_LIMIT allowed (true) or blocked (false) logs. */
    List<LogsEntity> getBlockedOrAllowedLogsWithLimit(boolean isAllowed);

    /** getAllLogs, emitted again whenever LogsEntity changes. */
    Flow<List<LogsEntity>> getAllLogsFlow();

    /** getBlockedOrAllowedLogsWithLimit, emitted again whenever LogsEntity changes. */
    Flow<List<LogsEntity>> getBlockedOrAllowedLogsFlow(boolean isAllowed);
}
