// Stand-in for LitePal's model base class (not served by any registry): save() inserts or
// updates this object's row, delete() removes it; the row id is kept in baseObjId.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId; // set by LitePal.findAll through reflection

    /**
     * Only the model's own column fields are written; LitePal's save also stores associated
     * models, which this stub never maps.
     */
    public boolean save() {
        Class<?> model = getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(model)) {
                Object v = f.get(this);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof String) values.put(k, (String) v);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(k, ((Number) v).doubleValue());
                else values.put(k, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = LitePal.database(model);
        String table = LitePal.table(model);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        Class<?> model = getClass();
        int n = LitePal.database(model).delete(LitePal.table(model), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }
}
