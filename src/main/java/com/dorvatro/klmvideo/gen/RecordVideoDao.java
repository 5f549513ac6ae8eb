/*
 * Stores `VideoDetail2` objects as rows of the SQLite table `RECORD_VIDEO` by extending greenDAO's
 * `AbstractDao`, with the `Long` `_id` column as the key. `Properties` gives each of the 83
 * columns an ordinal from 0 to 82. `createTable` and `dropTable` manage the schema. `bindValues`
 * copies an entity's fields into a prepared statement at parameter index ordinal + 1. The two
 * `readEntity` methods copy a cursor row back at column offset + ordinal, and `readKey`, `getKey`
 * and `updateKeyAfterInsert` keep the entity id and the `_id` column in step. A column change must
 * land at the same position in `Properties`, the `CREATE TABLE` list, both `bindValues` overloads,
 * both `readEntity` methods and the entity constructor's argument order, or values end up in the
 * wrong fields.
 */
package com.dorvatro.klmvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatro.klmvideo.entity.VideoDetail2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
* DAO for table "RECORD_VIDEO".
*/
public class RecordVideoDao extends AbstractDao<VideoDetail2, Long> {
    /**
     * The `createTable` and `dropTable` methods below spell this table name as their own literal
     * rather than using this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "RECORD_VIDEO";

    /**
     * Properties of entity VideoDetail2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; `readKey` reads the key from this
         * position and `getKey`/`hasKey` use the matching entity id. Being a boxed `Long`, it may
         * be null on an entity that has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boxed `Long` and `String` properties map to nullable columns, while primitive `int`,
         * `long` and `boolean` properties map to `INTEGER NOT NULL` columns; `bindValues` and
         * `readEntity` follow the same split by null-checking only the boxed and `String` values.
         */
        public final static Property Current = new Property(1, Long.class, "current", false, "CURRENT");
        public final static Property LeaveStrOne = new Property(2, String.class, "leaveStrOne", false, "LEAVE_STR_ONE");
        public final static Property LeaveStrTwo = new Property(3, String.class, "leaveStrTwo", false, "LEAVE_STR_TWO");
        public final static Property LeaveStrThree = new Property(4, String.class, "leaveStrThree", false, "LEAVE_STR_THREE");
        /**
         * The `LEAVE_INT_ONE` and `LEAVE_INT_TWO` columns are written from the entity's
         * `getSubType` and `getSubCount` and read back into `setSubType` and `setSubCount`, so the
         * property names here do not match the accessor names; match them by ordinal when tracing
         * a value.
         */
        public final static Property LeaveIntOne = new Property(5, int.class, "leaveIntOne", false, "LEAVE_INT_ONE");
        public final static Property LeaveIntTwo = new Property(6, int.class, "leaveIntTwo", false, "LEAVE_INT_TWO");
        public final static Property Cover = new Property(7, String.class, "cover", false, "COVER");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        /**
         * Booleans have no SQLite type of their own, so this column holds 1 or 0 as an `INTEGER`;
         * reading treats any nonzero value as true.
         */
        public final static Property IsLike = new Property(9, boolean.class, "isLike", false, "IS_LIKE");
        /**
         * The `LN`, `PN` and `CN` columns (ordinals 10, 11 and 13) are filled from `getLikeCount`,
         * `getPlayCount` and `getCommentCount` in `bindValues`.
         */
        public final static Property Ln = new Property(10, int.class, "ln", false, "LN");
        public final static Property Pn = new Property(11, int.class, "pn", false, "PN");
        /**
         * The only primitive `long` property; it is bound with `bindLong` and read with `getLong`,
         * so the full 64-bit value round-trips, whereas `int` properties are read with `getInt`.
         */
        public final static Property PublishTime = new Property(12, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property Cn = new Property(13, int.class, "cn", false, "CN");
        public final static Property St = new Property(14, String.class, "st", false, "ST");
        public final static Property Docid = new Property(15, String.class, "docid", false, "DOCID");
        public final static Property UserId = new Property(16, String.class, "userId", false, "USER_ID");
        public final static Property Videoid = new Property(17, String.class, "videoid", false, "VIDEOID");
        public final static Property Cate_1 = new Property(18, String.class, "cate_1", false, "CATE_1");
        public final static Property Cate_2 = new Property(19, String.class, "cate_2", false, "CATE_2");
        public final static Property PositionReportOnly = new Property(20, int.class, "positionReportOnly", false, "POSITION_REPORT_ONLY");
        public final static Property Duration = new Property(21, int.class, "duration", false, "DURATION");
        public final static Property Title = new Property(22, String.class, "title", false, "TITLE");
        public final static Property ShareUrl = new Property(23, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property ShareTitle = new Property(24, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property Type = new Property(25, String.class, "type", false, "TYPE");
        public final static Property Photo = new Property(26, String.class, "photo", false, "PHOTO");
        public final static Property Icon = new Property(27, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(28, String.class, "url", false, "URL");
        public final static Property Source = new Property(29, String.class, "source", false, "SOURCE");
        public final static Property JumpUrl = new Property(30, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property HideTitle = new Property(31, boolean.class, "hideTitle", false, "HIDE_TITLE");
        public final static Property IsRecommend = new Property(32, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property IsAutoPlay = new Property(33, boolean.class, "isAutoPlay", false, "IS_AUTO_PLAY");
        public final static Property CurrentPostion = new Property(34, int.class, "currentPostion", false, "CURRENT_POSTION");
        public final static Property Tag = new Property(35, String.class, "tag", false, "TAG");
        /**
         * Ordinal 36 closes the first group; the `_user` properties that follow continue at
         * ordinal 37 and run through 58.
         */
        public final static Property Threshold = new Property(36, int.class, "threshold", false, "THRESHOLD");

        //user
        public final static Property IsFollow_user = new Property(37, boolean.class, "isFollow_user", false, "IS_FOLLOW_USER");
        public final static Property NickName_user = new Property(38, String.class, "nickName_user", false, "NICK_NAME_USER");
        public final static Property Photo_user = new Property(39, String.class, "photo_user", false, "PHOTO_USER");
        public final static Property Id_user = new Property(40, String.class, "id_user", false, "ID_USER");
        /**
         * `FN_USER` and `LN_USER` are written from `getFirstName_user` and `getLastName_user` and
         * read back through the matching setters.
         */
        public final static Property Fn_user = new Property(41, String.class, "fn_user", false, "FN_USER");
        public final static Property Ln_user = new Property(42, String.class, "ln_user", false, "LN_USER");
        public final static Property ShareUrl_user = new Property(43, String.class, "shareUrl_user", false, "SHARE_URL_USER");
        public final static Property ShareTitle_user = new Property(44, String.class, "shareTitle_user", false, "SHARE_TITLE_USER");
        public final static Property Sex_user = new Property(45, String.class, "sex_user", false, "SEX_USER");
        public final static Property Birthday_user = new Property(46, String.class, "birthday_user", false, "BIRTHDAY_USER");
        public final static Property City_user = new Property(47, String.class, "city_user", false, "CITY_USER");
        public final static Property Status_user = new Property(48, String.class, "status_user", false, "STATUS_USER");
        public final static Property Role_user = new Property(49, String.class, "role_user", false, "ROLE_USER");
        public final static Property CreateTime_user = new Property(50, String.class, "createTime_user", false, "CREATE_TIME_USER");
        public final static Property ModifyTime_user = new Property(51, String.class, "modifyTime_user", false, "MODIFY_TIME_USER");
        public final static Property Follow_user = new Property(52, boolean.class, "follow_user", false, "FOLLOW_USER");
        public final static Property Exact_user = new Property(53, boolean.class, "exact_user", false, "EXACT_USER");
        public final static Property CouldShowFollow_user = new Property(54, boolean.class, "couldShowFollow_user", false, "COULD_SHOW_FOLLOW_USER");
        public final static Property Description_user = new Property(55, String.class, "description_user", false, "DESCRIPTION_USER");
        public final static Property VideoCount_user = new Property(56, String.class, "videoCount_user", false, "VIDEO_COUNT_USER");
        public final static Property IsShowRecommend_user = new Property(57, boolean.class, "isShowRecommend_user", false, "IS_SHOW_RECOMMEND_USER");
        /**
         * Ordinal 58 ends the `_user` group. The three stream groups after it have eight
         * properties each in the same order: bitrate, duration, fps, height, quality, size, url,
         * width. Group n therefore starts at ordinal 59 + 8·(n−1), giving 59, 67 and 75, and its
         * url sits six places in at 65, 73 and 81.
         */
        public final static Property Verify_user = new Property(58, int.class, "verify_user", false, "VERIFY_USER");


        //streamOne
        public final static Property Bitrate_stream_one = new Property(59, int.class, "bitrate_stream_one", false, "BITRATE_STREAM_ONE");
        public final static Property Duration_stream_one = new Property(60, int.class, "duration_stream_one", false, "DURATION_STREAM_ONE");
        public final static Property Fps_stream_one = new Property(61, int.class, "fps_stream_one", false, "FPS_STREAM_ONE");
        public final static Property Height_stream_one = new Property(62, int.class, "height_stream_one", false, "HEIGHT_STREAM_ONE");
        public final static Property Quality_stream_one = new Property(63, int.class, "quality_stream_one", false, "QUALITY_STREAM_ONE");
        public final static Property Size_stream_one = new Property(64, int.class, "size_stream_one", false, "SIZE_STREAM_ONE");
        /**
         * In each stream group, the url is the only `String` and so the only nullable column; the
         * other seven are `int` values stored as `INTEGER NOT NULL`.
         */
        public final static Property Url_stream_one = new Property(65, String.class, "url_stream_one", false, "URL_STREAM_ONE");
        public final static Property Width_stream_one = new Property(66, int.class, "width_stream_one", false, "WIDTH_STREAM_ONE");

        //StreamTwo
        public final static Property Bitrate_stream_two = new Property(67, int.class, "bitrate_stream_two", false, "BITRATE_STREAM_TWO");
        public final static Property Duration_stream_two = new Property(68, int.class, "duration_stream_two", false, "DURATION_STREAM_TWO");
        public final static Property Fps_stream_two = new Property(69, int.class, "fps_stream_two", false, "FPS_STREAM_TWO");
        public final static Property Height_stream_two = new Property(70, int.class, "height_stream_two", false, "HEIGHT_STREAM_TWO");
        public final static Property Quality_stream_two = new Property(71, int.class, "quality_stream_two", false, "QUALITY_STREAM_TWO");
        public final static Property Size_stream_two = new Property(72, int.class, "size_stream_two", false, "SIZE_STREAM_TWO");
        public final static Property Url_stream_two = new Property(73, String.class, "url_stream_two", false, "URL_STREAM_TWO");
        public final static Property Width_stream_two = new Property(74, int.class, "width_stream_two", false, "WIDTH_STREAM_TWO");

        //StreamThree
        public final static Property Bitrate_stream_three = new Property(75, int.class, "bitrate_stream_three", false, "BITRATE_STREAM_THREE");
        public final static Property Duration_stream_three = new Property(76, int.class, "duration_stream_three", false, "DURATION_STREAM_THREE");
        public final static Property Fps_stream_three = new Property(77, int.class, "fps_stream_three", false, "FPS_STREAM_THREE");
        public final static Property Height_stream_three = new Property(78, int.class, "height_stream_three", false, "HEIGHT_STREAM_THREE");
        public final static Property Quality_stream_three = new Property(79, int.class, "quality_stream_three", false, "QUALITY_STREAM_THREE");
        public final static Property Size_stream_three = new Property(80, int.class, "size_stream_three", false, "SIZE_STREAM_THREE");
        public final static Property Url_stream_three = new Property(81, String.class, "url_stream_three", false, "URL_STREAM_THREE");
        /**
         * Ordinal 82 is the last property, which makes 83 properties in total; its statement
         * parameter index is 83, the highest used in `bindValues`.
         */
        public final static Property Width_stream_three = new Property(82, int.class, "width_stream_three", false, "WIDTH_STREAM_THREE");


    }


    /**
     * Builds the DAO from the table configuration alone, with no session handed to the base class.
     */
    public RecordVideoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the `DaoSession` to the base class; `DaoSession` lives in this package.
     */
    public RecordVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in `"IF NOT EXISTS "` is needed because the quoted table name is
        // appended directly after it. With `true`, calling this on an existing table does nothing;
        // with `false`, SQLite rejects the statement when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order follows the `Properties` ordinals 0 to 82. Each name is double-quoted so
        // SQLite parses it as an identifier even if it matches a keyword. `_id INTEGER PRIMARY
        // KEY` makes the column an alias for SQLite's rowid, so an insert that leaves it NULL gets
        // a fresh rowid assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENT\" INTEGER," + // 1: current
                "\"LEAVE_STR_ONE\" TEXT," + // 2: leaveStrOne
                "\"LEAVE_STR_TWO\" TEXT," + // 3: leaveStrTwo
                "\"LEAVE_STR_THREE\" TEXT," + // 4: leaveStrThree
                "\"LEAVE_INT_ONE\" INTEGER NOT NULL ," + // 5: leaveIntOne
                "\"LEAVE_INT_TWO\" INTEGER NOT NULL ," + // 6: leaveIntTwo
                "\"COVER\" TEXT," + // 7: cover
                "\"DESCRIPTION\" TEXT," + // 8: description
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 9: isLike
                "\"LN\" INTEGER NOT NULL ," + // 10: ln
                "\"PN\" INTEGER NOT NULL ," + // 11: pn
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 12: publishTime
                "\"CN\" INTEGER NOT NULL ," + // 13: cn
                "\"ST\" TEXT," + // 14: st
                "\"DOCID\" TEXT," + // 15: docid
                "\"USER_ID\" TEXT," + // 16: userId
                "\"VIDEOID\" TEXT," + // 17: videoid
                "\"CATE_1\" TEXT," + // 18: cate_1
                "\"CATE_2\" TEXT," + // 19: cate_2
                "\"POSITION_REPORT_ONLY\" INTEGER NOT NULL ," + // 20: positionReportOnly
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"SHARE_URL\" TEXT," +
                "\"SHARE_TITLE\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"PHOTO\" TEXT," +
                "\"ICON\" TEXT," +
                "\"URL\" TEXT," +
                "\"SOURCE\" TEXT," +
                "\"JUMP_URL\" TEXT," +
                "\"HIDE_TITLE\" INTEGER NOT NULL ," +
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," +
                "\"IS_AUTO_PLAY\" INTEGER NOT NULL ," +
                "\"CURRENT_POSTION\" INTEGER NOT NULL ," +
                "\"TAG\" TEXT," +
                "\"THRESHOLD\" INTEGER NOT NULL ," + // 36: threshold

                //user
                "\"IS_FOLLOW_USER\" INTEGER NOT NULL ," +
                "\"NICK_NAME_USER\" TEXT," +
                "\"PHOTO_USER\" TEXT," +
                "\"ID_USER\" TEXT," +
                "\"FN_USER\" TEXT," +
                "\"LN_USER\" TEXT," +
                "\"SHARE_URL_USER\" TEXT," +
                "\"SHARE_TITLE_USER\" TEXT," +
                "\"SEX_USER\" TEXT," +
                "\"BIRTHDAY_USER\" TEXT," +
                "\"CITY_USER\" TEXT," +
                "\"STATUS_USER\" TEXT," +
                "\"ROLE_USER\" TEXT," +
                "\"CREATE_TIME_USER\" TEXT," +
                "\"MODIFY_TIME_USER\" TEXT," +
                "\"FOLLOW_USER\" INTEGER NOT NULL ," +
                "\"EXACT_USER\" INTEGER NOT NULL ," +
                "\"COULD_SHOW_FOLLOW_USER\" INTEGER NOT NULL ," +
                "\"DESCRIPTION_USER\" TEXT," +
                "\"VIDEO_COUNT_USER\" TEXT," +
                "\"IS_SHOW_RECOMMEND_USER\" INTEGER NOT NULL ," +
                "\"VERIFY_USER\" INTEGER NOT NULL ," +


                // stream one
                "\"BITRATE_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"DURATION_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"FPS_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"HEIGHT_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"QUALITY_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"SIZE_STREAM_ONE\" INTEGER NOT NULL ," +
                "\"URL_STREAM_ONE\" TEXT," +
                "\"WIDTH_STREAM_ONE\" INTEGER NOT NULL ," +

                // Stream Two
                "\"BITRATE_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"DURATION_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"FPS_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"HEIGHT_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"QUALITY_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"SIZE_STREAM_TWO\" INTEGER NOT NULL ," +
                "\"URL_STREAM_TWO\" TEXT," +
                "\"WIDTH_STREAM_TWO\" INTEGER NOT NULL ," +


                // Stream Three
                "\"BITRATE_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"DURATION_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"FPS_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"HEIGHT_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"QUALITY_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"SIZE_STREAM_THREE\" INTEGER NOT NULL ," +
                "\"URL_STREAM_THREE\" TEXT," +
                "\"WIDTH_STREAM_THREE\" INTEGER NOT NULL );");

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With `ifExists` set to `true`, dropping a table that is not there is a no-op; with
        // `false`, SQLite reports an error for a missing table. All stored rows are lost either
        // way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_VIDEO\"";
        // Runs as a single statement through the greenDAO `Database` wrapper, the same path
        // `createTable` uses.
        db.execSQL(sql);
    }


    /**
     * Writes every field of the entity into a prepared insert or update statement. Parameter
     * indexes are 1-based while property ordinals start at 0, so each value goes to ordinal + 1;
     * for example, `Title` at ordinal 22 is bound at 23. The `DatabaseStatement` overload below
     * binds exactly the same values and must be kept identical to this one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDetail2 entity) {
        // Statements are reused across entities, and null `Long`/`String` fields are skipped
        // rather than bound. Clearing first leaves those skipped parameters NULL; without it, a
        // null field would silently keep the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite picks the rowid; a non-null id
        // stores the row under exactly that key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The `CURRENT` column is nullable; a null value leaves parameter 2 unbound, which stores
        // NULL.
        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(2, current);
        }

        // `LEAVE_STR_ONE` through `LEAVE_STR_THREE` (parameters 3 to 5) are filled from
        // `getExtraOne`, `getExtraTwo` and `getExtraThree`.
        String leaveStrOne = entity.getExtraOne();
        if (leaveStrOne != null) {
            stmt.bindString(3, leaveStrOne);
        }

        String leaveStrTwo = entity.getExtraTwo();
        if (leaveStrTwo != null) {
            stmt.bindString(4, leaveStrTwo);
        }

        String leaveStrThree = entity.getExtraThree();
        if (leaveStrThree != null) {
            stmt.bindString(5, leaveStrThree);
        }
        // Primitive getters are bound unconditionally, which is what the `NOT NULL` constraints on
        // these columns require.
        stmt.bindLong(6, entity.getSubType());
        stmt.bindLong(7, entity.getSubCount());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        // A true value is stored as 1 and false as 0; `readEntity` reverses this with
        // `getShort(...) != 0`.
        stmt.bindLong(10, entity.isLike() ? 1l : 0l);
        // Parameters 11, 12 and 14 receive the like, play and comment counts into the columns
        // named `LN`, `PN` and `CN`; parameter 13 takes the 64-bit publish time.
        stmt.bindLong(11, entity.getLikeCount());
        stmt.bindLong(12, entity.getPlayCount());
        stmt.bindLong(13, entity.getPublishTime());

        stmt.bindLong(14, entity.getCommentCount());

        // The `ST`, `DOCID`, `USER_ID`, `VIDEOID`, `CATE_1` and `CATE_2` columns (parameters 15 to
        // 20) are all nullable text and are bound only when present.
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(15, st);
        }

        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(16, docid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(18, videoid);
        }

        String cate_1 = entity.getCate_1();
        if (cate_1 != null) {
            stmt.bindString(19, cate_1);
        }

        String cate_2 = entity.getCate_2();
        if (cate_2 != null) {
            stmt.bindString(20, cate_2);
        }
        // Parameters 21 and 22 sit at ordinals 20 and 21, the `POSITION_REPORT_ONLY` and
        // `DURATION` columns.
        stmt.bindLong(21, entity.getPositionReportOnly());
        stmt.bindLong(22, entity.getDuration());

        // From here on the null checks are written as `null != x`, which behaves the same as the
        // `x != null` form above.
        String title = entity.getTitle();
        if (null != title) {
            stmt.bindString(23, title);
        }

        String shareUrl = entity.getShareUrl();
        if (null != shareUrl) {
            stmt.bindString(24, shareUrl);
        }

        String shareTitle = entity.getShareTitle();
        if (null != shareTitle) {
            stmt.bindString(25, shareTitle);
        }

        String type = entity.getType();
        if (null != type) {
            stmt.bindString(26, type);
        }

        String photo = entity.getPhoto();
        if (null != photo) {
            stmt.bindString(27, photo);
        }

        String icon = entity.getIcon();
        if (null != icon) {
            stmt.bindString(28, icon);
        }

        String url = entity.getUrl();
        if (null != url) {
            stmt.bindString(29, url);
        }

        String source = entity.getSource();
        if (null != source) {
            stmt.bindString(30, source);
        }

        String jumpUrl = entity.getJumpUrl();
        if (null != jumpUrl) {
            stmt.bindString(31, jumpUrl);
        }
        // Three flags go to parameters 32 to 34 as 1 or 0, followed by `CURRENT_POSTION` at 35.
        stmt.bindLong(32, entity.isHideTitle() ? 1l : 0l);
        stmt.bindLong(33, entity.isRecommend() ? 1l : 0l);
        stmt.bindLong(34, entity.isAutoPlay() ? 1l : 0l);
        stmt.bindLong(35, entity.getCurrentPostion());

        String tag = entity.getTag();
        if (null != tag) {
            stmt.bindString(36, tag);
        }
        // `Threshold` at parameter 37 is the last value of the first group; the `_user` values
        // take parameters 38 to 59.
        stmt.bindLong(37, entity.getThreshold());


        // `IS_FOLLOW_USER` is filled from `isFollow_user`, while `FOLLOW_USER` at parameter 53
        // comes from the separate `getFollow_user`, so the two flags are stored independently.
        stmt.bindLong(38, entity.isFollow_user() ? 1l : 0l);

        String nick_name = entity.getNickName_user();
        if (null != nick_name) {
            stmt.bindString(39, nick_name);
        }

        String photo_user = entity.getPhoto_user();
        if (null != photo_user) {
            stmt.bindString(40, photo_user);
        }

        String id_user = entity.getId_user();
        if (null != id_user) {
            stmt.bindString(41, id_user);
        }

        // The column named `FN_USER` is written from `getFirstName_user`, and `LN_USER` below from
        // `getLastName_user`.
        String fn_user = entity.getFirstName_user();
        if (null != fn_user) {
            stmt.bindString(42, fn_user);
        }

        String ln_user = entity.getLastName_user();
        if (null != ln_user) {
            stmt.bindString(43, ln_user);
        }

        String share_url_user = entity.getShareUrl_user();
        if (null != share_url_user) {
            stmt.bindString(44, share_url_user);
        }

        String share_title_user = entity.getShareTitle_user();
        if (null != share_title_user) {
            stmt.bindString(45, share_title_user);
        }


        String sex_user = entity.getSex_user();
        if (null != sex_user) {
            stmt.bindString(46, sex_user);
        }

        String birth_day_user = entity.getBirthday_user();
        if (null != birth_day_user) {
            stmt.bindString(47, birth_day_user);
        }

        String city_user = entity.getCity_user();
        if (null != city_user) {
            stmt.bindString(48, city_user);
        }
        String status_user = entity.getStatus_user();
        if (null != status_user) {
            stmt.bindString(49, status_user);
        }
        String role_user = entity.getRole_user();
        if (null != role_user) {
            stmt.bindString(50, role_user);
        }
        String create_time_user = entity.getCreateTime_user();
        if (null != create_time_user) {
            stmt.bindString(51, create_time_user);
        }
        String modify_time_user = entity.getModifyTime_user();
        if (null != modify_time_user) {
            stmt.bindString(52, modify_time_user);
        }

        // Parameters 53 to 55 store three more flags as 1 or 0 in `NOT NULL` columns.
        stmt.bindLong(53, entity.getFollow_user() ? 1l : 0l);
        stmt.bindLong(54, entity.getExact_user() ? 1l : 0l);
        stmt.bindLong(55, entity.getCouldShowFollow_user() ? 1l : 0l);

        String description_user = entity.getDescription_user();
        if (null != description_user) {
            stmt.bindString(56, description_user);
        }

        String videoCount_user = entity.getVideoCount_user();
        if (null != videoCount_user) {
            stmt.bindString(57, videoCount_user);
        }

        // `IS_SHOW_RECOMMEND_USER` at parameter 58, then the integer `VERIFY_USER` at 59, closes
        // the `_user` group.
        stmt.bindLong(58, entity.isShowRecommend_user() ? 1l : 0l);

        stmt.bindLong(59, entity.getVerify_user());

        // The first stream group fills parameters 60 to 67; the url at 66 is the only one that may
        // be left NULL.
        stmt.bindLong(60, entity.getBitrate_stream_one());
        stmt.bindLong(61, entity.getDuration_stream_one());
        stmt.bindLong(62, entity.getFps_stream_one());
        stmt.bindLong(63, entity.getHeight_stream_one());
        stmt.bindLong(64, entity.getQuality_stream_one());
        stmt.bindLong(65, entity.getSize_stream_one());

        String url_stream_one = entity.getUrl_stream_one();
        if (null != url_stream_one) {
            stmt.bindString(66, url_stream_one);
        }

        stmt.bindLong(67, entity.getWidth_stream_one());


        // The second stream group uses parameters 68 to 75, each one eight higher than its
        // counterpart in the first group; for example, bitrate moves from 60 to 68.
        stmt.bindLong(68, entity.getBitrate_stream_two());
        stmt.bindLong(69, entity.getDuration_stream_two());
        stmt.bindLong(70, entity.getFps_stream_two());
        stmt.bindLong(71, entity.getHeight_stream_two());
        stmt.bindLong(72, entity.getQuality_stream_two());
        stmt.bindLong(73, entity.getSize_stream_two());

        String url_stream_two = entity.getUrl_stream_two();
        if (null != url_stream_two) {
            stmt.bindString(74, url_stream_two);
        }

        stmt.bindLong(75, entity.getWidth_stream_two());


        // The third stream group uses parameters 76 to 83, again eight past the second group.
        stmt.bindLong(76, entity.getBitrate_stream_three());
        stmt.bindLong(77, entity.getDuration_stream_three());
        stmt.bindLong(78, entity.getFps_stream_three());
        stmt.bindLong(79, entity.getHeight_stream_three());
        stmt.bindLong(80, entity.getQuality_stream_three());
        stmt.bindLong(81, entity.getSize_stream_three());

        String url_stream_three = entity.getUrl_stream_three();
        if (null != url_stream_three) {
            stmt.bindString(82, url_stream_three);
        }
        // Parameter 83 is the last, one per property, so the statement has to carry exactly 83
        // placeholders.
        stmt.bindLong(83, entity.getWidth_stream_three());
    }

    /**
     * Same bindings as the `SQLiteStatement` overload, written against greenDAO's
     * `DatabaseStatement` wrapper. Any column added, removed or moved must be changed in both
     * methods, or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDetail2 entity) {
        // Clearing first has the same purpose as in the other overload: skipped nullable fields
        // must end up NULL, not keep an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(2, current);
        }

        String leaveStrOne = entity.getExtraOne();
        if (leaveStrOne != null) {
            stmt.bindString(3, leaveStrOne);
        }

        String leaveStrTwo = entity.getExtraTwo();
        if (leaveStrTwo != null) {
            stmt.bindString(4, leaveStrTwo);
        }

        String leaveStrThree = entity.getExtraThree();
        if (leaveStrThree != null) {
            stmt.bindString(5, leaveStrThree);
        }
        // As in the other overload, `getSubType` and `getSubCount` feed the `LEAVE_INT_ONE` and
        // `LEAVE_INT_TWO` columns.
        stmt.bindLong(6, entity.getSubType());
        stmt.bindLong(7, entity.getSubCount());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        // Stores 1 or 0 for the like flag; the counts that follow go to the `LN`, `PN`,
        // `PUBLISH_TIME` and `CN` columns.
        stmt.bindLong(10, entity.isLike() ? 1l : 0l);
        stmt.bindLong(11, entity.getLikeCount());
        stmt.bindLong(12, entity.getPlayCount());
        stmt.bindLong(13, entity.getPublishTime());

        stmt.bindLong(14, entity.getCommentCount());

        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(15, st);
        }

        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(16, docid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(18, videoid);
        }

        String cate_1 = entity.getCate_1();
        if (cate_1 != null) {
            stmt.bindString(19, cate_1);
        }

        String cate_2 = entity.getCate_2();
        if (cate_2 != null) {
            stmt.bindString(20, cate_2);
        }
        stmt.bindLong(21, entity.getPositionReportOnly());
        stmt.bindLong(22, entity.getDuration());

        String title = entity.getTitle();
        if (null != title) {
            stmt.bindString(23, title);
        }

        String shareUrl = entity.getShareUrl();
        if (null != shareUrl) {
            stmt.bindString(24, shareUrl);
        }

        String shareTitle = entity.getShareTitle();
        if (null != shareTitle) {
            stmt.bindString(25, shareTitle);
        }

        String type = entity.getType();
        if (null != type) {
            stmt.bindString(26, type);
        }

        String photo = entity.getPhoto();
        if (null != photo) {
            stmt.bindString(27, photo);
        }

        String icon = entity.getIcon();
        if (null != icon) {
            stmt.bindString(28, icon);
        }

        String url = entity.getUrl();
        if (null != url) {
            stmt.bindString(29, url);
        }

        String source = entity.getSource();
        if (null != source) {
            stmt.bindString(30, source);
        }

        String jumpUrl = entity.getJumpUrl();
        if (null != jumpUrl) {
            stmt.bindString(31, jumpUrl);
        }
        stmt.bindLong(32, entity.isHideTitle() ? 1l : 0l);
        stmt.bindLong(33, entity.isRecommend() ? 1l : 0l);
        stmt.bindLong(34, entity.isAutoPlay() ? 1l : 0l);
        stmt.bindLong(35, entity.getCurrentPostion());

        String tag = entity.getTag();
        if (null != tag) {
            stmt.bindString(36, tag);
        }
        stmt.bindLong(37, entity.getThreshold());

        // The `_user` group again starts at parameter 38 (ordinal 37 + 1).
        stmt.bindLong(38, entity.isFollow_user() ? 1l : 0l);

        String nick_name = entity.getNickName_user();
        if (null != nick_name) {
            stmt.bindString(39, nick_name);
        }

        String photo_user = entity.getPhoto_user();
        if (null != photo_user) {
            stmt.bindString(40, photo_user);
        }

        String id_user = entity.getId_user();
        if (null != id_user) {
            stmt.bindString(41, id_user);
        }

        String fn_user = entity.getFirstName_user();
        if (null != fn_user) {
            stmt.bindString(42, fn_user);
        }

        String ln_user = entity.getLastName_user();
        if (null != ln_user) {
            stmt.bindString(43, ln_user);
        }

        String share_url_user = entity.getShareUrl_user();
        if (null != share_url_user) {
            stmt.bindString(44, share_url_user);
        }

        String share_title_user = entity.getShareTitle_user();
        if (null != share_title_user) {
            stmt.bindString(45, share_title_user);
        }


        String sex_user = entity.getSex_user();
        if (null != sex_user) {
            stmt.bindString(46, sex_user);
        }

        String birth_day_user = entity.getBirthday_user();
        if (null != birth_day_user) {
            stmt.bindString(47, birth_day_user);
        }

        String city_user = entity.getCity_user();
        if (null != city_user) {
            stmt.bindString(48, city_user);
        }
        String status_user = entity.getStatus_user();
        if (null != status_user) {
            stmt.bindString(49, status_user);
        }
        String role_user = entity.getRole_user();
        if (null != role_user) {
            stmt.bindString(50, role_user);
        }
        String create_time_user = entity.getCreateTime_user();
        if (null != create_time_user) {
            stmt.bindString(51, create_time_user);
        }
        String modify_time_user = entity.getModifyTime_user();
        if (null != modify_time_user) {
            stmt.bindString(52, modify_time_user);
        }

        stmt.bindLong(53, entity.getFollow_user() ? 1l : 0l);
        stmt.bindLong(54, entity.getExact_user() ? 1l : 0l);
        stmt.bindLong(55, entity.getCouldShowFollow_user() ? 1l : 0l);

        String description_user = entity.getDescription_user();
        if (null != description_user) {
            stmt.bindString(56, description_user);
        }

        String videoCount_user = entity.getVideoCount_user();
        if (null != videoCount_user) {
            stmt.bindString(57, videoCount_user);
        }

        stmt.bindLong(58, entity.isShowRecommend_user() ? 1l : 0l);

        stmt.bindLong(59, entity.getVerify_user());

        // The stream groups start at parameters 60, 68 and 76, matching ordinals 59, 67 and 75.
        stmt.bindLong(60, entity.getBitrate_stream_one());
        stmt.bindLong(61, entity.getDuration_stream_one());
        stmt.bindLong(62, entity.getFps_stream_one());
        stmt.bindLong(63, entity.getHeight_stream_one());
        stmt.bindLong(64, entity.getQuality_stream_one());
        stmt.bindLong(65, entity.getSize_stream_one());

        String url_stream_one = entity.getUrl_stream_one();
        if (null != url_stream_one) {
            stmt.bindString(66, url_stream_one);
        }

        stmt.bindLong(67, entity.getWidth_stream_one());


        stmt.bindLong(68, entity.getBitrate_stream_two());
        stmt.bindLong(69, entity.getDuration_stream_two());
        stmt.bindLong(70, entity.getFps_stream_two());
        stmt.bindLong(71, entity.getHeight_stream_two());
        stmt.bindLong(72, entity.getQuality_stream_two());
        stmt.bindLong(73, entity.getSize_stream_two());

        String url_stream_two = entity.getUrl_stream_two();
        if (null != url_stream_two) {
            stmt.bindString(74, url_stream_two);
        }

        stmt.bindLong(75, entity.getWidth_stream_two());


        stmt.bindLong(76, entity.getBitrate_stream_three());
        stmt.bindLong(77, entity.getDuration_stream_three());
        stmt.bindLong(78, entity.getFps_stream_three());
        stmt.bindLong(79, entity.getHeight_stream_three());
        stmt.bindLong(80, entity.getQuality_stream_three());
        stmt.bindLong(81, entity.getSize_stream_three());

        String url_stream_three = entity.getUrl_stream_three();
        if (null != url_stream_three) {
            stmt.bindString(82, url_stream_three);
        }
        stmt.bindLong(83, entity.getWidth_stream_three());
    }

    /**
     * Reads only the primary key from cursor column offset + 0, returning null when that column is
     * NULL, without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /**
     * Builds a new entity from the row whose columns start at `offset`, so each value is taken
     * from column offset + ordinal. With offset 0, the title is column 22; if this entity's
     * columns begin at offset 10 of a wider cursor, the title is column 32. The 83 arguments must
     * follow the entity constructor's parameter order exactly, since a swap between two fields of
     * the same type would compile and silently store values in the wrong fields.
     */
    @Override
    public VideoDetail2 readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with `isNull` first, so a NULL id, `current` or text value
        // becomes null in the entity. Primitive columns are read directly, and booleans are read
        // as `getShort(...) != 0`.
        VideoDetail2 entity = new VideoDetail2(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // current
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // leaveStrOne
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leaveStrTwo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // leaveStrThree
                cursor.getInt(offset + 5), // leaveIntOne
                cursor.getInt(offset + 6), // leaveIntTwo
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cover
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
                cursor.getShort(offset + 9) != 0, // isLike
                cursor.getInt(offset + 10), // ln
                cursor.getInt(offset + 11), // pn
                cursor.getLong(offset + 12), // publishTime
                cursor.getInt(offset + 13), // cn
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // st
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // docid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // videoid
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cate_1
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cate_2
                cursor.getInt(offset + 20), // positionReportOnly
                cursor.getInt(offset + 21), // duration
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // title
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // shareUrl
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // shareTitle
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // type
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // photo
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // icon
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // url
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // source
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), //jumpUrl
                cursor.getShort(offset + 31) != 0,
                cursor.getShort(offset + 32) != 0,
                cursor.getShort(offset + 33) != 0,
                cursor.getInt(offset + 34), //  currentPostion
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // tag
                cursor.getInt(offset + 36), // threshold

                cursor.getShort(offset + 37) != 0, // isFollow_user

                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // NickName_user
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // photo_user
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // id_user
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // fn_user
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // ln_user
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // shareUrl_user
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // shareTitle_user
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // sex_user
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // birthday_user
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // city_user
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // status_user
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // role_user
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // createTime_user
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // modifyTime_user
                cursor.getShort(offset + 52) != 0,
                cursor.getShort(offset + 53) != 0,
                cursor.getShort(offset + 54) != 0,
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // description_user
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // videoCount_user
                cursor.getShort(offset + 57) != 0,
                cursor.getInt(offset + 58), // verify_user
                // streamone
                cursor.getInt(offset + 59), // bitrate_stream_one
                cursor.getInt(offset + 60), // duration
                cursor.getInt(offset + 61), // fps
                cursor.getInt(offset + 62), // height
                cursor.getInt(offset + 63), // quality
                cursor.getInt(offset + 64), // size
                cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // url_stream_one
                cursor.getInt(offset + 66), // width

                cursor.getInt(offset + 67), // bitrate_stream
                cursor.getInt(offset + 68), // duration_stream
                cursor.getInt(offset + 69), // fps_stream
                cursor.getInt(offset + 70), // height_stream
                cursor.getInt(offset + 71), // quality_stream
                cursor.getInt(offset + 72), // size_stream_two
                cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // url_stream
                cursor.getInt(offset + 74), // width_stream

                cursor.getInt(offset + 75), // bitrate_stream
                cursor.getInt(offset + 76), // duration_stream
                cursor.getInt(offset + 77), // fps_stream
                cursor.getInt(offset + 78), // height_stream
                cursor.getInt(offset + 79), // quality_stream
                cursor.getInt(offset + 80), // size_stream_three
                cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // url_stream
                cursor.getInt(offset + 82) // width_stream


        );
        // The row's values are now in a fresh instance.
        return entity;
    }

    /**
     * Refills an existing instance from the row at the same offset + ordinal positions,
     * overwriting every field through its setter, so nothing from the instance's earlier state
     * survives.
     */
    @Override
    public void readEntity(Cursor cursor, VideoDetail2 entity, int offset) {
        // The id is overwritten too, so after this call the instance carries whatever key the row
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExtraOne(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraTwo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtraThree(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubType(cursor.getInt(offset + 5));
        entity.setSubCount(cursor.getInt(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value sets the flag to true; 0 sets it to false.
        entity.setLike(cursor.getShort(offset + 9) != 0);
        entity.setLikeCount(cursor.getInt(offset + 10));
        entity.setPlayCount(cursor.getInt(offset + 11));
        // The publish time is read with `getLong`, as it was written with `bindLong`.
        entity.setPublishTime(cursor.getLong(offset + 12));
        entity.setCommentCount(cursor.getInt(offset + 13));
        entity.setSubtitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDocid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideoid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCate_1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCate_2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPositionReportOnly(cursor.getInt(offset + 20));
        entity.setDuration(cursor.getInt(offset + 21));
        entity.setTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShareUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShareTitle(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPhoto(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIcon(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSource(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setJumpUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHideTitle(cursor.getShort(offset + 31) != 0);
        entity.setRecommend(cursor.getShort(offset + 32) != 0);
        entity.setAutoPlay(cursor.getShort(offset + 33) != 0);
        entity.setCurrentPostion(cursor.getInt(offset + 34));
        entity.setTag(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setThreshold(cursor.getInt(offset + 36));

        // The `_user` fields start at column offset + 37, matching their ordinals.
        entity.setIsFollow_user(cursor.getShort(offset + 37) != 0);
        entity.setNickName_user(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPhoto_user(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setId_user(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFirstName_user(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLastName_user(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setShareUrl_user(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setShareTitle_user(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSex_user(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setBirthday_user(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCity_user(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setStatus_user(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setRole_user(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCreateTime_user(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setModifyTime_user(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        // `FOLLOW_USER`, `EXACT_USER` and `COULD_SHOW_FOLLOW_USER` are read from columns 52 to 54
        // past the offset.
        entity.setFollow_user(cursor.getShort(offset + 52) != 0);
        entity.setExact_user(cursor.getShort(offset + 53) != 0);
        entity.setCouldShowFollow_user(cursor.getShort(offset + 54) != 0);

        entity.setDescription_user(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setVideoCount_user(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setShowRecommend_user(cursor.getShort(offset + 57) != 0);
        entity.setVerify_user(cursor.getInt(offset + 58));

        //stream_one
        entity.setBitrate_stream_one(cursor.getInt(offset + 59));
        // Stream one occupies columns offset + 59 to offset + 66; only its url at offset + 65 is
        // checked for NULL.
        entity.setDuration_stream_one(cursor.getInt(offset + 60));
        entity.setFps_stream_one(cursor.getInt(offset + 61));
        entity.setHeight_stream_one(cursor.getInt(offset + 62));
        entity.setQuality_stream_one(cursor.getInt(offset + 63));
        entity.setSize_stream_one(cursor.getInt(offset + 64));
        entity.setUrl_stream_one(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setWidth_stream_one(cursor.getInt(offset + 66));

        //stream_Two
        entity.setBitrate_stream_two(cursor.getInt(offset + 67));
        // Stream two occupies columns offset + 67 to offset + 74, with the url at offset + 73.
        entity.setDuration_stream_two(cursor.getInt(offset + 68));
        entity.setFps_stream_two(cursor.getInt(offset + 69));
        entity.setHeight_stream_two(cursor.getInt(offset + 70));
        entity.setQuality_stream_two(cursor.getInt(offset + 71));
        entity.setSize_stream_two(cursor.getInt(offset + 72));
        entity.setUrl_stream_two(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setWidth_stream_two(cursor.getInt(offset + 74));

        //Stream_Three
        entity.setBitrate_stream_three(cursor.getInt(offset + 75));
        // Stream three occupies columns offset + 75 to offset + 82, the last columns this entity
        // reads.
        entity.setDuration_stream_three(cursor.getInt(offset + 76));
        entity.setFps_stream_three(cursor.getInt(offset + 77));
        entity.setHeight_stream_three(cursor.getInt(offset + 78));
        entity.setQuality_stream_three(cursor.getInt(offset + 79));
        entity.setSize_stream_three(cursor.getInt(offset + 80));
        entity.setUrl_stream_three(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setWidth_stream_three(cursor.getInt(offset + 82));
    }

    /**
     * `rowId` is the SQLite rowid of the new row, which equals `_id` because that column is an
     * `INTEGER PRIMARY KEY`. Writing it back keeps the entity in sync with its row. For example,
     * inserting an entity with a null id that SQLite stores as row 7 leaves `getId()` returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoDetail2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity; otherwise returns the entity's id, which is itself null
     * before the first insert.
     */
    @Override
    public Long getKey(VideoDetail2 entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so it must be non-null here. It returns false for an
     * entity whose id is still null, such as one not yet inserted.
     */
    @Override
    public boolean hasKey(VideoDetail2 entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base class's update operations to run for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
