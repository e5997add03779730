// Stand-in for LitePal's entry point (not served by any registry): keeps one SQLiteOpenHelper
// over "litepal.db" and maps a model class to a table by reflection (see columns()).
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    /**
     * Only these field types become columns; LitePal itself also maps Date, byte[], short, char
     * and the other wrapper types.
     */
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, float.class, double.class);

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) return;
        if (helper != null) helper.close();
        context = app;
        // Name and version are fixed here; LitePal takes them, and the list of mapped classes,
        // from assets/litepal.xml.
        helper = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { }
        };
    }

    /** Internal (used by LitePalSupport): the database with the model's table created. */
    public static synchronized SQLiteDatabase database(Class<?> model) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        // An existing table is never altered, so a field added to a model later gets no column;
        // LitePal changes tables when the version in litepal.xml is raised.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(model)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(model)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                    : t == float.class || t == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** Internal: the table name, the lower-case simple class name. */
    public static String table(Class<?> model) {
        return model.getSimpleName().toLowerCase(java.util.Locale.ROOT);
    }

    /** Internal: declared non-static, non-transient fields of a supported type (not "id"). */
    public static List<Field> columns(Class<?> model) {
        List<Field> out = new ArrayList<>();
        for (Field f : model.getDeclaredFields()) {
            int m = f.getModifiers();
            if (TYPES.contains(f.getType()) && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                    && !f.getName().equalsIgnoreCase("id")) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        List<Field> cols = columns(modelClass);
        try (Cursor c = database(modelClass).query(table(modelClass), null, null, null, null, null, "id")) {
            Field id = org.litepal.crud.LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : cols) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (c.isNull(i) && !t.isPrimitive()) f.set(row, null);
                    else if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == float.class) f.set(row, c.getFloat(i));
                    else f.set(row, c.getDouble(i));
                }
                id.set(row, c.getLong(c.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + modelClass.getName(), e);
        }
        return rows;
    }
}
