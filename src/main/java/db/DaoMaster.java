/*
 * Sets up the greenDAO schema with its single picture-folder table. The constructor registers
 * PicFolderBeanDao, which fills daoConfigMap, and every DaoSession is built from that map.
 * OpenHelper creates the table when the database is first made. DevOpenHelper wipes and recreates
 * it whenever the schema version rises.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.zalmevex.picture.recovery.ui.manager.db.greendao.PicFolderBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the picture-folder schema: registers PicFolderBeanDao and creates or drops its table.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // The DAO must be registered here, before any session is made. DaoSession takes its
        // configuration out of daoConfigMap and would find none otherwise.
        registerDaoClass(PicFolderBeanDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same row twice in
        // one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        PicFolderBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PicFolderBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The table is created without IF NOT EXISTS, because onCreate runs only on a database
            // that has just been made.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop comes first and uses IF EXISTS, so the recreate that follows always starts
            // from an empty table. All stored folders are lost on every upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
