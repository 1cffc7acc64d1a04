/*
 * Maps entity fields to columns of one SQLite table per class, created on first use, and runs
 * saves, updates, queries and deletes as bound-parameter statements; one instance per database
 * file is kept in a static map.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for xUtils 2: stores entities in SQLite through android.database.sqlite. One table per entity class
 * (its full name with '.' as '_'), created on first use, with a column per non-static field of type String,
 * int, long, boolean, double, float (or their boxes) or java.util.Date that is neither transient nor @Transient.
 * A field named "id" or "_id" is the primary key; an int or long id that is 0 on save is auto-incremented and set
 * on the entity. Every value is bound as a parameter; column names come from the entity's fields.
 */
public class DbUtils {
    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final String dbName;

        DaoConfig(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }
    }

    private DbUtils(SQLiteDatabase database, String dbName) {
        this.database = database;
        this.daoConfig = new DaoConfig(dbName);
    }

    /** Opens dbName in the app's database directory, version 1. */
    public static DbUtils create(Context context, String dbName) {
        return create(context, null, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return create(context, null, dbName, dbVersion, listener);
    }

    /**
     * One instance per database file (dbDir null: the app's database directory). The listener is called when an
     * existing database has another version; the new version is stored after it.
     */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName, int dbVersion,
            DbUpgradeListener listener) {
        File file = dbDir == null ? context.getDatabasePath(dbName) : new File(dbDir, dbName);
        DbUtils db = INSTANCES.get(file.getAbsolutePath());
        if (db == null || !db.database.isOpen()) {
            SQLiteDatabase database;
            if (dbDir == null) {
                database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            } else {
                file.getParentFile().mkdirs();
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
            }
            db = new DbUtils(database, dbName);
            INSTANCES.put(file.getAbsolutePath(), db);
        }
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // When the stored version differs and no listener is given, nothing is dropped here;
            // xUtils' DbUtils drops the whole database in that case before it stores the new
            // version.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            save(entity);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    save(entity);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    /** Updates the given columns (all when none is given) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            Class<?> type = entity.getClass();
            List<Field> columns = createTableIfNotExists(type);
            Field idField = requireId(type, columns);
            List<String> names = Arrays.asList(updateColumnNames);
            StringBuilder set = new StringBuilder();
            List<Object> args = new ArrayList<Object>();
            for (Field field : columns) {
                if (field == idField || (!names.isEmpty() && !names.contains(field.getName()))) {
                    continue;
                }
                set.append(set.length() == 0 ? "" : ", ").append(quote(field.getName())).append(" = ?");
                args.add(toDb(get(field, entity)));
            }
            if (args.isEmpty()) {
                throw new DbException("no column to update in " + type.getName());
            }
            args.add(toDb(get(idField, entity)));
            execute("UPDATE " + table(type) + " SET " + set + " WHERE " + quote(idField.getName()) + " = ?", args, false);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    /**
     * When the table does not exist yet, both findAll methods create it and return an empty list;
     * xUtils' DbUtils returns null in that case.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, false);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), selector.getWhereBuilder(), false);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> result = query(selector.getEntityType(), selector.getWhereBuilder(), true);
        return result.isEmpty() ? null : (T) result.get(0);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            List<Field> columns = createTableIfNotExists(entityType);
            List<Object> args = new ArrayList<Object>();
            String where = whereBuilder == null ? "" : " WHERE " + whereClause(columns, whereBuilder, args);
            execute("DELETE FROM " + table(entityType) + where, args, false);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Field idField = requireId(entityType, columns(entityType));
        delete(entityType, WhereBuilder.b(idField.getName(), "=", idValue));
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + table(entityType));
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        try {
            List<String> tables = new ArrayList<String>();
            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                database.execSQL("DROP TABLE IF EXISTS " + quote(table));
            }
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    private void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        List<Field> columns = createTableIfNotExists(type);
        Field idField = idField(columns);
        Object id = idField == null ? null : get(idField, entity);
        boolean autoId = idField != null && isInteger(idField.getType()) && (id == null || ((Number) id).longValue() == 0);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field field : columns) {
            if (autoId && field == idField) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ", ").append(quote(field.getName()));
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(toDb(get(field, entity)));
        }
        long rowId = execute("INSERT OR REPLACE INTO " + table(type) + " (" + names + ") VALUES (" + marks + ")", args, true);
        if (autoId) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(entity, (int) rowId);
                } else {
                    idField.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private <T> List<T> query(Class<T> type, WhereBuilder whereBuilder, boolean first) throws DbException {
        try {
            List<Field> columns = createTableIfNotExists(type);
            List<Object> args = new ArrayList<Object>();
            String where = whereBuilder == null ? "" : " WHERE " + whereClause(columns, whereBuilder, args);
            String[] selectionArgs = new String[args.size()];
            for (int i = 0; i < selectionArgs.length; i++) {
                selectionArgs[i] = String.valueOf(args.get(i));
            }
            Cursor cursor = database.rawQuery("SELECT * FROM " + table(type) + where + (first ? " LIMIT 1" : ""), selectionArgs);
            try {
                List<T> result = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T entity = newInstance(type);
                    for (Field field : columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0) {
                            read(cursor, index, field, entity);
                        }
                    }
                    result.add(entity);
                }
                return result;
            } finally {
                cursor.close();
            }
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    private List<Field> createTableIfNotExists(Class<?> type) {
        List<Field> columns = columns(type);
        Field idField = idField(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == idField) {
                sql.append(isInteger(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        database.execSQL(sql.append(')').toString());
        return columns;
    }

    private long execute(String sql, List<Object> args, boolean insert) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof Long) {
                    statement.bindLong(i + 1, (Long) arg);
                } else if (arg instanceof Double) {
                    statement.bindDouble(i + 1, (Double) arg);
                } else {
                    statement.bindString(i + 1, (String) arg);
                }
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** "column op ?" with the value added to args; the column must be one of the entity's. */
    private static String whereClause(List<Field> columns, WhereBuilder whereBuilder, List<Object> args) throws DbException {
        String column = whereBuilder.getColumnName();
        boolean known = false;
        for (Field field : columns) {
            known |= field.getName().equals(column);
        }
        String op = whereBuilder.getOp() == null ? "" : whereBuilder.getOp().trim().toUpperCase(Locale.US);
        if (!known || !OPERATORS.contains(op)) {
            throw new DbException("unsupported condition: " + column + " " + whereBuilder.getOp());
        }
        if (whereBuilder.getValue() == null) {
            if (op.equals("=")) {
                return quote(column) + " IS NULL";
            } else if (op.equals("!=") || op.equals("<>")) {
                return quote(column) + " IS NOT NULL";
            }
            throw new DbException("null value with " + op);
        }
        args.add(toDb(whereBuilder.getValue()));
        return quote(column) + " " + op + " ?";
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<Field>();
        List<String> names = new ArrayList<String>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class) || sqlType(field.getType()) == null
                        || names.contains(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
                names.add(field.getName());
            }
        }
        return columns;
    }

    private static Field idField(List<Field> columns) {
        for (Field field : columns) {
            // Only the names id and _id mark the key here; xUtils' DbUtils also takes a field
            // annotated with @Id.
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                return field;
            }
        }
        return null;
    }

    private static Field requireId(Class<?> type, List<Field> columns) throws DbException {
        Field idField = idField(columns);
        if (idField == null) {
            throw new DbException(type.getName() + " has no id field");
        }
        return idField;
    }

    /**
     * Fields of any other type get no column and are skipped silently; xUtils' DbUtils also stores
     * types such as byte[], short and char.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (isInteger(type) || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String table(Class<?> type) {
        return quote(type.getName().replace('.', '_'));
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /** A value as bound: Long, Double, String or null. */
    private static Object toDb(Object value) throws DbException {
        if (value == null || value instanceof String || value instanceof Long || value instanceof Double) {
            return value;
        } else if (value instanceof Integer) {
            return ((Integer) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        throw new DbException("unsupported value type " + value.getClass().getName());
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws DbException {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else {
                field.set(entity, new Date(cursor.getLong(index)));
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
