/*
 * Maps PicFolderBean objects to rows of the PIC_FOLDER_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads and updates rows. createTable and
 * dropTable run the table's DDL. The two bindValues overloads write an entity's six fields into
 * statement slots 1 to 6. readKey and the two readEntity methods read the fields back from a
 * cursor, starting at a column offset. The Properties ordinals, the column order in CREATE TABLE,
 * the bind slots and the cursor offsets must all stay in step. folderId is the row key: it is null
 * until an insert, and then updateKeyAfterInsert copies the SQLite row id into it.
 */
package cn.zalmevex.picture.recovery.ui.manager.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

/**
 * 文件夹(相册)
 */
public class PicFolderBeanDao extends AbstractDao<PicFolderBean, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable, or the DDL and the
     * queries will point at different tables.
     */
    public static final String TABLENAME = "PIC_FOLDER_BEAN";

    /**
     * Properties of entity PicFolderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its cursor offset (0 to
         * 5). The true flag marks the primary key, which is why folderId maps to the "_id" column.
         */
        public final static Property folderId = new Property(0, Long.class, "folderId", true, "_id");
        public final static Property coverPicPath = new Property(1, String.class, "coverPicPath", false, "COVER_PIC_PATH");
        public final static Property folderName = new Property(2, String.class, "folderName", false, "FOLDER_NAME");
        /**
         * picsNum and itemType are primitive ints, so their columns are NOT NULL. They are always
         * bound and are read without an isNull check.
         */
        public final static Property picsNum = new Property(3, int.class, "picsNum", false, "PICS_NUM");
        public final static Property modifiedTime = new Property(4, Long.class, "modifiedTime", false, "MODIFIED_TIME");
        public final static Property itemType = new Property(5, int.class, "itemType", false, "ITEM_TYPE");
    }


    public PicFolderBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass the config to AbstractDao; this one also hands over the owning
     * DaoSession.
     */
    public PicFolderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "PIC_FOLDER_BEAN" (...), so it can run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite choose the key whenever folderId is left unbound (NULL)
        // on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_FOLDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: folderId
                "\"COVER_PIC_PATH\" TEXT," + // 1: coverPicPath
                "\"FOLDER_NAME\" TEXT," + // 2: folderName
                "\"PICS_NUM\" INTEGER NOT NULL ," + // 3: picsNum
                "\"MODIFIED_TIME\" INTEGER," + // 4: modifiedTime
                "\"ITEM_TYPE\" INTEGER NOT NULL );"); // 5: itemType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects a DROP of a missing table, and execSQL then throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_FOLDER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PicFolderBean entity) {
        // Clearing first matters when a compiled statement is reused: a slot this entity skips
        // because its field is null must go in as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // Bind slots are one-based, so slot 1 is ordinal 0 (_id). A null folderId leaves the slot
        // NULL so that SQLite generates the key.
        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(1, folderId);
        }
 
        String coverPicPath = entity.getCoverPicPath();
        if (coverPicPath != null) {
            stmt.bindString(2, coverPicPath);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(3, folderName);
        }
        // No null check here, because getPicsNum yields an int; this matches the NOT NULL column.
        stmt.bindLong(4, entity.getPicsNum());
 
        Long modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(5, modifiedTime);
        }
        stmt.bindLong(6, entity.getItemType());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must stay identical slot for slot.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PicFolderBean entity) {
        stmt.clearBindings();
 
        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(1, folderId);
        }
 
        String coverPicPath = entity.getCoverPicPath();
        if (coverPicPath != null) {
            stmt.bindString(2, coverPicPath);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(3, folderName);
        }
        stmt.bindLong(4, entity.getPicsNum());
 
        Long modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(5, modifiedTime);
        }
        stmt.bindLong(6, entity.getItemType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset says where this entity's columns start in the row;
        // for example, with offset 3, folderId is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PicFolderBean readEntity(Cursor cursor, int offset) {
        // Builds the entity with the all-args constructor in ordinal order. Nullable columns are
        // checked with isNull so that SQL NULL becomes Java null rather than a number.
        PicFolderBean entity = new PicFolderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // folderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coverPicPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folderName
            cursor.getInt(offset + 3), // picsNum
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // modifiedTime
            cursor.getInt(offset + 5) // itemType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicFolderBean entity, int offset) {
        // In-place variant: it overwrites each field of the caller's existing object instead of
        // allocating a new one.
        entity.setFolderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoverPicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolderName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicsNum(cursor.getInt(offset + 3));
        entity.setModifiedTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setItemType(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PicFolderBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so it is SQLite's rowid itself; the rowId returned by the
        // insert is therefore exactly the stored folderId.
        entity.setFolderId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicFolderBean entity) {
        // A null entity yields null here; hasKey below has no such guard and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getFolderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicFolderBean entity) {
        // True only once folderId is set, that is, after an insert or when the entity was loaded
        // from a row.
        return entity.getFolderId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this entity may be updated in place.
        return true;
    }
    
}
