/*
 * Holds one DAO per table for a single database session, each with its own identity scope. The
 * constructor clones every shared config from the master's map and sets its cache type. It then
 * builds the DAO on that clone and registers the DAO under its entity class, so the session's
 * generic entity methods can find it. clear() empties all three caches together.
 */
package com.dorvatro.klmvideo.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.entity.VideoDetail;
import com.dorvatro.klmvideo.entity.VideoDetail2;


/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig likeVideoDaoConfig;
    private final DaoConfig recordVideoDaoConfig;
    private final DaoConfig localVideoDaoConfig;

    private final LikeVideoDao likeVideoDao;
    private final RecordVideoDao recordVideoDao;
    private final LocalVideoDao localVideoDao;

    /**
     * daoConfigMap must contain all three DAO classes; if one is missing, get returns null and the
     * clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity cache, so two sessions built from
        // one master do not share cached entities.
        likeVideoDaoConfig = daoConfigMap.get(LikeVideoDao.class).clone();
        // Session keeps loaded entities in a cache keyed by id; None skips caching.
        likeVideoDaoConfig.initIdentityScope(type);

        recordVideoDaoConfig = daoConfigMap.get(RecordVideoDao.class).clone();
        recordVideoDaoConfig.initIdentityScope(type);

        localVideoDaoConfig = daoConfigMap.get(LocalVideoDao.class).clone();
        localVideoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs are initialised, since each DAO takes its cache
        // from the config.
        likeVideoDao = new LikeVideoDao(likeVideoDaoConfig, this);
        recordVideoDao = new RecordVideoDao(recordVideoDaoConfig, this);
        localVideoDao = new LocalVideoDao(localVideoDaoConfig, this);

        // Maps an entity class to its DAO so calls such as insert(entity) on the session are
        // routed to the right table.
        registerDao(VideoDetail.class, likeVideoDao);
        registerDao(VideoDetail2.class, recordVideoDao);
        registerDao(LocalVideo.class, localVideoDao);
    }
    
    /**
     * Drops cached entities, so the next load reads fresh values from the database instead of
     * returning objects held in memory.
     */
    public void clear() {
        likeVideoDaoConfig.clearIdentityScope();
        recordVideoDaoConfig.clearIdentityScope();
        localVideoDaoConfig.clearIdentityScope();
    }

    public LikeVideoDao getLikeVideoDao() {
        return likeVideoDao;
    }

    public RecordVideoDao getRecordVideoDao() {
        return recordVideoDao;
    }

    public LocalVideoDao getLocalVideoDao() {
        return localVideoDao;
    }

}
