/*
 * Checks two start-up effects of KLMApplication under Robolectric. Run twice for the same version,
 * initDao keeps the temporary migration tables the first time and removes them the second.
 * onLowMemory evicts an entry from Fresco's bitmap memory cache. The first test waits for the
 * launch's own initDao to finish, which it sees through the per-version finished flag in SPUtils,
 * then clears that flag so its next initDao counts as a first start again. hasTable queries
 * sqlite_master for both table checks.
 */
package com.dorvatro.klmvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Profile;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * initDao keeps the migration's _TEMP tables on the first start of a version and drops them
 * on the next start. The image memory cache set up at start empties when the system signals low
 * memory.
 */
@RunWith(RobolectricTestRunner.class)
public class KLMApplicationDaoTest {

    /**
     * Counts sqlite_master rows of type table with exactly this name, passed as a bound argument.
     * Returns true only when the cursor has a row and the count is above zero. The finally block
     * closes the cursor even if getInt throws.
     */
    static boolean hasTable(Database db, String name) {
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name = ?", new String[]{name});
        try {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void secondStartOfAVersionDropsTheTempTables() throws Exception {
        KLMApplication app = KLMApplication.getInstance();
        // The start-up's AppInitTask runs initDao on KlmThreadPool; initDao marks the version's
        // start as finished once it is through.
        String finished = "sp_key_update_version_finish" + Profile.getVersionName();
        // Polls up to 1500 times with 20 ms sleeps, about 30 seconds, so the launch's initDao is
        // done before the test calls it itself.
        for (int i = 0; i < 1500 && !SPUtils.getInstance().getBoolean(finished, false); i++) {
            Thread.sleep(20);
        }
        assertTrue(SPUtils.getInstance().getBoolean(finished, false));
        // With the flag gone, the next initDao sees this version's first start, the case that
        // keeps the tables.
        SPUtils.getInstance().remove(finished);
        Database db = app.getDaoSession().getDatabase();
        // The two tables are made by hand so initDao has something to keep or drop.
        db.execSQL("CREATE TABLE LIKE_VIDEO_TEMP (VIDEOID TEXT)");
        db.execSQL("CREATE TABLE RECORD_VIDEO_TEMP (VIDEOID TEXT)");

        app.initDao();
        assertTrue(hasTable(app.getDaoSession().getDatabase(), "LIKE_VIDEO_TEMP"));

        // Second call: the first call has set the finished flag again, so this one drops both
        // tables, while LIKE_VIDEO must remain.
        app.initDao();
        // The database is read from the session again after initDao rather than reusing the
        // earlier handle.
        db = app.getDaoSession().getDatabase();
        assertFalse(hasTable(db, "LIKE_VIDEO_TEMP"));
        assertFalse(hasTable(db, "RECORD_VIDEO_TEMP"));
        assertTrue(hasTable(db, "LIKE_VIDEO"));
    }

    @Test
    public void lowMemoryEmptiesTheImageMemoryCache() {
        MemoryCache<CacheKey, CloseableImage> cache = Fresco.getImagePipeline().getBitmapMemoryCache();
        CacheKey key = new SimpleCacheKey("cover");
        // A 4x4 bitmap is cached under a fixed key, and the reference that cache returns is closed
        // at once, leaving the entry held only by the cache.
        cache.cache(key, CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(
                Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565), bitmap -> { }, ImmutableQualityInfo.FULL_QUALITY, 0))).close();
        assertTrue(cache.contains(key));
        KLMApplication.getInstance().onLowMemory();
        assertFalse(cache.contains(key));
    }
}
