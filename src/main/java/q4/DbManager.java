/*
 * Lazy singleton with double-checked locking. The volatile field lets other threads see a fully
 * built instance without locking once it exists. The first getInstance call opens the writable
 * database on that caller's thread.
 */
package q4;

import app.util.AppHolder;

import db.DaoMaster;
import db.DaoSession;

/**
 * Opens the picture-folder database (pic_folder.db) once and hands out its session.
 */
public class DbManager {

    public static volatile DbManager instance;
    public DaoMaster daoMaster;
    public DaoSession daoSession;

    public DbManager() {
        // Needs AppHolder to hold the application already. The name string fixes the database file
        // that every session uses.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHolder.getApp(), "pic_folder.db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
