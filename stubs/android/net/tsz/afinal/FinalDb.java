/* A small stand-in for the afinal ORM's FinalDb, which no registry serves: each bean's fields (its class and superclasses) in SQLite, one table per class, a numeric "id" field as the auto-increment key. */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final String DB_NAME = "afinal.db";

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
	}

	public synchronized void save(Object entity) {
		ContentValues values = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			if (isId(f)) {
				continue;
			}
			Object v = get(f, entity);
			if (v == null) {
				values.putNull(f.getName());
			} else if (v instanceof Boolean) {
				values.put(f.getName(), (Boolean) v ? 1 : 0);
			} else if (v instanceof Double || v instanceof Float) {
				values.put(f.getName(), ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				values.put(f.getName(), ((Number) v).longValue());
			} else {
				values.put(f.getName(), v.toString());
			}
		}
		db.insertOrThrow(table(entity.getClass()), null, values);
	}

	public synchronized <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(clazz), null, null, null, null, null, "rowid");
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T bean = constructor.newInstance();
				for (Field f : fields(clazz)) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0 && !cursor.isNull(i)) {
						f.set(bean, read(cursor, i, f.getType()));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public synchronized void deleteAll(Class<?> clazz) {
		db.delete(table(clazz), null, null);
	}

	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_').replace('$', '_');
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			String sep = "";
			for (Field f : fields(clazz)) {
				sql.append(sep).append(f.getName()).append(isId(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(f.getType()));
				sep = ", ";
			}
			db.execSQL(sql.append(")").toString());
		}
		return name;
	}

	/** Stored fields: not static, transient or synthetic, of a primitive, boxed or String type; a subclass field hides a superclass one of the same name. */
	private static List<Field> fields(Class<?> clazz) {
		Map<String, Field> fields = new LinkedHashMap<String, Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				boolean storable = t.isPrimitive() || t == String.class || t == Boolean.class || t == Character.class
						|| (Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."));
				if (storable && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
						&& !fields.containsKey(f.getName())) {
					f.setAccessible(true);
					fields.put(f.getName(), f);
				}
			}
		}
		return new ArrayList<Field>(fields.values());
	}

	private static boolean isId(Field f) {
		Class<?> t = f.getType();
		return "id".equals(f.getName()) && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (t == String.class) {
			return cursor.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(i);
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		} else if (t == short.class || t == Short.class) {
			return cursor.getShort(i);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) cursor.getInt(i);
		}
		return cursor.getString(i).charAt(0);
	}
}
