// Stand-in for Firebase Realtime Database's DataSnapshot: a key and a copy of the data under it.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * A leaf comes back as it is; a node is turned into a new object of the class, made with its
     * no-argument constructor, whose fields are then set by name from the node's children.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) return type.cast(value);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Field field;
                try {
                    field = type.getDeclaredField(e.getKey());
                } catch (NoSuchFieldException missing) {
                    continue;
                }
                // A value of another type is skipped silently, whereas Firebase converts numbers
                // and otherwise throws.
                if (Modifier.isStatic(field.getModifiers()) || !field.getType().isInstance(e.getValue())) continue;
                field.setAccessible(true);
                field.set(object, e.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
