package com.vivo.mobilead.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.mobilead.db.DBConstants.TableReportUrl;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

/** Keeps the reports not yet sent in the SDK's database, so that they are sent again later. */
public class DBManager {
    private static final String TAG = "DBManager";
    private static volatile DBManager sInstance;
    private DBHelper helper;

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DBHelper(VivoAdHelper.from().getContext());
        }
        return helper.getWritableDatabase();
    }

    public synchronized void insertReportData(ReportData reportData) {
        try {
            ContentValues values = new ContentValues();
            values.put(TableReportUrl.COLUMN_REQID, reportData.getReqID());
            values.put(TableReportUrl.COLUMN_POSID, reportData.getPosID());
            values.put(TableReportUrl.COLUMN_REPORT_FLAG, DBConstants.ReportFlag.FLAG_NEED_REPORT);
            values.put(TableReportUrl.COLUMN_COOP, reportData.getAdCoop());
            values.put(TableReportUrl.COLUMN_URL, reportData.getUrl());
            values.put(TableReportUrl.COLUMN_FAILED_REASON, reportData.getCfrom());
            values.put(TableReportUrl.COLUMN_RETRY_TIME, reportData.getRetryTimes());
            values.put(TableReportUrl.COLUMN_LEVEL, reportData.getLevel());
            values.put(TableReportUrl.COLUMN_CREATE_TIME, reportData.getCreateTime());
            values.put(TableReportUrl.COLUMN_THIRD_REPORT, reportData.getIsThirdReport());
            reportData.setRowID(db().insert(TableReportUrl.TABLE_NAME, null, values));
        } catch (Exception e) {
            VADLog.e(TAG, "insert report failed: " + e.getMessage());
        }
    }

    public synchronized List<ReportData> getUnSuccReporterRequests() {
        List<ReportData> list = new ArrayList<>();
        try (Cursor c = db().query(TableReportUrl.TABLE_NAME, null, TableReportUrl.COLUMN_REPORT_FLAG + "=?",
                new String[]{String.valueOf(DBConstants.ReportFlag.FLAG_NEED_REPORT)}, null, null, TableReportUrl.COLUMN_LEVEL + " DESC")) {
            while (c.moveToNext()) {
                ReportData data = new ReportData(c.getString(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_URL)),
                        c.getString(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_FAILED_REASON)));
                data.setRowID(c.getLong(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_ID)));
                data.setReqID(c.getString(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_REQID)));
                data.setPosID(c.getString(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_POSID)));
                data.setAdCoop(c.getString(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_COOP)));
                data.setRetryTimes(c.getInt(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_RETRY_TIME)));
                data.setCreateTime(c.getLong(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_CREATE_TIME)));
                data.setIsThirdReport(c.getInt(c.getColumnIndexOrThrow(TableReportUrl.COLUMN_THIRD_REPORT)));
                list.add(data);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "query reports failed: " + e.getMessage());
        }
        return list;
    }

    public synchronized void deleteReportData(ReportData reportData) {
        try {
            db().delete(TableReportUrl.TABLE_NAME, TableReportUrl.COLUMN_ID + "=?", new String[]{String.valueOf(reportData.getRowID())});
        } catch (Exception e) {
            VADLog.e(TAG, "delete report failed: " + e.getMessage());
        }
    }

    public synchronized void updateRetryTimes(ReportData reportData) {
        try {
            ContentValues values = new ContentValues();
            values.put(TableReportUrl.COLUMN_RETRY_TIME, reportData.getRetryTimes() + 1);
            db().update(TableReportUrl.TABLE_NAME, values, TableReportUrl.COLUMN_ID + "=?", new String[]{String.valueOf(reportData.getRowID())});
        } catch (Exception e) {
            VADLog.e(TAG, "update report failed: " + e.getMessage());
        }
    }
}
