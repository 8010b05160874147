/*
 * Stand-in for LitePal's model base class (no registry serves LitePal), over Android's SQLite:
 * a model's own public String fields are kept in a table named after its class, with an "id" key
 * that keeps insertion order. Values always go in as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /**
     * Every saved row of the model, in the order they were saved.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null);
    }

    /**
     * conditions[0] is the where clause with "?" placeholders, the rest are its values.
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * Inserts this model as a new row; true when it was stored.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return table(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
    }

    /**
     * A where clause waiting for the model class to search.
     */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return DataSupport.find(modelClass, conditions[0], args);
        }
    }

    private static <T> List<T> find(Class<T> modelClass, String selection, String[] args) {
        List<T> models = new ArrayList<>();
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, selection, args,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The database, with the model's table created if it is not there yet.
     */
    private static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(")").toString());
        return database;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.getType() == String.class && Modifier.isPublic(field.getModifiers())
                    && !Modifier.isStatic(field.getModifiers())) {
                columns.add(field);
            }
        }
        return columns;
    }
}
