// Stand-in for the Firebase Realtime Database's DataSnapshot (not served here): a copy of one node
// of the in-process database.
package com.google.firebase.database;

import java.lang.reflect.Method;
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
     * The value as valueType: text, boolean and int as stored; another class is made with its
     * no-argument constructor and filled through its setters (setName for the key "name").
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            // A missing value gives the text "null" here, where Firebase gives null.
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                // Only setters are used; Firebase's mapper also fills public fields.
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                        method.invoke(bean, convert(entry.getValue(), method.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't make a " + type.getName() + " from " + value, e);
        }
    }
}
