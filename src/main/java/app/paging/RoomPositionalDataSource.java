package app.paging;

import android.database.Cursor;

import androidx.annotation.RestrictTo;
import androidx.paging.PositionalDataSource;
import androidx.room.RoomDatabase;

import b.g0_2;
import b.h0_2;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import p2.m_2;
import p2.u_2;

import app.sqlite.f_2;

/**
 * Positional paging over one Room query. Each page reruns the query with LIMIT and OFFSET, and any
 * change to the observed tables invalidates the whole source. Subclasses turn cursor rows into
 * items in convertRows.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class RoomPositionalDataSource<T> extends PositionalDataSource<T> {
    public final String sqlQuery;
    public final String countQuery;
    public final RoomDatabase database;
    public final boolean inTransaction;
    public final u_2 query;
    public final m_2.c_2 observer;

    public RoomPositionalDataSource(RoomDatabase roomDatabase, f_2 sqlQuery, boolean inTransaction, String... tables) {
        this(roomDatabase, u_2.e(sqlQuery), inTransaction, tables);
    }

    public RoomPositionalDataSource(RoomDatabase roomDatabase, u_2 statement, boolean inTransaction, String... tables) {
        this.database = roomDatabase;
        this.query = statement;
        this.inTransaction = inTransaction;
        // Both strings wrap the statement as a subquery, so its own ORDER BY or LIMIT stays
        // intact. The count query binds the same arguments as the wrapped statement.
        this.countQuery = "SELECT COUNT(*) FROM ( " + statement.g() + " )";
        this.sqlQuery = "SELECT * FROM ( " + statement.g() + " ) LIMIT ? OFFSET ?";
        // The observer is registered during construction, so the source watches its tables before
        // the first load runs.
        this.observer = new m_2.c_2(tables) {
            @Override
            public void a(@g0_2 Set<String> tables) {
                RoomPositionalDataSource.this.invalidate();
            }
        };
        this.database.j().b(this.observer);
    }

    public boolean checkInvalid() {
        this.database.j().g();
        return super.isInvalid();
    }

    public void loadInitialPage(@g0_2 LoadInitialParams params, @g0_2 LoadInitialCallback<T> callback) {
        int totalCount = countItems();
        // With zero items, an empty list is reported at position 0 and no row query runs.
        if (totalCount == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, totalCount);
        int loadSize = computeInitialLoadSize(params, position, totalCount);
        List<T> initialList = loadRows(position, loadSize);
        // Count and page are separate queries. A page whose size differs from loadSize means rows
        // changed in between, so the source is invalidated rather than reporting a stale
        // totalCount.
        if (initialList == null || initialList.size() != loadSize) {
            invalidate();
        } else {
            callback.onResult(initialList, position, totalCount);
        }
    }

    public void loadRangePage(@g0_2 LoadRangeParams params, @g0_2 LoadRangeCallback<T> callback) {
        List<T> list = loadRows(params.startPosition, params.loadSize);
        if (list != null) {
            callback.onResult(list);
        } else {
            invalidate();
        }
    }

    @h0_2
    public List<T> loadRows(int startPos, int loadCount) {
        TipDialogFree:
        {
        }
        u_2 argCount = u_2.b(this.sqlQuery, this.query.a() + 2);
        argCount.c(this.query);
        // LIMIT and OFFSET are bound as the last two arguments
        argCount.bindLong(argCount.a() - 1, loadCount);
        // The SQL ends with LIMIT ? OFFSET ?, so loadCount fills the earlier trailing slot and
        // startPos the last. For example, startPos 40 with loadCount 20 reads rows 40 to 59.
        argCount.bindLong(argCount.a(), startPos);
        List<T> rows;
        if (this.inTransaction) {
            this.database.b();
            Cursor SupportSQLiteQuery = null;
            // The cursor and the statement are released in finally, so they are freed even when
            // convertRows throws.
            try {
                SupportSQLiteQuery = this.database.s(argCount);
                rows = convertRows(SupportSQLiteQuery);
                this.database.v();
            } finally {
                if (SupportSQLiteQuery != null) {
                    SupportSQLiteQuery.close();
                }
                this.database.h();
                argCount.n();
            }
            return rows;
        } else {
            Cursor c = this.database.s(argCount);
            try {
                rows = convertRows(c);
                return rows;
            } finally {
                c.close();
                argCount.n();
            }
        }
    }

    /**
     * This must return one item per cursor row; a different count makes loadInitialPage invalidate
     * the source.
     */
    public abstract List<T> convertRows(Cursor cursor);

    public int countItems() {
        u_2 statement = u_2.b(this.countQuery, this.query.a());
        statement.c(this.query);
        Cursor SupportSQLiteQuery = this.database.s(statement);
        try {
            // A count query that yields no row is treated as zero items.
            if (!SupportSQLiteQuery.moveToFirst()) {
                return 0;
            }
            return SupportSQLiteQuery.getInt(0);
        } finally {
            SupportSQLiteQuery.close();
            statement.n();
        }
    }
}
