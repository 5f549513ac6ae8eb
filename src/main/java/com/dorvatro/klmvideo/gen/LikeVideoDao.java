/*
 * Maps VideoDetail objects to rows of the SQLite table LIKE_VIDEO through greenDAO's AbstractDao,
 * using a Long primary key stored in column _id. createTable and dropTable manage the table
 * itself. The two bindValues overloads copy an entity's fields into the parameters of a prepared
 * statement, and the two readEntity overloads copy a cursor row back into a new or an existing
 * object. All four depend on one shared column order: a field's Property ordinal is its cursor
 * index relative to the row offset, and that ordinal plus one is its statement parameter index.
 * After an insert, updateKeyAfterInsert writes the new row id into the entity, so later getKey and
 * hasKey calls see it.
 */
package com.dorvatro.klmvideo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatro.klmvideo.entity.VideoDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIKE_VIDEO".
*/
public class LikeVideoDao extends AbstractDao<VideoDetail, Long> {

    /**
     * The same table name also appears literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "LIKE_VIDEO";

    /**
     * Properties of entity VideoDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property is built from ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only one flagged as key and maps to column _id. Ordinals run from 0 to
         * 82 with no gaps, in the same order as the columns in createTable, and that order is what
         * the bind indexes and cursor offsets below are based on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Current is the only Long apart from Id, so it can hold null. Its column therefore has no
         * NOT NULL constraint, and it is bound only when non-null.
         */
        public final static Property Current = new Property(1, Long.class, "current", false, "CURRENT");
        /**
         * The field names in these Property objects differ from some accessors used further down;
         * this column, for example, is written from getThumbnailUrl and read back with
         * setThumbnailUrl. Columns and values are paired by ordinal, not by name, so check the
         * index when tracing a field.
         */
        public final static Property LeaveStrOne = new Property(2, String.class, "leaveStrOne", false, "LEAVE_STR_ONE");
        public final static Property LeaveStrTwo = new Property(3, String.class, "leaveStrTwo", false, "LEAVE_STR_TWO");
        public final static Property LeaveStrThree = new Property(4, String.class, "leaveStrThree", false, "LEAVE_STR_THREE");
        /**
         * Properties typed as int, long or boolean are Java primitives that cannot be null. This
         * is why their columns are declared NOT NULL and why bindValues binds them without a null
         * check.
         */
        public final static Property LeaveIntOne = new Property(5, int.class, "leaveIntOne", false, "LEAVE_INT_ONE");
        public final static Property LeaveIntTwo = new Property(6, int.class, "leaveIntTwo", false, "LEAVE_INT_TWO");
        public final static Property Cover = new Property(7, String.class, "cover", false, "COVER");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        /**
         * Boolean properties such as this one are stored in INTEGER columns as 1 or 0, because
         * SQLite has no separate boolean column type.
         */
        public final static Property IsLike = new Property(9, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property Ln = new Property(10, int.class, "ln", false, "LN");
        public final static Property Pn = new Property(11, int.class, "pn", false, "PN");
        /**
         * PublishTime is the only primitive long property. It is written with bindLong and read
         * with getLong, so values outside the int range come back unchanged; the int properties
         * are read through getInt.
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
        public final static Property Threshold = new Property(36, int.class, "threshold", false, "THRESHOLD");
        /**
         * The properties ending in _user are stored flat as ordinary columns of this same row. No
         * second table or join is involved, so they are read and written together with the video
         * fields.
         */
        public final static Property IsFollow_user = new Property(37, boolean.class, "isFollow_user", false, "IS_FOLLOW_USER");
        public final static Property NickName_user = new Property(38, String.class, "nickName_user", false, "NICK_NAME_USER");
        public final static Property Photo_user = new Property(39, String.class, "photo_user", false, "PHOTO_USER");
        public final static Property Id_user = new Property(40, String.class, "id_user", false, "ID_USER");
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
        public final static Property Verify_user = new Property(58, int.class, "verify_user", false, "VERIFY_USER");
        /**
         * The _stream_one, _stream_two and _stream_three groups each repeat the same eight fields,
         * at ordinals 59 to 66, 67 to 74 and 75 to 82. In each group only the URL is a nullable
         * String; the other seven are ints.
         */
        public final static Property Bitrate_stream_one = new Property(59, int.class, "bitrate_stream_one", false, "BITRATE_STREAM_ONE");
        public final static Property Duration_stream_one = new Property(60, int.class, "duration_stream_one", false, "DURATION_STREAM_ONE");
        public final static Property Fps_stream_one = new Property(61, int.class, "fps_stream_one", false, "FPS_STREAM_ONE");
        public final static Property Height_stream_one = new Property(62, int.class, "height_stream_one", false, "HEIGHT_STREAM_ONE");
        public final static Property Quality_stream_one = new Property(63, int.class, "quality_stream_one", false, "QUALITY_STREAM_ONE");
        public final static Property Size_stream_one = new Property(64, int.class, "size_stream_one", false, "SIZE_STREAM_ONE");
        public final static Property Url_stream_one = new Property(65, String.class, "url_stream_one", false, "URL_STREAM_ONE");
        public final static Property Width_stream_one = new Property(66, int.class, "width_stream_one", false, "WIDTH_STREAM_ONE");
        public final static Property Bitrate_stream_two = new Property(67, int.class, "bitrate_stream_two", false, "BITRATE_STREAM_TWO");
        public final static Property Duration_stream_two = new Property(68, int.class, "duration_stream_two", false, "DURATION_STREAM_TWO");
        public final static Property Fps_stream_two = new Property(69, int.class, "fps_stream_two", false, "FPS_STREAM_TWO");
        public final static Property Height_stream_two = new Property(70, int.class, "height_stream_two", false, "HEIGHT_STREAM_TWO");
        public final static Property Quality_stream_two = new Property(71, int.class, "quality_stream_two", false, "QUALITY_STREAM_TWO");
        public final static Property Size_stream_two = new Property(72, int.class, "size_stream_two", false, "SIZE_STREAM_TWO");
        public final static Property Url_stream_two = new Property(73, String.class, "url_stream_two", false, "URL_STREAM_TWO");
        public final static Property Width_stream_two = new Property(74, int.class, "width_stream_two", false, "WIDTH_STREAM_TWO");
        public final static Property Bitrate_stream_three = new Property(75, int.class, "bitrate_stream_three", false, "BITRATE_STREAM_THREE");
        public final static Property Duration_stream_three = new Property(76, int.class, "duration_stream_three", false, "DURATION_STREAM_THREE");
        public final static Property Fps_stream_three = new Property(77, int.class, "fps_stream_three", false, "FPS_STREAM_THREE");
        public final static Property Height_stream_three = new Property(78, int.class, "height_stream_three", false, "HEIGHT_STREAM_THREE");
        public final static Property Quality_stream_three = new Property(79, int.class, "quality_stream_three", false, "QUALITY_STREAM_THREE");
        public final static Property Size_stream_three = new Property(80, int.class, "size_stream_three", false, "SIZE_STREAM_THREE");
        public final static Property Url_stream_three = new Property(81, String.class, "url_stream_three", false, "URL_STREAM_THREE");
        /**
         * Width_stream_three has the highest ordinal, 82. A full row therefore spans 83 columns,
         * and each bindValues call fills parameters 1 through 83.
         */
        public final static Property Width_stream_three = new Property(82, int.class, "width_stream_three", false, "WIDTH_STREAM_THREE");
    }


    /**
     * Constructor without a session. The DaoConfig passed to AbstractDao supplies the table and
     * column metadata that the base class works with.
     */
    public LikeVideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the owning DaoSession on to AbstractDao, together with the same
     * DaoConfig.
     */
    public LikeVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on
        // a database that already has the table then does nothing, instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert with no
        // id bound gets a value chosen by SQLite. The column order here must stay identical to the
        // Property ordinals, the bind indexes and the cursor offsets. Adding, removing or moving a
        // column means changing all four places together.
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_VIDEO\" (" +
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
                "\"DURATION\" INTEGER NOT NULL ," + // 21: duration
                "\"TITLE\" TEXT," + // 22: title
                "\"SHARE_URL\" TEXT," + // 23: shareUrl
                "\"SHARE_TITLE\" TEXT," + // 24: shareTitle
                "\"TYPE\" TEXT," + // 25: type
                "\"PHOTO\" TEXT," + // 26: photo
                "\"ICON\" TEXT," + // 27: icon
                "\"URL\" TEXT," + // 28: url
                "\"SOURCE\" TEXT," + // 29: source
                "\"JUMP_URL\" TEXT," + // 30: jumpUrl
                "\"HIDE_TITLE\" INTEGER NOT NULL ," + // 31: hideTitle
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 32: isRecommend
                "\"IS_AUTO_PLAY\" INTEGER NOT NULL ," + // 33: isAutoPlay
                "\"CURRENT_POSTION\" INTEGER NOT NULL ," + // 34: currentPostion
                "\"TAG\" TEXT," + // 35: tag
                "\"THRESHOLD\" INTEGER NOT NULL ," + // 36: threshold
                "\"IS_FOLLOW_USER\" INTEGER NOT NULL ," + // 37: isFollow_user
                "\"NICK_NAME_USER\" TEXT," + // 38: nickName_user
                "\"PHOTO_USER\" TEXT," + // 39: photo_user
                "\"ID_USER\" TEXT," + // 40: id_user
                "\"FN_USER\" TEXT," + // 41: fn_user
                "\"LN_USER\" TEXT," + // 42: ln_user
                "\"SHARE_URL_USER\" TEXT," + // 43: shareUrl_user
                "\"SHARE_TITLE_USER\" TEXT," + // 44: shareTitle_user
                "\"SEX_USER\" TEXT," + // 45: sex_user
                "\"BIRTHDAY_USER\" TEXT," + // 46: birthday_user
                "\"CITY_USER\" TEXT," + // 47: city_user
                "\"STATUS_USER\" TEXT," + // 48: status_user
                "\"ROLE_USER\" TEXT," + // 49: role_user
                "\"CREATE_TIME_USER\" TEXT," + // 50: createTime_user
                "\"MODIFY_TIME_USER\" TEXT," + // 51: modifyTime_user
                "\"FOLLOW_USER\" INTEGER NOT NULL ," + // 52: follow_user
                "\"EXACT_USER\" INTEGER NOT NULL ," + // 53: exact_user
                "\"COULD_SHOW_FOLLOW_USER\" INTEGER NOT NULL ," + // 54: couldShowFollow_user
                "\"DESCRIPTION_USER\" TEXT," + // 55: description_user
                "\"VIDEO_COUNT_USER\" TEXT," + // 56: videoCount_user
                "\"IS_SHOW_RECOMMEND_USER\" INTEGER NOT NULL ," + // 57: isShowRecommend_user
                "\"VERIFY_USER\" INTEGER NOT NULL ," + // 58: verify_user
                "\"BITRATE_STREAM_ONE\" INTEGER NOT NULL ," + // 59: bitrate_stream_one
                "\"DURATION_STREAM_ONE\" INTEGER NOT NULL ," + // 60: duration_stream_one
                "\"FPS_STREAM_ONE\" INTEGER NOT NULL ," + // 61: fps_stream_one
                "\"HEIGHT_STREAM_ONE\" INTEGER NOT NULL ," + // 62: height_stream_one
                "\"QUALITY_STREAM_ONE\" INTEGER NOT NULL ," + // 63: quality_stream_one
                "\"SIZE_STREAM_ONE\" INTEGER NOT NULL ," + // 64: size_stream_one
                "\"URL_STREAM_ONE\" TEXT," + // 65: url_stream_one
                "\"WIDTH_STREAM_ONE\" INTEGER NOT NULL ," + // 66: width_stream_one
                "\"BITRATE_STREAM_TWO\" INTEGER NOT NULL ," + // 67: bitrate_stream_two
                "\"DURATION_STREAM_TWO\" INTEGER NOT NULL ," + // 68: duration_stream_two
                "\"FPS_STREAM_TWO\" INTEGER NOT NULL ," + // 69: fps_stream_two
                "\"HEIGHT_STREAM_TWO\" INTEGER NOT NULL ," + // 70: height_stream_two
                "\"QUALITY_STREAM_TWO\" INTEGER NOT NULL ," + // 71: quality_stream_two
                "\"SIZE_STREAM_TWO\" INTEGER NOT NULL ," + // 72: size_stream_two
                "\"URL_STREAM_TWO\" TEXT," + // 73: url_stream_two
                "\"WIDTH_STREAM_TWO\" INTEGER NOT NULL ," + // 74: width_stream_two
                "\"BITRATE_STREAM_THREE\" INTEGER NOT NULL ," + // 75: bitrate_stream_three
                "\"DURATION_STREAM_THREE\" INTEGER NOT NULL ," + // 76: duration_stream_three
                "\"FPS_STREAM_THREE\" INTEGER NOT NULL ," + // 77: fps_stream_three
                "\"HEIGHT_STREAM_THREE\" INTEGER NOT NULL ," + // 78: height_stream_three
                "\"QUALITY_STREAM_THREE\" INTEGER NOT NULL ," + // 79: quality_stream_three
                "\"SIZE_STREAM_THREE\" INTEGER NOT NULL ," + // 80: size_stream_three
                "\"URL_STREAM_THREE\" TEXT," + // 81: url_stream_three
                "\"WIDTH_STREAM_THREE\" INTEGER NOT NULL );"); // 82: width_stream_three
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error. When
        // the table does exist, every stored row is deleted along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement's parameters from one entity. The parameter index is the ordinal plus one,
     * because SQLite numbers parameters from 1; for example, Cover has ordinal 7 and goes to
     * parameter 8. This DatabaseStatement overload and the SQLiteStatement overload below bind the
     * same values in the same order, and any change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDetail entity) {
        // Clearing first resets every parameter to NULL. A nullable field skipped below is then
        // stored as NULL, rather than keeping a value left bound by a previous entity on the same
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. On insert, SQLite then assigns the next rowid, and
        // updateKeyAfterInsert copies that value back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Like the id, this Long is bound only when present. Otherwise the CURRENT column receives
        // NULL, which its schema allows.
        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(2, current);
        }
 
        // Column LEAVE_STR_ONE receives getThumbnailUrl. The next two columns take getBannerUrl
        // and getPosterUrl in the same way, and each is left NULL when its getter returns null.
        String leaveStrOne = entity.getThumbnailUrl();
        if (leaveStrOne != null) {
            stmt.bindString(3, leaveStrOne);
        }
 
        String leaveStrTwo = entity.getBannerUrl();
        if (leaveStrTwo != null) {
            stmt.bindString(4, leaveStrTwo);
        }
 
        String leaveStrThree = entity.getPosterUrl();
        if (leaveStrThree != null) {
            stmt.bindString(5, leaveStrThree);
        }
        // Primitive getters are bound with no null check and widened from int to long. Here
        // getViewCount and getCommentCount fill LEAVE_INT_ONE and LEAVE_INT_TWO, both declared NOT
        // NULL.
        stmt.bindLong(6, entity.getViewCount());
        stmt.bindLong(7, entity.getCommentCount());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        // Booleans are stored as 1 for true and 0 for false. Both readEntity overloads turn any
        // non-zero value back into true.
        stmt.bindLong(10, entity.isLike() ? 1L: 0L);
        // Parameters 11, 12 and 14 take getLikeCount, getPlayCount and getShareCount for columns
        // LN, PN and CN. Parameter 13, between them, holds the long publish time with its full
        // range.
        stmt.bindLong(11, entity.getLikeCount());
        stmt.bindLong(12, entity.getPlayCount());
        stmt.bindLong(13, entity.getPublishTime());
        stmt.bindLong(14, entity.getShareCount());
 
        // Column ST, parameter 15, is written from getSt here. The setter-based readEntity fills
        // the same column back through setSubtitle.
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(15, st);
        }
 
        String docid = entity.getDocid();
        if (docid != null) {
            stmt.bindString(16, docid);
        }
 
        // Identifier strings such as this one and videoid are stored as TEXT and may be NULL. No
        // uniqueness constraint exists on them, so two rows can carry the same value; only _id is
        // unique.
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
        // Two ints at parameters 21 and 22. No range check happens here, so negative values are
        // stored exactly as given.
        stmt.bindLong(21, entity.getPositionReportOnly());
        stmt.bindLong(22, entity.getDuration());
 
        // Parameters 23 through 31 are all nullable strings and follow the same rule: each is
        // bound only when non-null, and is otherwise left NULL by the earlier clearBindings.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(23, title);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(24, shareUrl);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(25, shareTitle);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(26, type);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(27, photo);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(28, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(29, url);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(30, source);
        }
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(31, jumpUrl);
        }
        // getHideTitle, isRecommend and isAutoPlay become 1 or 0 at parameters 32 to 34. Parameter
        // 35, column CURRENT_POSTION, takes the int from getCurrentPostion as is.
        stmt.bindLong(32, entity.getHideTitle() ? 1L: 0L);
        stmt.bindLong(33, entity.isRecommend() ? 1L: 0L);
        stmt.bindLong(34, entity.isAutoPlay() ? 1L: 0L);
        stmt.bindLong(35, entity.getCurrentPostion());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(36, tag);
        }
        // Threshold at parameter 37 and the isFollow_user flag at 38 are primitives. They are
        // therefore bound on every call, whatever the other fields hold.
        stmt.bindLong(37, entity.getThreshold());
        stmt.bindLong(38, entity.isFollow_user() ? 1L: 0L);
 
        // Parameters 39 to 52 are the nullable _user strings. Each one keeps the NULL set by
        // clearBindings when its getter returns null.
        String nickName_user = entity.getNickName_user();
        if (nickName_user != null) {
            stmt.bindString(39, nickName_user);
        }
 
        String photo_user = entity.getPhoto_user();
        if (photo_user != null) {
            stmt.bindString(40, photo_user);
        }
 
        String id_user = entity.getId_user();
        if (id_user != null) {
            stmt.bindString(41, id_user);
        }
 
        String fn_user = entity.getFn_user();
        if (fn_user != null) {
            stmt.bindString(42, fn_user);
        }
 
        // Column LN_USER, parameter 43, is filled from getLikeCount_user. readEntity restores it
        // with setLikeCount_user, so write and read stay paired on the same column even though the
        // names differ.
        String ln_user = entity.getLikeCount_user();
        if (ln_user != null) {
            stmt.bindString(43, ln_user);
        }
 
        String shareUrl_user = entity.getShareUrl_user();
        if (shareUrl_user != null) {
            stmt.bindString(44, shareUrl_user);
        }
 
        String shareTitle_user = entity.getShareTitle_user();
        if (shareTitle_user != null) {
            stmt.bindString(45, shareTitle_user);
        }
 
        String sex_user = entity.getSex_user();
        if (sex_user != null) {
            stmt.bindString(46, sex_user);
        }
 
        String birthday_user = entity.getBirthday_user();
        if (birthday_user != null) {
            stmt.bindString(47, birthday_user);
        }
 
        String city_user = entity.getCity_user();
        if (city_user != null) {
            stmt.bindString(48, city_user);
        }
 
        String status_user = entity.getStatus_user();
        if (status_user != null) {
            stmt.bindString(49, status_user);
        }
 
        String role_user = entity.getRole_user();
        if (role_user != null) {
            stmt.bindString(50, role_user);
        }
 
        String createTime_user = entity.getCreateTime_user();
        if (createTime_user != null) {
            stmt.bindString(51, createTime_user);
        }
 
        String modifyTime_user = entity.getModifyTime_user();
        if (modifyTime_user != null) {
            stmt.bindString(52, modifyTime_user);
        }
        // These three _user flags at parameters 53 to 55 are read through getters with a get
        // prefix rather than is. They are encoded the same way, as 1 or 0.
        stmt.bindLong(53, entity.getFollow_user() ? 1L: 0L);
        stmt.bindLong(54, entity.getExact_user() ? 1L: 0L);
        stmt.bindLong(55, entity.getCouldShowFollow_user() ? 1L: 0L);
 
        String description_user = entity.getDescription_user();
        if (description_user != null) {
            stmt.bindString(56, description_user);
        }
 
        String videoCount_user = entity.getVideoCount_user();
        if (videoCount_user != null) {
            stmt.bindString(57, videoCount_user);
        }
        // From here to the end, parameters 58 through 83 are almost all primitive ints, bound
        // unconditionally. Only the three stream URLs, at 66, 74 and 82, may stay NULL.
        stmt.bindLong(58, entity.isShowRecommend_user() ? 1L: 0L);
        stmt.bindLong(59, entity.getVerify_user());
        stmt.bindLong(60, entity.getBitrate_stream_one());
        stmt.bindLong(61, entity.getDuration_stream_one());
        stmt.bindLong(62, entity.getFps_stream_one());
        stmt.bindLong(63, entity.getHeight_stream_one());
        stmt.bindLong(64, entity.getQuality_stream_one());
        stmt.bindLong(65, entity.getSize_stream_one());
 
        // In each stream group the URL sits in the seventh of eight places, between size and
        // width, matching the column order declared in createTable.
        String url_stream_one = entity.getUrl_stream_one();
        if (url_stream_one != null) {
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
        if (url_stream_two != null) {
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
        if (url_stream_three != null) {
            stmt.bindString(82, url_stream_three);
        }
        // Parameter 83 is the last one. It equals the column count, which is ordinal 82 plus one.
        stmt.bindLong(83, entity.getWidth_stream_three());
    }

    /**
     * Binds exactly the same values as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement type. If only one of the two overloads were changed, rows would differ
     * depending on which statement type wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDetail entity) {
        // As in the other overload, clearing first keeps a nullable field that is skipped from
        // inheriting a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // A missing id is left unbound, so the insert lets SQLite pick the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(2, current);
        }
 
        String leaveStrOne = entity.getThumbnailUrl();
        if (leaveStrOne != null) {
            stmt.bindString(3, leaveStrOne);
        }
 
        String leaveStrTwo = entity.getBannerUrl();
        if (leaveStrTwo != null) {
            stmt.bindString(4, leaveStrTwo);
        }
 
        String leaveStrThree = entity.getPosterUrl();
        if (leaveStrThree != null) {
            stmt.bindString(5, leaveStrThree);
        }
        // bindLong takes a long, so these int values are widened without loss before they reach
        // columns 6 and 7.
        stmt.bindLong(6, entity.getViewCount());
        stmt.bindLong(7, entity.getCommentCount());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        // isLike feeds IS_LIKE at parameter 10. Storing 1 or 0 lets readEntity's non-zero test
        // decode it.
        stmt.bindLong(10, entity.isLike() ? 1L: 0L);
        stmt.bindLong(11, entity.getLikeCount());
        stmt.bindLong(12, entity.getPlayCount());
        stmt.bindLong(13, entity.getPublishTime());
        stmt.bindLong(14, entity.getShareCount());
 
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
        // Like the rest of this overload, these indexes must match the DatabaseStatement version
        // one for one, 21 and 22 here.
        stmt.bindLong(21, entity.getPositionReportOnly());
        stmt.bindLong(22, entity.getDuration());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(23, title);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(24, shareUrl);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(25, shareTitle);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(26, type);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(27, photo);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(28, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(29, url);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(30, source);
        }
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(31, jumpUrl);
        }
        // Parameters 32 to 34 hold the three flags and 35 holds the int position, the same as in
        // the overload above.
        stmt.bindLong(32, entity.getHideTitle() ? 1L: 0L);
        stmt.bindLong(33, entity.isRecommend() ? 1L: 0L);
        stmt.bindLong(34, entity.isAutoPlay() ? 1L: 0L);
        stmt.bindLong(35, entity.getCurrentPostion());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(36, tag);
        }
        stmt.bindLong(37, entity.getThreshold());
        stmt.bindLong(38, entity.isFollow_user() ? 1L: 0L);
 
        String nickName_user = entity.getNickName_user();
        if (nickName_user != null) {
            stmt.bindString(39, nickName_user);
        }
 
        String photo_user = entity.getPhoto_user();
        if (photo_user != null) {
            stmt.bindString(40, photo_user);
        }
 
        String id_user = entity.getId_user();
        if (id_user != null) {
            stmt.bindString(41, id_user);
        }
 
        String fn_user = entity.getFn_user();
        if (fn_user != null) {
            stmt.bindString(42, fn_user);
        }
 
        // LN_USER again comes from getLikeCount_user, keeping the pairing with setLikeCount_user
        // in readEntity.
        String ln_user = entity.getLikeCount_user();
        if (ln_user != null) {
            stmt.bindString(43, ln_user);
        }
 
        String shareUrl_user = entity.getShareUrl_user();
        if (shareUrl_user != null) {
            stmt.bindString(44, shareUrl_user);
        }
 
        String shareTitle_user = entity.getShareTitle_user();
        if (shareTitle_user != null) {
            stmt.bindString(45, shareTitle_user);
        }
 
        String sex_user = entity.getSex_user();
        if (sex_user != null) {
            stmt.bindString(46, sex_user);
        }
 
        String birthday_user = entity.getBirthday_user();
        if (birthday_user != null) {
            stmt.bindString(47, birthday_user);
        }
 
        String city_user = entity.getCity_user();
        if (city_user != null) {
            stmt.bindString(48, city_user);
        }
 
        String status_user = entity.getStatus_user();
        if (status_user != null) {
            stmt.bindString(49, status_user);
        }
 
        String role_user = entity.getRole_user();
        if (role_user != null) {
            stmt.bindString(50, role_user);
        }
 
        String createTime_user = entity.getCreateTime_user();
        if (createTime_user != null) {
            stmt.bindString(51, createTime_user);
        }
 
        String modifyTime_user = entity.getModifyTime_user();
        if (modifyTime_user != null) {
            stmt.bindString(52, modifyTime_user);
        }
        stmt.bindLong(53, entity.getFollow_user() ? 1L: 0L);
        stmt.bindLong(54, entity.getExact_user() ? 1L: 0L);
        stmt.bindLong(55, entity.getCouldShowFollow_user() ? 1L: 0L);
 
        String description_user = entity.getDescription_user();
        if (description_user != null) {
            stmt.bindString(56, description_user);
        }
 
        String videoCount_user = entity.getVideoCount_user();
        if (videoCount_user != null) {
            stmt.bindString(57, videoCount_user);
        }
        // isShowRecommend_user at parameter 58 is a flag stored as 1 or 0. getVerify_user at 59 is
        // a plain int. Both columns are NOT NULL.
        stmt.bindLong(58, entity.isShowRecommend_user() ? 1L: 0L);
        stmt.bindLong(59, entity.getVerify_user());
        stmt.bindLong(60, entity.getBitrate_stream_one());
        stmt.bindLong(61, entity.getDuration_stream_one());
        stmt.bindLong(62, entity.getFps_stream_one());
        stmt.bindLong(63, entity.getHeight_stream_one());
        stmt.bindLong(64, entity.getQuality_stream_one());
        stmt.bindLong(65, entity.getSize_stream_one());
 
        String url_stream_one = entity.getUrl_stream_one();
        if (url_stream_one != null) {
            stmt.bindString(66, url_stream_one);
        }
        stmt.bindLong(67, entity.getWidth_stream_one());
        stmt.bindLong(68, entity.getBitrate_stream_two());
        stmt.bindLong(69, entity.getDuration_stream_two());
        stmt.bindLong(70, entity.getFps_stream_two());
        stmt.bindLong(71, entity.getHeight_stream_two());
        stmt.bindLong(72, entity.getQuality_stream_two());
        stmt.bindLong(73, entity.getSize_stream_two());
 
        // The second stream's URL is the only nullable value in its group of eight, at parameter
        // 74.
        String url_stream_two = entity.getUrl_stream_two();
        if (url_stream_two != null) {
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
        if (url_stream_three != null) {
            stmt.bindString(82, url_stream_three);
        }
        // WIDTH_STREAM_THREE at parameter 83 closes the row, the same as in the other overload.
        stmt.bindLong(83, entity.getWidth_stream_three());
    }
    
    /**
     * Reads only the primary key of the row that starts at offset, returning null when _id is
     * NULL. With offset 0 this is cursor column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Builds a new VideoDetail by passing all 83 columns to its constructor in column order, so
     * the constructor's parameter list must match the Property ordinals exactly. A column with
     * ordinal i is read at cursor index offset + i. With offset 5, for example, _id comes from
     * cursor column 5 and COVER from column 12, which lets a query place these columns after
     * others.
     */
    @Override
    public VideoDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so SQL NULL becomes Java null. Primitive
        // columns are read directly, relying on their NOT NULL constraint to always hold a value.
        VideoDetail entity = new VideoDetail(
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
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // jumpUrl
            cursor.getShort(offset + 31) != 0, // hideTitle
            cursor.getShort(offset + 32) != 0, // isRecommend
            cursor.getShort(offset + 33) != 0, // isAutoPlay
            cursor.getInt(offset + 34), // currentPostion
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // tag
            cursor.getInt(offset + 36), // threshold
            cursor.getShort(offset + 37) != 0, // isFollow_user
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // nickName_user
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
            cursor.getShort(offset + 52) != 0, // follow_user
            cursor.getShort(offset + 53) != 0, // exact_user
            cursor.getShort(offset + 54) != 0, // couldShowFollow_user
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // description_user
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // videoCount_user
            cursor.getShort(offset + 57) != 0, // isShowRecommend_user
            cursor.getInt(offset + 58), // verify_user
            cursor.getInt(offset + 59), // bitrate_stream_one
            cursor.getInt(offset + 60), // duration_stream_one
            cursor.getInt(offset + 61), // fps_stream_one
            cursor.getInt(offset + 62), // height_stream_one
            cursor.getInt(offset + 63), // quality_stream_one
            cursor.getInt(offset + 64), // size_stream_one
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // url_stream_one
            cursor.getInt(offset + 66), // width_stream_one
            cursor.getInt(offset + 67), // bitrate_stream_two
            cursor.getInt(offset + 68), // duration_stream_two
            cursor.getInt(offset + 69), // fps_stream_two
            cursor.getInt(offset + 70), // height_stream_two
            cursor.getInt(offset + 71), // quality_stream_two
            cursor.getInt(offset + 72), // size_stream_two
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // url_stream_two
            cursor.getInt(offset + 74), // width_stream_two
            cursor.getInt(offset + 75), // bitrate_stream_three
            cursor.getInt(offset + 76), // duration_stream_three
            cursor.getInt(offset + 77), // fps_stream_three
            cursor.getInt(offset + 78), // height_stream_three
            cursor.getInt(offset + 79), // quality_stream_three
            cursor.getInt(offset + 80), // size_stream_three
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // url_stream_three
            cursor.getInt(offset + 82) // width_stream_three
        );
        // Every value has already been copied out of the cursor at this point. The caller may
        // therefore move or close the cursor without affecting the returned object.
        return entity;
    }
     
    /**
     * Overwrites an existing entity from the row at offset, using setters instead of the
     * constructor. All 83 columns are assigned, so no field keeps a value from the object's
     * earlier state.
     */
    @Override
    public void readEntity(Cursor cursor, VideoDetail entity, int offset) {
        // The key is overwritten as well, so the object takes on this row's identity. A null _id
        // sets the id to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setThumbnailUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosterUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewCount(cursor.getInt(offset + 5));
        entity.setCommentCount(cursor.getInt(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Boolean columns are decoded with getShort != 0. A stored 1, or any other non-zero value,
        // gives true, and 0 gives false.
        entity.setLike(cursor.getShort(offset + 9) != 0);
        entity.setLikeCount(cursor.getInt(offset + 10));
        entity.setPlayCount(cursor.getInt(offset + 11));
        entity.setPublishTime(cursor.getLong(offset + 12));
        entity.setShareCount(cursor.getInt(offset + 13));
        // Column 14 (ST) is read into setSubtitle. It is the counterpart of getSt in bindValues
        // and of the fifteenth constructor argument in the other readEntity.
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
        // The setters here are setIsFollow_user and setIsShowRecommend_user, while bindValues
        // reads the same columns through isFollow_user and isShowRecommend_user.
        entity.setIsFollow_user(cursor.getShort(offset + 37) != 0);
        entity.setNickName_user(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPhoto_user(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setId_user(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFn_user(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Column 42 (LN_USER) goes through setLikeCount_user, matching getLikeCount_user on the
        // write side.
        entity.setLikeCount_user(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setShareUrl_user(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setShareTitle_user(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSex_user(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setBirthday_user(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCity_user(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setStatus_user(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setRole_user(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCreateTime_user(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setModifyTime_user(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setFollow_user(cursor.getShort(offset + 52) != 0);
        entity.setExact_user(cursor.getShort(offset + 53) != 0);
        entity.setCouldShowFollow_user(cursor.getShort(offset + 54) != 0);
        entity.setDescription_user(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setVideoCount_user(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIsShowRecommend_user(cursor.getShort(offset + 57) != 0);
        entity.setVerify_user(cursor.getInt(offset + 58));
        // Stream values are all ints read with getInt. Only the URL in each group, at offsets 65,
        // 73 and 81, gets an isNull check.
        entity.setBitrate_stream_one(cursor.getInt(offset + 59));
        entity.setDuration_stream_one(cursor.getInt(offset + 60));
        entity.setFps_stream_one(cursor.getInt(offset + 61));
        entity.setHeight_stream_one(cursor.getInt(offset + 62));
        entity.setQuality_stream_one(cursor.getInt(offset + 63));
        entity.setSize_stream_one(cursor.getInt(offset + 64));
        entity.setUrl_stream_one(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setWidth_stream_one(cursor.getInt(offset + 66));
        entity.setBitrate_stream_two(cursor.getInt(offset + 67));
        entity.setDuration_stream_two(cursor.getInt(offset + 68));
        entity.setFps_stream_two(cursor.getInt(offset + 69));
        entity.setHeight_stream_two(cursor.getInt(offset + 70));
        entity.setQuality_stream_two(cursor.getInt(offset + 71));
        entity.setSize_stream_two(cursor.getInt(offset + 72));
        entity.setUrl_stream_two(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setWidth_stream_two(cursor.getInt(offset + 74));
        entity.setBitrate_stream_three(cursor.getInt(offset + 75));
        entity.setDuration_stream_three(cursor.getInt(offset + 76));
        entity.setFps_stream_three(cursor.getInt(offset + 77));
        entity.setHeight_stream_three(cursor.getInt(offset + 78));
        entity.setQuality_stream_three(cursor.getInt(offset + 79));
        entity.setSize_stream_three(cursor.getInt(offset + 80));
        entity.setUrl_stream_three(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        // Offset 82 is the last column of this table's part of the row.
        entity.setWidth_stream_three(cursor.getInt(offset + 82));
     }
    
    /**
     * Called after an insert with the row id SQLite produced. It stores that id in the entity and
     * returns it as the key. For example, inserting an entity with a null id into an empty table
     * yields rowId 1, after which getId() returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id. It returns null both for a null entity and for an entity whose id
     * was never set, so the result alone does not tell these two cases apart.
     */
    @Override
    public Long getKey(VideoDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDetail entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException. A non-null entity with no id reports false.
        return entity.getId() != null;
    }

    /**
     * Returning true marks VideoDetail objects as mutable. This matches the setter-based
     * readEntity overload and the id write-back in updateKeyAfterInsert, both of which change an
     * existing object.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
