// Stand-in for LitePal's LitePalSupport: a model saved to its table (insert, or update once it has a row).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Mapping;

public class LitePalSupport {
    private long baseObjId;

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /**
     * Writes only simple-typed fields, while LitePal also saves associated models.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = Mapping.values(this);
        String table = Mapping.table(getClass());
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Mapping.setId(this, id);
        return true;
    }
}
