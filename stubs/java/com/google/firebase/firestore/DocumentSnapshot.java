// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Firestore, not served): a document's fields at one
// moment, and their mapping onto a model class through its setters or fields (those marked @Exclude are skipped).
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    /** A new instance of the class (no-argument constructor) with the document's fields, or null if there is none. */
    public <T> T toObject(Class<T> type) {
        if (fields == null) return null;
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                String name = e.getKey();
                Method setter = setter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    if (!setter.isAnnotationPresent(Exclude.class)) {
                        setter.invoke(object, convert(e.getValue(), setter.getParameterTypes()[0], name));
                    }
                    continue;
                }
                // Falls back to any declared instance field, private ones too, whereas Firestore's
                // mapper uses only public fields and public setters.
                Field field = field(type, name);
                if (field != null && !field.isAnnotationPresent(Exclude.class)) {
                    field.setAccessible(true);
                    field.set(object, convert(e.getValue(), field.getType(), name));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1) return m;
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) return f;
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> target, String name) {
        if (value instanceof Number) {
            Number n = (Number) value;
            // A long too big for an int keeps only its low bits here, whereas Firestore's mapper
            // throws for a value outside the int range.
            if (target == int.class || target == Integer.class) return n.intValue();
            if (target == long.class || target == Long.class) return n.longValue();
            if (target == double.class || target == Double.class) return n.doubleValue();
            if (target == float.class || target == Float.class) return n.floatValue();
        }
        if (value instanceof Collection && target.isAssignableFrom(ArrayList.class)) return new ArrayList<>((Collection<?>) value);
        if (value instanceof Map && target.isAssignableFrom(LinkedHashMap.class)) return new LinkedHashMap<>((Map<?, ?>) value);
        if (value == null && !target.isPrimitive() || value != null && wrap(target).isInstance(value)) return value;
        throw new IllegalArgumentException("Field " + name + ": cannot convert " + value + " to " + target.getName());
    }

    private static Class<?> wrap(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }
}
