// Stand-in for LitePal (org.litepal, an Android ORM that no registry serves): the members the smart-lock SDK calls, keeping rows in memory per model class. Conditions are "column = ?" terms joined by "and".
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model objects are copied field by field into maps held by one in-memory Store, so every saved
 * row is lost when the process ends, unlike LitePal, which writes to an SQLite database.
 */
public class LitePal {
    private static final Store STORE = new Store();
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Store store() {
        return STORE;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = STORE.find(modelClass, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        // The ids are ignored here, so every row of the class comes back, whereas LitePal returns
        // only the rows with the given ids when any are passed.
        return STORE.find(modelClass, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return STORE.delete(modelClass, conditions);
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        for (T model : models) {
            model.save();
        }
    }

    /** The rows, one table per model class, each row a copy of the saved object's fields. */
    public static class Store {
        private final Map<Class<?>, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        /**
         * One counter serves every model class, so ids are unique across all tables here, while
         * LitePal's SQLite tables each number their own rows from 1.
         */
        private long nextId = 1;

        private static List<Field> fields(Class<?> c) {
            List<Field> list = new ArrayList<>();
            for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields marked with @Column(ignore = true) are still stored here, whereas
                    // LitePal leaves them out of the table.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m)) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        }

        private static Field idField() {
            try {
                Field f = LitePalSupport.class.getDeclaredField("baseObjId");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field f, Object o, Object v) {
            try {
                f.set(o, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean isDefault(Object v) {
            return v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0);
        }

        private synchronized List<Map<String, Object>> table(Class<?> c) {
            List<Map<String, Object>> t = tables.get(c);
            if (t == null) {
                t = new ArrayList<>();
                tables.put(c, t);
            }
            return t;
        }

        private static boolean matches(Map<String, Object> row, String[] conditions) {
            if (conditions == null || conditions.length == 0 || conditions[0] == null) {
                return true;
            }
            String[] terms = conditions[0].split("(?i)\\s+and\\s+");
            for (int i = 0; i < terms.length; i++) {
                String column = terms[i].replace("?", "").replace("=", "").trim();
                String want = i + 1 < conditions.length ? conditions[i + 1] : null;
                Object have = null;
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(column)) {
                        have = e.getValue();
                    }
                }
                if (want == null ? have != null : have == null || !want.equals(String.valueOf(have))) {
                    return false;
                }
            }
            return true;
        }

        private static Map<String, Object> rowOf(Object model) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Field f : fields(model.getClass())) {
                row.put(f.getName(), get(f, model));
            }
            return row;
        }

        public synchronized boolean exists(LitePalSupport model) {
            for (Map<String, Object> row : table(model.getClass())) {
                if (Long.valueOf(model.getBaseObjId()).equals(row.get("#id"))) {
                    return true;
                }
            }
            return false;
        }

        public synchronized boolean save(LitePalSupport model) {
            List<Map<String, Object>> t = table(model.getClass());
            if (model.getBaseObjId() > 0) {
                for (Map<String, Object> row : t) {
                    if (Long.valueOf(model.getBaseObjId()).equals(row.get("#id"))) {
                        row.putAll(rowOf(model));
                        return true;
                    }
                }
            }
            for (Field f : fields(model.getClass())) {
                org.litepal.annotation.Column col = f.getAnnotation(org.litepal.annotation.Column.class);
                if (col != null && col.unique()) {
                    for (Map<String, Object> row : t) {
                        Object v = get(f, model);
                        if (v != null && v.equals(row.get(f.getName()))) {
                            return false;
                        }
                    }
                }
            }
            Map<String, Object> row = rowOf(model);
            long id = nextId++;
            row.put("#id", id);
            set(idField(), model, id);
            t.add(row);
            return true;
        }

        public synchronized int update(LitePalSupport model, String[] conditions) {
            int count = 0;
            for (Map<String, Object> row : table(model.getClass())) {
                if (matches(row, conditions)) {
                    apply(model, row);
                    count++;
                }
            }
            return count;
        }

        public synchronized int updateById(LitePalSupport model, long id) {
            for (Map<String, Object> row : table(model.getClass())) {
                if (Long.valueOf(id).equals(row.get("#id"))) {
                    apply(model, row);
                    return 1;
                }
            }
            return 0;
        }

        private static void apply(LitePalSupport model, Map<String, Object> row) {
            for (Field f : fields(model.getClass())) {
                Object v = get(f, model);
                if (!isDefault(v)) {
                    row.put(f.getName(), v);
                } else if (model.getFieldsToSetToDefault().contains(f.getName())) {
                    row.put(f.getName(), v);
                }
            }
        }

        public synchronized int deleteRow(LitePalSupport model) {
            List<Map<String, Object>> t = table(model.getClass());
            for (int i = 0; i < t.size(); i++) {
                if (Long.valueOf(model.getBaseObjId()).equals(t.get(i).get("#id"))) {
                    t.remove(i);
                    return 1;
                }
            }
            return 0;
        }

        public synchronized int delete(Class<?> c, String[] conditions) {
            int count = 0;
            List<Map<String, Object>> t = table(c);
            for (int i = t.size() - 1; i >= 0; i--) {
                if (matches(t.get(i), conditions)) {
                    t.remove(i);
                    count++;
                }
            }
            return count;
        }

        public synchronized <T> List<T> find(Class<T> c, String[] conditions) {
            List<T> result = new ArrayList<>();
            for (Map<String, Object> row : table(c)) {
                if (!matches(row, conditions)) {
                    continue;
                }
                try {
                    java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    T model = ctor.newInstance();
                    for (Field f : fields(c)) {
                        if (row.containsKey(f.getName())) {
                            set(f, model, row.get(f.getName()));
                        }
                    }
                    set(idField(), model, row.get("#id"));
                    result.add(model);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return result;
        }

        /** Drops every table. */
        public synchronized void clear() {
            tables.clear();
        }
    }
}
