/*
 * Maps ScanFreeNumBean objects to rows of a four-column SQLite table through greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity's fields into a prepared insert or
 * update statement, and readKey and readEntity turn a cursor row back into an entity. Column order
 * is fixed across all of them as _id, MAX_NUM, TYPE, CHILD_TYPE, so the Properties ordinals, the
 * bind indexes 1 to 4 and the cursor offsets +0 to +3 must change together. After an insert,
 * updateKeyAfterInsert writes the generated row id back onto the entity.
 */
package cn.misatix.data.recover.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.ScanDaoSession;

import bean.ScanFreeNumBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCAN_FREE_NUM_BEAN".
*/
public class ScanFreeNumBeanDao extends AbstractDao<ScanFreeNumBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SCAN_FREE_NUM_BEAN";

    /**
     * Properties of entity ScanFreeNumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; its Long type lets an unsaved entity carry null so SQLite
         * assigns the id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int, so the column is NOT NULL, bindValues always binds it and readEntity
         * reads it without a null check.
         */
        public final static Property maxNum = new Property(1, int.class, "max_num", false, "MAX_NUM");
        public final static Property type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property childType = new Property(3, String.class, "childType", false, "CHILD_TYPE");
    }


    /**
     * Builds a DAO with no session attached.
     */
    public ScanFreeNumBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound form, which lets greenDAO link this DAO to the ScanDaoSession that created it.
     */
    public ScanFreeNumBeanDao(DaoConfig config, ScanDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS "SCAN_FREE_NUM_BEAN" (...),
        // so a repeated call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FREE_NUM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAX_NUM\" INTEGER NOT NULL ," + // 1: maxNum
                "\"TYPE\" TEXT," + // 2: type
                "\"CHILD_TYPE\" TEXT);"); // 3: childType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false the statement fails if the table is absent; with true it is a no-op in that
        // case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FREE_NUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ScanFreeNumBean entity) {
        // Bindings are cleared first because null fields below are skipped, not bound; without
        // this a value from the previous entity would stay on that index instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the column gets NULL and AUTOINCREMENT assigns a new id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMaxNum());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String childType = entity.getChildType();
        if (childType != null) {
            stmt.bindString(4, childType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ScanFreeNumBean entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMaxNum());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String childType = entity.getChildType();
        if (childType != null) {
            stmt.bindString(4, childType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider row, e.g. with offset 5
        // the id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScanFreeNumBean readEntity(Cursor cursor, int offset) {
        ScanFreeNumBean entity = new ScanFreeNumBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // maxNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // childType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScanFreeNumBean entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one, using the same
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaxNum(cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ScanFreeNumBean entity, long rowId) {
        // The SQLite row id becomes the entity's id, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScanFreeNumBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScanFreeNumBean entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for this entity type.
        return true;
    }
    
}
