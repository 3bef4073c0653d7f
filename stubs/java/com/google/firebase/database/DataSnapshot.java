// Stand-in for Firebase Realtime Database's DataSnapshot: the data read at one path of the in-memory
// tree. getValue(Class) answers a stored object of that class as it is; it copies any other stored
// object's public fields, or a stored Map's entries, into a new object of the class through its
// public fields or setters.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Children come in the map's insertion order; the real snapshot orders them by key or by
        // the query's ordering.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T target = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> property : properties(value).entrySet()) {
                set(target, property.getKey(), property.getValue());
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't convert the value at " + key + " to " + valueType.getName(), e);
        }
    }

    /** A stored Map's entries, or a stored object's public instance fields by name. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> properties(Object node) {
        if (node instanceof Map) {
            return (Map<String, Object>) node;
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        if (node != null) {
            for (Field field : node.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        properties.put(field.getName(), field.get(node));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return properties;
    }

    private static void set(Object target, String name, Object propertyValue) throws ReflectiveOperationException {
        try {
            // Values are set as stored, with no numeric conversion, so a Long going into an int
            // field throws IllegalArgumentException here, where the real mapper converts it.
            target.getClass().getField(name).set(target, propertyValue);
            return;
        } catch (NoSuchFieldException e) {
            // no public field of that name: try its setter
        }
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(target, propertyValue);
                return;
            }
        }
    }
}
