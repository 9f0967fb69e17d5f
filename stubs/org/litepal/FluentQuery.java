// Stand-in for LitePal's FluentQuery: the rows of a mapped class's table that match the where(...) conditions.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where(...) conditions shape the query here. LitePal's FluentQuery also takes select, order,
 * limit and offset, so in this stub the rows come back in no set order, and findFirst returns
 * whichever row the database gives first.
 */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        try (Cursor cursor = LitePal.getDatabase().query(Mapping.table(modelClass), new String[]{"count(*)"},
                Mapping.whereClause(conditions), Mapping.whereArgs(conditions), null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(Mapping.table(modelClass), null,
                Mapping.whereClause(conditions), Mapping.whereArgs(conditions), null, null, null, limit)) {
            while (cursor.moveToNext()) {
                list.add(Mapping.read(modelClass, cursor));
            }
        }
        return list;
    }
}
