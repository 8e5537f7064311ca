/*
 * Lazily creates one process-wide database entry point, opened through ScanPathOpenHelper so that
 * version changes go through migration instead of dropping tables. It keeps the master, the raw
 * database and the current session for reuse.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import appcontext.AppContextHolder;

public class ScanDbManager {

    public static volatile ScanDbManager instance;
    public ScanDaoMaster daoMaster;
    public SQLiteDatabase database;
    public ScanDaoSession daoSession;


    public ScanDbManager() {
        if (instance == null) {
            ScanPathOpenHelper helper = new ScanPathOpenHelper(AppContextHolder.getContext(),
                    "zld_recover_scan_path.db", null);
            daoMaster = new ScanDaoMaster(helper.getWritableDatabase());
            // SQLiteOpenHelper caches its open database, so this second call returns the same
            // connection the master wraps.
            database = helper.getWritableDatabase();
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * Double-checked locking on the volatile field builds the manager at most once, even when
     * several threads reach this point together.
     */
    public static ScanDbManager getInstance() {
        if (instance == null) {
            synchronized (ScanDbManager.class) {
                if (instance == null) {
                    instance = new ScanDbManager();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }


    public ScanDaoMaster getDaoMaster() {
        return daoMaster;
    }


    /**
     * 新建会话并替换当前会话
     */
    public ScanDaoSession refreshSession() {
        // Callers still holding the old session keep its cached entities; only later getSession
        // calls see the new one.
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    public ScanDaoSession getSession() {
        return daoSession;
    }


}
