/*
 * Hands the list screens the photo scan DAO, as returned by ImageScanDataDao.getInstance for the
 * application object that AppHolder holds.
 */
package data;

import app.util.AppHolder;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;

/**
 * The photo scan store the list screens read from.
 */
public class RepositoryProvider {

    public static ImageScanDataDao provide() {
        return ImageScanDataDao.getInstance(AppHolder.getApp());
    }
}
