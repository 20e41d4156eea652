/*
 * Holds the database name and schema version, the report-URL table and column names, and the
 * integer flags that describe a report's state. DBHelper reads the name and version from here when
 * it opens the database.
 */
package com.vivo.mobilead.db;

public class DBConstants {
    public static final String DB_NAME = null;// 数据库名
    /**
     * DBHelper hands this version to SQLiteOpenHelper, so changing it in either direction makes
     * the helper drop and recreate the table, e.g. 4 to 5 triggers onUpgrade.
     */
    public static final int DB_VERSION = 4;// 数据库版本


    public static class TableReportUrl {
        public static final String TABLE_NAME = null; // 表名
        //表字段名
        public static final String COLUMN_ID = null;
        public static final String COLUMN_REQID = null;
        public static final String COLUMN_POSID = null;
        public static final String COLUMN_REPORT_FLAG = null;
        public static final String COLUMN_COOP = null;
        public static final String COLUMN_URL = null;
        public static final String COLUMN_FAILED_REASON = null;
        public static final String COLUMN_RETRY_TIME = null;// 重试次数
        public static final String COLUMN_LEVEL = null;// 优先级
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_THIRD_REPORT = null;
    }

    public static class ReportFlag {
        public static final int FLAG_NEED_REPORT = 1; // 需要上报
        public static final int FLAG_REPORT_SUCCESS = 2; // 上报成功
        public static final int FLAG_REPORT_OVERTIMES = 3; // 上报次数到达
    }
}
