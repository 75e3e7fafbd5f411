// Stand-in for Firebase Firestore (not served by any registry here): maps the app's model classes to and from document maps by their bean properties.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CustomClassMapper {
    private CustomClassMapper() {}

    /** Turns a value given by the app into what the store keeps: Long, Double, String, Boolean, Timestamp, List, Map ... */
    @SuppressWarnings("unchecked")
    static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp || o instanceof GeoPoint
                || o instanceof DocumentReference || o instanceof FieldValue) return o;
        // Short and Byte are widened to Long here; Firestore refuses them with an error that asks
        // for int, long, float or double.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Number) return ((Number) o).doubleValue();
        // A Character is stored as a one-letter String here, where Firestore throws and asks for
        // Strings instead.
        if (o instanceof Character) return o.toString();
        if (o instanceof Date) return new Timestamp((Date) o);
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                out.put((String) e.getKey(), serialize(e.getValue()));
            }
            return out;
        }
        if (o instanceof Collection) return Values.list((Collection<?>) o);
        if (o.getClass().isArray()) throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        if (o instanceof android.net.Uri) throw new IllegalArgumentException("Serializing Uri is not supported");
        Bean bean = bean(o.getClass());
        Map<String, Object> out = new LinkedHashMap<>();
        for (String name : bean.getters.keySet()) {
            Object v;
            try {
                v = bean.getters.get(name).invoke(o);
            } catch (Exception e) {
                throw new RuntimeException("Could not serialize " + o.getClass().getName() + "." + name, e);
            }
            if (v == null && bean.serverTimestamps.contains(name)) v = FieldValue.serverTimestamp();
            out.put(name, serialize(v));
        }
        for (Map.Entry<String, Field> f : bean.publicFields.entrySet()) {
            try {
                out.put(f.getKey(), serialize(f.getValue().get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return out;
    }

    static <T> T convert(Object value, Class<T> clazz) {
        return clazz.cast(boxed(clazz).cast(deserialize(value, clazz)));
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> boxed(Class<T> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return (Class<T>) Integer.class;
        if (c == long.class) return (Class<T>) Long.class;
        if (c == double.class) return (Class<T>) Double.class;
        if (c == float.class) return (Class<T>) Float.class;
        if (c == boolean.class) return (Class<T>) Boolean.class;
        if (c == short.class) return (Class<T>) Short.class;
        return (Class<T>) Byte.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object deserialize(Object o, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (o == null) return null;
            if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) throw error(o, raw);
                List out = new ArrayList();
                for (Object e : (List) o) out.add(deserialize(e, p.getActualTypeArguments()[0]));
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) throw error(o, raw);
                Map out = new HashMap();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
                    out.put(e.getKey(), deserialize(e.getValue(), p.getActualTypeArguments()[1]));
                return out;
            }
            type = raw;
        }
        if (!(type instanceof Class)) return Values.copy(o);
        Class<?> c = (Class<?>) type;
        if (o == null) return null;
        if (c == Object.class) return Values.copy(o);
        if (c == String.class) { if (o instanceof String) return o; throw error(o, c); }
        // Values outside the int range are narrowed by intValue here (a Long of 4294967296 gives
        // 0); Firestore throws for them instead.
        if (c == Integer.class || c == int.class) { if (o instanceof Number) return ((Number) o).intValue(); throw error(o, c); }
        if (c == Long.class || c == long.class) { if (o instanceof Number) return ((Number) o).longValue(); throw error(o, c); }
        if (c == Double.class || c == double.class) { if (o instanceof Number) return ((Number) o).doubleValue(); throw error(o, c); }
        if (c == Float.class || c == float.class) { if (o instanceof Number) return ((Number) o).floatValue(); throw error(o, c); }
        // Short targets are filled here; Firestore refuses to deserialize to short and throws.
        if (c == Short.class || c == short.class) { if (o instanceof Number) return ((Number) o).shortValue(); throw error(o, c); }
        if (c == Boolean.class || c == boolean.class) { if (o instanceof Boolean) return o; throw error(o, c); }
        if (c == Date.class) { if (o instanceof Timestamp || o instanceof Date) return Values.toDate(o); throw error(o, c); }
        if (c == Timestamp.class) { if (o instanceof Timestamp) return o; if (o instanceof Date) return new Timestamp((Date) o); throw error(o, c); }
        if (c == GeoPoint.class || c == DocumentReference.class) { if (c.isInstance(o)) return o; throw error(o, c); }
        if (c.isEnum()) { if (o instanceof String) return Enum.valueOf((Class<Enum>) c, (String) o); throw error(o, c); }
        if (c.isArray()) throw new RuntimeException("Converting to Arrays is not supported, please use Lists instead");
        if (List.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) { if (o instanceof List) return Values.copy(o); throw error(o, c); }
        if (Map.class.isAssignableFrom(c)) { if (o instanceof Map) return Values.copy(o); throw error(o, c); }
        if (!(o instanceof Map)) throw error(o, c);
        return toBean((Map<String, Object>) o, c, null);
    }

    static <T> T toBean(Map<String, Object> data, Class<T> c, String documentId) {
        Bean bean = bean(c);
        T instance;
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            instance = k.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize object. Class " + c.getName() + " does not define a no-argument constructor.", e);
        }
        // Keys with neither setter nor field are skipped silently; Firestore logs a warning for
        // each, and throws for classes marked @ThrowOnExtraProperties.
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String name = e.getKey();
            try {
                Method setter = bean.setters.get(name);
                if (setter != null) {
                    Object v = deserialize(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (v != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(instance, v);
                    continue;
                }
                Field field = bean.fields.get(name);
                if (field != null) {
                    Object v = deserialize(e.getValue(), field.getGenericType());
                    if (v != null || !field.getType().isPrimitive()) field.set(instance, v);
                }
            } catch (RuntimeException ex) {
                throw new RuntimeException("Could not deserialize object. " + ex.getMessage() + " (found in field '" + name + "')", ex);
            } catch (Exception ex) {
                throw new RuntimeException("Could not deserialize object. (found in field '" + name + "')", ex);
            }
        }
        return instance;
    }

    private static RuntimeException error(Object o, Class<?> c) {
        return new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to " + c.getSimpleName());
    }

    /** Property name of a getter or setter: prefix dropped, leading capitals lower-cased (getPost_id -> post_id). */
    static String propertyName(String methodName) {
        String s = methodName.startsWith("is") ? methodName.substring(2) : methodName.substring(3);
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    static final class Bean {
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();
        final Map<String, Field> publicFields = new LinkedHashMap<>();
        final Set<String> serverTimestamps = new java.util.HashSet<>();
    }

    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    static Bean bean(Class<?> c) {
        Bean cached = BEANS.get(c);
        if (cached != null) return cached;
        Bean b = new Bean();
        for (Method m : c.getMethods()) {
            // Parcelable's getStability() is hidden platform API that reflection on a device does not see.
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic() || m.getDeclaringClass() == Object.class
                    || m.getDeclaringClass() == android.os.Parcelable.class) continue;
            String n = m.getName();
            if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class
                    && ((n.startsWith("get") && n.length() > 3) || (n.startsWith("is") && n.length() > 2))) {
                b.getters.putIfAbsent(m.isAnnotationPresent(PropertyName.class) ? m.getAnnotation(PropertyName.class).value() : propertyName(n), m);
            } else if (m.getParameterTypes().length == 1 && m.getReturnType() == void.class && n.startsWith("set") && n.length() > 3) {
                b.setters.putIfAbsent(m.isAnnotationPresent(PropertyName.class) ? m.getAnnotation(PropertyName.class).value() : propertyName(n), m);
            }
        }
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
            b.fields.put(f.getName(), f);
            if (!b.getters.containsKey(f.getName())) b.publicFields.put(f.getName(), f);
        }
        // Private fields carry the annotations of the property of the same name, and take its value when there is no setter.
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                String name = f.getName();
                boolean known = false;
                for (String p : b.getters.keySet()) if (p.toLowerCase(Locale.US).equals(name.toLowerCase(Locale.US))) { known = true; name = p; }
                for (String p : b.setters.keySet()) if (p.toLowerCase(Locale.US).equals(name.toLowerCase(Locale.US))) { known = true; name = p; }
                if (!known) continue;
                // Stored keys name the field itself too (a Kotlin property "Subcomment" has the getter getSubcomment).
                if (!b.fields.containsKey(f.getName()) && !b.setters.containsKey(f.getName())) {
                    try { f.setAccessible(true); b.fields.put(f.getName(), f); } catch (RuntimeException ignored) { }
                }
                if (!b.fields.containsKey(name)) {
                    try { f.setAccessible(true); b.fields.put(name, f); } catch (RuntimeException ignored) { }
                }
                if (f.isAnnotationPresent(com.google.firebase.firestore.ServerTimestamp.class)) b.serverTimestamps.add(name);
            }
        }
        BEANS.put(c, b);
        return b;
    }
}
