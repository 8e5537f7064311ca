/*
 * Holds one DAO per registered table for a unit of work, built from the master's shared config
 * map. Each config is cloned before its identity scope is set up, so the entity caches belong to
 * this session alone. Clearing them does not touch other sessions.
 */
package app.db;

import bean.ScanFreeNumBean;
import bean.ScanPathBean;

import cn.misatix.data.recover.core.db.ScanFreeNumBeanDao;
import cn.misatix.data.recover.core.db.ScanPathBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScanDaoSession extends AbstractDaoSession {

    public final DaoConfig freeNumConfig;
    public final DaoConfig pathConfig;

    public final ScanFreeNumBeanDao freeNumDao;
    public final ScanPathBeanDao pathDao;

    public ScanDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
                                          daoConfigMap) {
        super(db);

        // Throws NullPointerException if the master never registered this DAO class, because get
        // then returns null.
        freeNumConfig = daoConfigMap.get(ScanFreeNumBeanDao.class).clone();
        freeNumConfig.initIdentityScope(type);

        pathConfig = daoConfigMap.get(ScanPathBeanDao.class).clone();
        pathConfig.initIdentityScope(type);

        freeNumDao = new ScanFreeNumBeanDao(freeNumConfig, this);
        pathDao = new ScanPathBeanDao(pathConfig, this);

        registerDao(ScanFreeNumBean.class, freeNumDao);
        registerDao(ScanPathBean.class, pathDao);
    }

    /**
     * Empties both entity caches, so later loads read rows from the database instead of returning
     * objects already held by this session.
     */
    public void clearAllIdentityScopes() {
        freeNumConfig.clearIdentityScope();
        pathConfig.clearIdentityScope();
    }

    public ScanFreeNumBeanDao getFreeNumDao() {
        return freeNumDao;
    }

    public ScanPathBeanDao getPathDao() {
        return pathDao;
    }

}
