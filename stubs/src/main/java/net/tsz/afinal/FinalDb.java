// 替身 (stand-in) for afinal's FinalDb: saves and finds objects over SQLite,
// one table per class named after its full name with '_' for '.', one column per field.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private final SQLiteDatabase db;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	// FinalDb.create(context, dbName)
	public FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName(clazz) + " WHERE " + strWhere, null);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0 && !cursor.isNull(i)) {
						f.set(entity, read(cursor, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.execSQL("DELETE FROM " + tableName(clazz) + " WHERE " + strWhere);
	}

	// an int id field is left to autoincrement
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(clazz)) {
				Object v = f.get(entity);
				if (isId(clazz, f) || v == null) {
					continue;
				}
				if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(tableName(clazz), null, values);
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || !isSimple(f.getType())) {
				continue;
			}
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static boolean isSimple(Class<?> t) {
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
	}

	// afinal's key: a field named "_id", else one named "id"
	private static Field idField(Class<?> clazz) {
		Field id = null;
		for (Field f : fields(clazz)) {
			if (f.getName().equals("_id")) {
				return f;
			}
			if (f.getName().equals("id")) {
				id = f;
			}
		}
		return id;
	}

	private static boolean isId(Class<?> clazz, Field f) {
		return f.equals(idField(clazz)) && (f.getType() == int.class || f.getType() == Integer.class);
	}

	private void checkTable(Class<?> clazz) {
		if (checked.contains(clazz)) {
			return;
		}
		Field id = idField(clazz);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (");
		if (id != null) {
			sql.append('"').append(id.getName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		for (Field f : fields(clazz)) {
			if (f.equals(id)) {
				continue;
			}
			if (sql.charAt(sql.length() - 1) != '(') {
				sql.append(',');
			}
			sql.append('"').append(f.getName()).append('"');
		}
		sql.append(')');
		db.execSQL(sql.toString());
		checked.add(clazz);
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) == 1;
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		}
		return c.getString(i);
	}
}
