/*
 * Sets up the greenDAO schema for the ScanFreeNumBean and ScanPath tables at schema version 2.
 * Constructing the master registers both DAO classes, so every session it creates finds a config
 * for each of them. createAllTables and dropAllTables run the per-DAO table statements in the same
 * order. The nested helpers open the database file: ScanDbHelper creates both tables on first
 * open, and ScanDevOpenHelper handles a version change by dropping and recreating them, which
 * discards stored rows. openSession chains helper, writable database, master and session in one
 * call.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.misatix.data.recover.core.db.ScanFreeNumBeanDao;
import cn.misatix.data.recover.core.db.ScanPathBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ScanDaoMaster extends AbstractDaoMaster {
    
    /**
     * Passed to both the master and the open helpers; raising it sends an existing database file
     * through onUpgrade on its next open.
     */
    public static final int schemaVersion = 2;
    
    public ScanDaoMaster(Database db) {
        // Registration must come before newSession, because sessions look up each DAO's config in
        // daoConfigMap by class.
        super(db, schemaVersion);
        registerDaoClass(ScanFreeNumBeanDao.class);
        registerDaoClass(ScanPathBeanDao.class);
    }
    
    public ScanDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    @Override
    public ScanDaoSession newSession() {
        return new ScanDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public ScanDaoSession newSession(IdentityScopeType type) {
        return new ScanDaoSession(db, type, daoConfigMap);
    }
    
    public static void createAllTables(Database db, boolean ifNotExists) {
        ScanFreeNumBeanDao.createTable(db, ifNotExists);
        ScanPathBeanDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
        ScanFreeNumBeanDao.dropTable(db, ifExists);
        ScanPathBeanDao.dropTable(db, ifExists);
    }
    
    public static ScanDaoSession openSession(Context context, String name) {
        DatabaseOpenHelper helper = new ScanDevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        // Each call builds a new helper and master, so a caller that wants one shared session
        // should keep the returned one rather than call this again.
        return new ScanDaoMaster(db).newSession();
    }
    
    public static abstract class ScanDbHelper extends DatabaseOpenHelper {
        public ScanDbHelper(Context context, String name) {
            super(context, name, schemaVersion);
        }
        
        public ScanDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, schemaVersion);
        }
        
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
    
    public static class ScanDevOpenHelper extends ScanDbHelper {
        public ScanDevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public ScanDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder()
                .append("Upgrading schema from version ")
                .append(oldVersion)
                .append(" to ")
                .append(newVersion)
                .append(" by dropping all tables");
            // Dropping with ifExists true keeps a missing table from aborting the upgrade;
            // onCreate then recreates both tables with the current schema, left empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
