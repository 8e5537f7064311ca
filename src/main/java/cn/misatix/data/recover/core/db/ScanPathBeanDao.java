/*
 * Maps ScanPathBean objects to rows of a four-column SQLite table through greenDAO, in the same
 * way as the free-number DAO but with a PATH text column in place of an integer count. createTable
 * and dropTable manage the schema, bindValues copies entity fields into a prepared statement, and
 * readKey and readEntity rebuild entities from a cursor. The Properties ordinals, bind indexes 1
 * to 4 and cursor offsets +0 to +3 all follow the order _id, PATH, TYPE, CHILD_TYPE and must
 * change together. An insert's row id is written back to the entity by updateKeyAfterInsert.
 */
package cn.misatix.data.recover.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import bean.ScanPathBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.ScanDaoSession;

/**
 * DAO for table "SCAN_PATH_BEAN".
*/
public class ScanPathBeanDao extends AbstractDao<ScanPathBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SCAN_PATH_BEAN";

    /**
     * Properties of entity ScanPathBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; a null id means the entity has not been inserted yet.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike the other DAO's count column, PATH is nullable text, so every non-key column here
         * is optional.
         */
        public final static Property path = new Property(1, String.class, "path", false, "PATH");
        public final static Property type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property childType = new Property(3, String.class, "childType", false, "CHILD_TYPE");
    }


    /**
     * Builds a DAO with no session attached.
     */
    public ScanPathBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound form, letting greenDAO link this DAO to its ScanDaoSession.
     */
    public ScanPathBeanDao(DaoConfig config, ScanDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so calling this on an existing table
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_PATH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"TYPE\" TEXT," + // 2: type
                "\"CHILD_TYPE\" TEXT);"); // 3: childType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table is a no-op rather than an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_PATH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ScanPathBean entity) {
        // Clearing first matters because null fields are skipped rather than bound; without it a
        // leftover value from the previous entity would be written instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound gives NULL, so AUTOINCREMENT assigns a fresh id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        // A null path is skipped and stored as NULL, since the column has no NOT NULL constraint.
        if (path != null) {
            stmt.bindString(2, path);
        }
 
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
    public final void bindValues(SQLiteStatement stmt, ScanPathBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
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
        // offset shifts every column read, e.g. offset 4 reads the id from column 4 of a wider
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScanPathBean readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull, so NULL in the database comes back as a null
        // field rather than a string.
        ScanPathBean entity = new ScanPathBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // childType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScanPathBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ScanPathBean entity, long rowId) {
        // The row id from the insert becomes the entity's id for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScanPathBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScanPathBean entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO perform updates on this entity type.
        return true;
    }
    
}
