/*
 * Opens the greenDAO database and, on upgrade, picks the work by the old version: from version 1
 * it migrates the like and record tables through DatabaseMigrator, from version 2 it only creates
 * the local-video table.
 */
package com.dorvatro.klmvideo.comparator;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.gen.DaoMaster;
import com.dorvatro.klmvideo.gen.LikeVideoDao;
import com.dorvatro.klmvideo.gen.LocalVideoDao;
import com.dorvatro.klmvideo.gen.RecordVideoDao;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {
    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.error("oldVersion" + oldVersion);
        Logger.error("newVersion" + newVersion);
        // Any other old version leaves the schema untouched.
        if (oldVersion == 1) {
            DatabaseMigrator.getInstance().migrateTables(db, LikeVideoDao.class, RecordVideoDao.class);
        }
        else if (oldVersion == 2) {
            LocalVideoDao.createTable(db, false);
        }
    }
}
