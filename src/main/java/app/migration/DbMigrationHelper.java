/*
 * Runs in three steps that must keep this order. First each listed DAO's table is saved as a
 * temporary copy. Then the callback drops and creates every table. Last, the saved rows are copied
 * back and the copies dropped. tableExists and columns read the schema that decides each step.
 * Columns absent from the new schema are lost, and new nullable columns get no value in the copied
 * rows.
 */
package app.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades greenDAO tables and keeps their rows: each DAO's table is copied to a temporary table,
 * all tables are dropped and created again through the callback, and the rows are copied back
 * for the columns the old and the new table share. A new NOT NULL column gets 0 (or an empty
 * string for text) in the copied rows.
 */
public class DbMigrationHelper {

    public interface RecreateTablesCallback {
        void createAllTables(Database database, boolean ifNotExists);

        void dropAllTables(Database database, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, RecreateTablesCallback callback,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            // Two DAOs on one table would copy it twice, so each table name is handled once.
            if (tables.contains(table)) continue;
            tables.add(table);
            // Removes a copy still present from an earlier run, since CREATE TABLE ... AS fails
            // when the name is taken.
            database.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            // A table new in this schema has no rows to keep, so no copy is made and the copy-back
            // loop skips it.
            if (tableExists(database, table)) {
                database.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX
                        + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }

        // Drops with IF EXISTS, then creates without IF NOT EXISTS, so every table is built again
        // from the new schema.
        callback.dropAllTables(database, true);
        callback.createAllTables(database, false);

        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(database, temp)) continue;
            List<String> oldColumns = new ArrayList<>();
            for (String[] column : columns(database, temp)) oldColumns.add(column[0]);
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (String[] column : columns(database, table)) {
                String value;
                // Example: old (ID, NAME) and new (ID, NAME, AGE INTEGER NOT NULL, NOTE TEXT) give
                // INSERT INTO "T" ("ID","NAME","AGE") SELECT "ID","NAME",0 FROM
                // "T_MIGRATION_TEMP"; NOTE is left out and takes its default.
                if (oldColumns.contains(column[0])) {
                    value = "\"" + column[0] + "\"";
                } else if ("1".equals(column[2])) {
                    value = column[1].toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(',');
                    values.append(',');
                }
                names.append('"').append(column[0]).append('"');
                values.append(value);
            }
            // With no shared or required column there is nothing to insert, but the copy is still
            // dropped below.
            if (names.length() > 0) {
                database.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values
                        + " FROM \"" + temp + "\"");
            }
            database.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database database, String table) {
        // Temporary tables are listed in sqlite_temp_master, not sqlite_master, so both are
        // searched.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM (SELECT name FROM sqlite_master"
                + " UNION ALL SELECT name FROM sqlite_temp_master) WHERE name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Name, declared type and NOT NULL flag ("1" or "0") of each column of a table. */
    private static List<String[]> columns(Database database, String table) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                // notnull is an integer column, read here as the string "1" or "0" that migrate
                // compares against.
                columns.add(new String[]{cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("type")),
                        cursor.getString(cursor.getColumnIndex("notnull"))});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
