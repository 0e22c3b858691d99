package com.braletec.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend stand-in's in-memory store: named tables of rows (maps of field to value), with ids.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Adds a row (an id is given under idField if it has none) and returns it. */
    public synchronized Map<String, Object> insert(String table, String idField, Map<String, Object> row) {
        if (row.get(idField) == null) row.put(idField, nextId());
        table(table).add(row);
        return row;
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    public synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One page of rows; the page index starts at the client's first page number. */
    public static <T> List<T> page(List<T> rows, int page, int size, int firstPage) {
        if (size <= 0) return rows;
        int from = Math.max(0, (page - firstPage) * size);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
