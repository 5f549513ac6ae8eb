/*
 * Maps LocalVideo objects to rows of the LOCAL_VIDEO table and back. The static create and drop
 * methods are called by DaoMaster. The two bindValues overloads write an entity into an insert or
 * update statement, and readEntity rebuilds one from a cursor. Both sides rely on the same
 * eight-column order that Properties lists.
 */
package com.dorvatro.klmvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatro.klmvideo.entity.LocalVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_VIDEO".
 * <p>
 * The stored properties are the ones LocalVideo's all-properties constructor takes, in that order:
 * id, title, picture, cover, percent, uploadtime, userId, status. The other fields (width, height,
 * duration, video, ...) are not stored and come back at their defaults.
*/
public class LocalVideoDao extends AbstractDao<LocalVideo, Long> {

    /**
     * Table name without quotes; the SQL below quotes it.
     */
    public static final String TABLENAME = "LOCAL_VIDEO";

    /**
     * Properties of entity LocalVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor. The "_id" column is
         * the primary key, mapped to the primitive long id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Picture = new Property(2, String.class, "picture", false, "PICTURE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Percent = new Property(4, int.class, "percent", false, "PERCENT");
        public final static Property Uploadtime = new Property(5, long.class, "uploadtime", false, "UPLOADTIME");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public LocalVideoDao(DaoConfig config) {
        super(config);
    }
    
    public LocalVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Examples: ifNotExists true gives "CREATE TABLE IF NOT EXISTS "LOCAL_VIDEO" (...", false
        // gives "CREATE TABLE "LOCAL_VIDEO" (...".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"PICTURE\" TEXT," + // 2: picture
                "\"COVER\" TEXT," + // 3: cover
                "\"PERCENT\" INTEGER NOT NULL ," + // 4: percent
                "\"UPLOADTIME\" INTEGER NOT NULL ," + // 5: uploadtime
                "\"USER_ID\" TEXT," + // 6: userId
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalVideo entity) {
        // Clears any bound values, so a null string below, which is skipped, goes in as SQL NULL
        // rather than an earlier value.
        stmt.clearBindings();
        // Statement indexes start at 1, so column n in Properties binds at n + 1. The id is a
        // primitive long and is always bound, 0 included.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        // Null strings are left unbound and stored as NULL; the TEXT columns allow that.
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        // percent, uploadtime and status are primitives and are always bound, which matches their
        // NOT NULL columns.
        stmt.bindLong(5, entity.getPercent());
        stmt.bindLong(6, entity.getUploadtime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalVideo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        stmt.bindLong(5, entity.getPercent());
        stmt.bindLong(6, entity.getUploadtime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; offset moves past any columns that
        // come before them in a joined query.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public LocalVideo readEntity(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset. Example: with offset 3, title is read at 4 and
        // status at 10. A NULL string column comes back as null, while primitive columns are read
        // directly because they are NOT NULL.
        LocalVideo entity = new LocalVideo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picture
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.getInt(offset + 4), // percent
            cursor.getLong(offset + 5), // uploadtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalVideo entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicture(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPercent(cursor.getInt(offset + 4));
        entity.setUploadtime(cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalVideo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalVideo entity) {
        // The primitive id is boxed; only a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalVideo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to refresh entities that are already loaded.
        return true;
    }
    
}
