// Part of the LitePal stand-in: maps a model class to its table by reflection. Columns are the non-static,
// non-transient fields of simple type (String, int, long, boolean, double, float and boxed); "id" is the
// auto-increment key and is given to the model after it is saved.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Mapping {
    public static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    static String whereClause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] whereArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    static String createTable(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(cls))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(cls)) {
            if (!isId(field)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        return sql.append(')').toString();
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (isId(field)) {
                    continue;
                } else if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static void setId(Object model, long id) {
        try {
            for (Field field : fields(model.getClass())) {
                if (isId(field) && (field.getType() == int.class || field.getType() == Integer.class)) {
                    field.set(model, (int) id);
                } else if (isId(field) && (field.getType() == long.class || field.getType() == Long.class)) {
                    field.set(model, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T read(Class<T> cls, Cursor cursor) {
        try {
            T model = newInstance(cls);
            for (Field field : fields(cls)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(i) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(i));
                } else {
                    field.set(model, cursor.getFloat(i));
                }
            }
            ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }

    // The model's constructor with the fewest parameters, given default values.
    private static <T> T newInstance(Class<T> cls) throws Exception {
        Constructor<?> constructor = cls.getDeclaredConstructors()[0];
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            if (c.getParameterTypes().length < constructor.getParameterTypes().length) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        constructor.setAccessible(true);
        return cls.cast(constructor.newInstance(args));
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    /**
     * Only String and the int, long, boolean, double and float kinds (boxed or not) get a column
     * here. LitePal also stores short, char, byte and Date fields, which this stub drops as if
     * they were not declared, so their values are neither saved nor read back.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }
}
