/*
 * Opens the scan database at ScanDaoMaster's schema version but replaces the drop-everything
 * upgrade with DbMigrationHelper. The helper receives both DAO classes and callbacks that hand
 * table creation and removal back to ScanDaoMaster.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.migration.DbMigrationHelper;

import cn.misatix.data.recover.core.db.ScanFreeNumBeanDao;
import cn.misatix.data.recover.core.db.ScanPathBeanDao;

import org.greenrobot.greendao.database.Database;

// 重写该类onUpgrade方法
public class ScanPathOpenHelper extends ScanDaoMaster.ScanDbHelper {
    public ScanPathOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Overriding the SQLiteDatabase variant takes over the upgrade before greenDAO's helper would
     * forward it to its Database-based onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 通过迁移工具升级表结构，表的重建与删除交给ScanDaoMaster
        DbMigrationHelper.migrate(db, new DbMigrationHelper.RecreateTablesCallback() {
            @Override
            public void createAllTables(Database database, boolean ifNotExists) {
                ScanDaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void dropAllTables(Database database, boolean ifExists) {
                ScanDaoMaster.dropAllTables(database, ifExists);
            }
        }, ScanFreeNumBeanDao.class,ScanPathBeanDao.class);
    }
}
