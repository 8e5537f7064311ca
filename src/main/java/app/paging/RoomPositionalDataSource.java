/*
 * Pages the results of one Room query by position. The constructor derives a COUNT query and a
 * LIMIT/OFFSET page query from the statement's SQL. It also registers an observer that invalidates
 * this source when any listed table changes. loadInitialPage counts rows and loads the first page,
 * and loadRangePage loads later ranges. Both go through loadRows, which binds the original
 * arguments plus the page bounds, and subclasses turn cursor rows into items in convertRows.
 */
package app.paging;

import android.database.Cursor;

import androidx.annotation.RestrictTo;
import androidx.paging.PositionalDataSource;
import androidx.room.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class RoomPositionalDataSource<T> extends PositionalDataSource<T> {
    public final String sqlQuery;
    public final String countQuery;
    public final RoomDatabase database;
    public final boolean inTransaction;
    public final RoomSQLiteQuery query;
    /**
     * Kept in a field because the invalidation tracker holds it only weakly. Without this
     * reference it could be collected, and table changes would stop invalidating the source.
     */
    public final InvalidationTracker.Observer observer;

    public RoomPositionalDataSource(RoomDatabase roomDatabase, SupportSQLiteQuery sqlQuery, boolean inTransaction, String... tables) {
        this(roomDatabase, RoomSQLiteQuery.copyFrom(sqlQuery), inTransaction, tables);
    }

    public RoomPositionalDataSource(RoomDatabase roomDatabase, RoomSQLiteQuery statement, boolean inTransaction, String... tables) {
        this.database = roomDatabase;
        this.query = statement;
        this.inTransaction = inTransaction;
        // For "SELECT * FROM photo WHERE album = ?" the count query becomes "SELECT COUNT(*) FROM
        // ( SELECT * FROM photo WHERE album = ? )". The page query wraps the same SQL and appends
        // LIMIT ? OFFSET ?.
        this.countQuery = "SELECT COUNT(*) FROM ( " + statement.getSql() + " )";
        this.sqlQuery = "SELECT * FROM ( " + statement.getSql() + " ) LIMIT ? OFFSET ?";
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                RoomPositionalDataSource.this.invalidate();
            }
        };
        this.database.getInvalidationTracker().addWeakObserver(this.observer);
    }

    public boolean checkInvalid() {
        // Pending table changes are processed synchronously first, so any invalidation they
        // trigger is visible to isInvalid.
        this.database.getInvalidationTracker().refreshVersionsSync();
        return super.isInvalid();
    }

    public void loadInitialPage(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
        int totalCount = countItems();
        if (totalCount == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, totalCount);
        int loadSize = computeInitialLoadSize(params, position, totalCount);
        List<T> initialList = loadRows(position, loadSize);
        // A page shorter or longer than computed means rows changed after counting. In that case
        // the source is invalidated and the callback is not called.
        if (initialList == null || initialList.size() != loadSize) {
            invalidate();
        } else {
            callback.onResult(initialList, position, totalCount);
        }
    }

    public void loadRangePage(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
        List<T> list = loadRows(params.startPosition, params.loadSize);
        // Range loads skip the size check; only a null list invalidates.
        if (list != null) {
            callback.onResult(list);
        } else {
            invalidate();
        }
    }

    @Nullable
    public List<T> loadRows(int startPos, int loadCount) {
        TipDialogFree:
        {
        }
        // Two extra slots follow the original arguments: with one original argument, LIMIT binds
        // at index 2 and OFFSET at index 3.
        RoomSQLiteQuery argCount = RoomSQLiteQuery.acquire(this.sqlQuery, this.query.getArgCount() + 2);
        argCount.copyArgumentsFrom(this.query);
        // LIMIT and OFFSET are bound as the last two arguments
        argCount.bindLong(argCount.getArgCount() - 1, loadCount);
        argCount.bindLong(argCount.getArgCount(), startPos);
        List<T> rows;
        // Inside a transaction, the query and the conversion see one consistent state. If
        // convertRows throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        // The pooled statement is released on every path and must not be used afterwards.
        if (this.inTransaction) {
            this.database.beginTransaction();
            Cursor SupportSQLiteQuery = null;
            try {
                SupportSQLiteQuery = this.database.query(argCount);
                rows = convertRows(SupportSQLiteQuery);
                this.database.setTransactionSuccessful();
            } finally {
                if (SupportSQLiteQuery != null) {
                    SupportSQLiteQuery.close();
                }
                this.database.endTransaction();
                argCount.release();
            }
            return rows;
        } else {
            Cursor c = this.database.query(argCount);
            try {
                rows = convertRows(c);
                return rows;
            } finally {
                c.close();
                argCount.release();
            }
        }
    }

    /**
     * Maps the cursor's rows to items; loadRows closes the cursor afterwards.
     */
    public abstract List<T> convertRows(Cursor cursor);

    public int countItems() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(this.countQuery, this.query.getArgCount());
        statement.copyArgumentsFrom(this.query);
        Cursor SupportSQLiteQuery = this.database.query(statement);
        try {
            // A cursor with no row counts as zero items.
            if (!SupportSQLiteQuery.moveToFirst()) {
                return 0;
            }
            return SupportSQLiteQuery.getInt(0);
        } finally {
            SupportSQLiteQuery.close();
            statement.release();
        }
    }
}
