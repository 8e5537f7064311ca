package db;

import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.db.greendao.PicFolderBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig picFolderBeanDaoConfig;

    private final PicFolderBeanDao picFolderBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for PicFolderBeanDao, which DaoMaster's constructor
        // registers. The config is cloned so that this session's identity cache is separate from
        // other sessions.
        picFolderBeanDaoConfig = daoConfigMap.get(PicFolderBeanDao.class).clone();
        picFolderBeanDaoConfig.initIdentityScope(type);

        picFolderBeanDao = new PicFolderBeanDao(picFolderBeanDaoConfig, this);

        registerDao(PicFolderBean.class, picFolderBeanDao);
    }

    public void clear() {
        // Empties only the identity cache of cached entities; rows in the database are untouched.
        picFolderBeanDaoConfig.clearIdentityScope();
    }

    public PicFolderBeanDao getPicFolderBeanDao() {
        return picFolderBeanDao;
    }

}
