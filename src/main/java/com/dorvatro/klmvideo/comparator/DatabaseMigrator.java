/*
 * Rebuilds greenDAO tables during a schema upgrade. It first copies the columns that the old and
 * new schemas share into _TEMP tables, then drops and recreates every table through DaoMaster,
 * then refills the new tables from the video ids saved in the backups. The refill is asynchronous.
 * restoreRows takes one id at a time, starts an HTTP video-details request through the
 * application's bean loader, and passes the remaining ids, the running count and the table names
 * to a VideoInfoLoadCallback. insertVideo writes one fetched Video as a positional INSERT. The
 * backup table is dropped once the id list is empty or the count passes 1000.
 */
package com.dorvatro.klmvideo.comparator;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.VideoInfoRequest;
import com.dorvatro.klmvideo.gen.DaoMaster;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DatabaseMigrator {

    //判断数据库表列是否需要拉取视频详情信息的属性名称
    String videoIdColumn = "VIDEOID";

    /**
     * 将实体属性的 Java 类型映射为 SQLite 列类型
     *
     * @param clazz 属性类型
     * @return SQLite 列类型
     */
    private String sqlTypeOf(Class<?> clazz) throws Exception {
        // Only String, Long/long, Integer/int and Boolean/boolean are mapped; any other type, such
        // as double, is printed and thrown, so every caller must handle the exception.
        String type;
        if (clazz.equals(String.class)) {
            type = "TEXT";
        } else if (clazz.equals(Long.class) || clazz.equals(long.class) ||
                clazz.equals(Integer.class) || clazz.equals(int.class)) {
            type = "INTEGER";
        } else if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
            type = "BOOLEAN";
        } else {
            Exception exception = new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS" +
                    " - Class: " + clazz.toString());
            exception.printStackTrace();
            throw exception;
        }
        return type;

    }

    private static DatabaseMigrator instance;

    /**
     * Created lazily on the first call and reused afterwards; the instance holds no state besides
     * videoIdColumn.
     */
    public static DatabaseMigrator getInstance() {
        if (instance == null) {
            instance = new DatabaseMigrator();
        }
        return instance;
    }

    public void dropTable(Database db, String tableName) {
        try {
            String currentTable = tableName;
            // Counting matching sqlite_master rows lets the DROP run only when the table exists;
            // any exception here is swallowed, so the caller gets no signal either way.
            Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name = '" + currentTable + "'", null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                String dropSql = "DROP TABLE " + currentTable + ";";
                db.execSQL(dropSql);
            }
            cursor.close();
        } catch (Exception e) {

        }
    }

    public void migrateTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        try {
            // Backups must be taken before dropAllTables, which removes every table DaoMaster
            // knows, not only those of daoClasses; tables of other DAOs come back empty.
            backupTables(db, daoClasses);
            DaoMaster.dropAllTables(db, true);
            // ifNotExists is false, which cannot clash here because every table was just dropped.
            DaoMaster.createAllTables(db, false);
            // This only starts the asynchronous refill and returns before rows are inserted; an
            // exception in any earlier step skips the remaining steps silently.
            restoreTables(db, daoClasses);
        } catch (Exception e) {

        }
    }


    /**
     * 将旧表中已有的数据备份到临时表中
     *
     * @param db       SQLite database
     * @param daoClass The greenDAO object class
     */

    private void backupTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClass) {
        for (int i = 0; i < daoClass.length; i++) {
            try {
                DaoConfig daoConfig = new DaoConfig(db, daoClass[i]);
                String tableName = daoConfig.tablename;
                String backupTablename = daoConfig.tablename.concat("_TEMP");
                ArrayList<String> properties = new ArrayList<>();
                // A leftover _TEMP table from an earlier run is dropped first so the CREATE TABLE
                // below does not fail on an existing name.
                Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name = '" + backupTablename + "'", null);
                while (cursor.moveToNext()) {
                    if (cursor.getInt(0) > 0) {
                        String dropSql = "DROP TABLE " + backupTablename + ";";
                        db.execSQL(dropSql);
                    }
                }
                cursor.close();
                StringBuilder createTableStringBuilder = new StringBuilder();
                createTableStringBuilder.append("CREATE TABLE ").append(backupTablename).append(" (");
                String separator = "";
                for (int j = 0; j < daoConfig.properties.length; j++) {
                    String columnName = daoConfig.properties[j].columnName;
                    // Only entity columns that still exist in the current table are kept; e.g.
                    // entity columns A, B, C over an old table holding A and C give a backup with
                    // A and C. The current columns are re-queried for every property.
                    if (tableColumns(db, tableName).contains(columnName)) {
                        properties.add(columnName);
                        String type = null;
                        try {
                            type = sqlTypeOf(daoConfig.properties[j].type);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        createTableStringBuilder.append(separator).append(columnName).append(" ").append(type);
                        // The primary-key flag is carried over so the backup keeps the same key
                        // column as the entity.
                        if (daoConfig.properties[j].primaryKey) {
                            createTableStringBuilder.append(" PRIMARY KEY");
                        }
                        separator = ",";
                    }
                }
                createTableStringBuilder.append(");");
                String createSql;
                createSql = createTableStringBuilder.toString();
                db.execSQL(createSql);
                // The same column list is used on both sides, so values line up by name whatever
                // their order in the old table.
                String insertSql = "INSERT INTO " + backupTablename +
                        " (" + TextUtils.join(",", properties) + ") SELECT " +
                        TextUtils.join(",", properties) + " FROM " + tableName +
                        ";";
                db.execSQL(insertSql);
            } catch (Exception e) {
                // Rethrowing stops the loop at the first failing DAO; migrateTables catches it, so
                // the drop and recreate are skipped too.
                throw new RuntimeException(e);
            }
        }
    }

    private static List<String> tableColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // LIMIT 1 keeps the query cheap; the names come from the cursor's header, so an empty
            // table still reports its columns.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (cursor != null) {
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // On failure, such as a table that does not exist, the list returned is empty.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }

    /**
     * 从临时表读取视频ID，逐个拉取视频详情后写入新表
     *
     * @param db       SQLite database
     * @param daoClass The greenDAO object class
     */

    public void restoreTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClass) {
        for (int i = 0; i < daoClass.length; i++) {
            try {
                DaoConfig daoConfig = new DaoConfig(db, daoClass[i]);
                String tableName = daoConfig.tablename;
                String backupTablename = daoConfig.tablename.concat("_TEMP");
                // Only the video id column of the backup is read; the other backed-up columns are
                // not used for the restore.
                Cursor cursor = db.rawQuery("select " + videoIdColumn + " from " + backupTablename, null);
                List<String> videoIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (!TextUtils.isEmpty(id)) {
                        videoIds.add(id);
                    }
                }
                cursor.close();
                List<String> videoIdList = new ArrayList<>();
                // Reversed, so the last id read is requested first; ids read as a, b, c are
                // restored as c, b, a.
                for (int j = videoIds.size() - 1; j >= 0; j--) {
                    videoIdList.add(videoIds.get(j));
                }
                // Starts the chain with a count of zero; this returns as soon as the first request
                // is issued.
                restoreRows(0, videoIdList, db, tableName, backupTablename);
            } catch (Exception e) {

            }
        }
    }

    void restoreRows(int sucCount, List<String> ids, Database db, String tableName, String backupTablename) {
        try {
            // Ends the chain when no ids remain or more than 1000 requests have been issued, then
            // removes the backup table.
            if (ids.size() == 0 || sucCount > 1000) {
                dropTable(db, backupTablename);
                return;
            }
            String videoId = ids.get(0);
            // Removing the head mutates the list that is handed on to the callback, so each id is
            // requested once.
            ids.remove(0);
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            // The count is incremented before the callback is built, so the first request carries
            // 1, the second 2, and so on.
            beanLoader.setCallback(new VideoInfoLoadCallback(this, db, tableName, ++sucCount, ids, backupTablename));
            beanLoader.loadHttp(new VideoInfoRequest(videoId));
        } catch (Exception e) {

        }
    }

    // 转义单引号，避免文本值破坏 SQL 语句
    private static String sqlText(Object value) {
        // String.valueOf turns null into the text null, so a missing field is stored as that word
        // rather than SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    void insertVideo(Database db, String tableName, Video video, int sucCount) {
        try {
            StringBuilder insertTableStringBuilder = new StringBuilder();
            // No column list is given, so the values must match the new table's column order and
            // count exactly; adding or reordering entity properties means updating this builder.
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" VALUES ").append("(");
            // The first two values come from the count: sucCount 1 gives 1 and 1000, sucCount 2
            // gives 2 and 999, so the second value falls as the restore advances.
            insertTableStringBuilder.append(sucCount + ", " + (1001 - sucCount) + ", '"
                    + "', '', '', 0, 0");
            insertTableStringBuilder.append(",'" + sqlText(video.cover) + "','" + sqlText(video.description) +
                    "'," + (video.isLike ? 1 : 0));
            insertTableStringBuilder.append("," + video.ln + "," + video.pn + "," +
                    video.publishTime);
            insertTableStringBuilder.append("," + video.cn + ",'" + sqlText(video.st) +
                    "','" + sqlText(video.docid) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.userId) + "','" + sqlText(video.videoId) + "','" +
                    sqlText(video.cate_1) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.cate_2) + "'," + video.positionReportOnly +
                    "," + video.duration);
            insertTableStringBuilder.append(",'" + sqlText(video.title) + "','" + sqlText(video.shareUrl) + "','" +
                    sqlText(video.shareTitle) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.type) + "','" + sqlText(video.photo) + "','" +
                    sqlText(video.icon) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.url) + "','" + sqlText(video.source) + "','" +
                    sqlText(video.jumpUrl) + "'");
            insertTableStringBuilder.append("," + (video.hideTitle ? 1 : 0) + "," + (video.isRecommend ? 1 : 0) + "," + (video.isAutoPlay ? 1 : 0));
            insertTableStringBuilder.append("," + video.currentPosition + ",'" + sqlText(video.tag) + "'"
                    + "," + video.threshold + "," + (video.getUser().isFollow ? 1 : 0));
            insertTableStringBuilder.append(",'" + sqlText(video.getUser().nickName) + "','" + sqlText(video.getUser().photo) + "','" + sqlText(video.getUser().id) +
                    "','" + sqlText(video.getUser().fn) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.getUser().ln) + "','" + sqlText(video.getUser().shareUrl) + "','" + sqlText(video.getUser().shareTitle) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.getUser().sex) + "','" + sqlText(video.getUser().birthday) + "','" + sqlText(video.getUser().city) + "'");
            insertTableStringBuilder.append(",'" + sqlText(video.getUser().status) + "','" + sqlText(video.getUser().role) + "','" + sqlText(video.getUser().createTime) + "'");
            insertTableStringBuilder.append("," + "'" + sqlText(video.getUser().modifyTime) + "'," + (video.getUser().follow ? 1 : 0) + "," + (video.getUser().exact ? 1 : 0));
            insertTableStringBuilder.append("," + (video.getUser().couldShowFollow ? 1 : 0) + ",'" + sqlText(video.getUser().description) + "'"
                    + ",'" + sqlText(video.getUser().videoCount) + "'");
            insertTableStringBuilder.append("," + (video.getUser().isShowRecommend ? 1 : 0) + "," + video.getUser().verify);
            // Each stream slot is eight values: bitrate, duration, fps, height, quality, size,
            // quoted url and width. Three slots are always written, using the first three streams
            // when there are more.
            if (video.getStreams().size() >= 3) {
                insertTableStringBuilder.append("," + video.getStreams().get(0).bitrate + "," + video.getStreams().get(0).duration + "," + video.getStreams().get(0).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(0).height + "," + video.getStreams().get(0).quality + "," + video.getStreams().get(0).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(0).url) + "'," + video.getStreams().get(0).width);
                insertTableStringBuilder.append("," + video.getStreams().get(1).bitrate + "," + video.getStreams().get(1).duration + "," + video.getStreams().get(1).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(1).height + "," + video.getStreams().get(1).quality + "," + video.getStreams().get(1).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(1).url) + "'," + video.getStreams().get(1).width);
                insertTableStringBuilder.append("," + video.getStreams().get(2).bitrate + "," + video.getStreams().get(2).duration + "," + video.getStreams().get(2).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(2).height + "," + video.getStreams().get(2).quality + "," + video.getStreams().get(2).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(2).url) + "'," + video.getStreams().get(2).width + ")");
            }
            // With two streams the third slot is padded with zeros and an empty url; one stream
            // pads two slots and none pads all three, so the value count never changes.
            if (video.getStreams().size() == 2) {
                insertTableStringBuilder.append("," + video.getStreams().get(0).bitrate + "," + video.getStreams().get(0).duration + "," + video.getStreams().get(0).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(0).height + "," + video.getStreams().get(0).quality + "," + video.getStreams().get(0).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(0).url) + "'," + video.getStreams().get(0).width);
                insertTableStringBuilder.append("," + video.getStreams().get(1).bitrate + "," + video.getStreams().get(1).duration + "," + video.getStreams().get(1).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(1).height + "," + video.getStreams().get(1).quality + "," + video.getStreams().get(1).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(1).url) + "'," + video.getStreams().get(1).width);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0 + ")");
            }
            if (video.getStreams().size() == 1) {
                insertTableStringBuilder.append("," + video.getStreams().get(0).bitrate + "," + video.getStreams().get(0).duration + "," + video.getStreams().get(0).fps);
                insertTableStringBuilder.append("," + video.getStreams().get(0).height + "," + video.getStreams().get(0).quality + "," + video.getStreams().get(0).size);
                insertTableStringBuilder.append(",'" + sqlText(video.getStreams().get(0).url) + "'," + video.getStreams().get(0).width);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0 + ")");
            }
            // Only one of the four size branches runs, and each closes the VALUES list itself.
            if (video.getStreams().size() == 0) {
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append("," + 0 + "," + 0 + "," + 0);
                insertTableStringBuilder.append(",'" + "'," + 0 + ")");
            }
            String insertTableSQL = insertTableStringBuilder.toString();
            Logger.error("insertTableStringBuilder.toString()" + insertTableStringBuilder.toString());
            db.execSQL(insertTableSQL);
        } catch (Exception exception) {
            // Failures are only logged, so a bad row does not propagate to the caller.
            Log.e(tableName, "insert of restored video failed", exception);
        }
    }
}
