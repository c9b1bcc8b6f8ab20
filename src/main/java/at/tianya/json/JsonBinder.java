/*
 * Reflection bridge from a JSON answer to Java objects. bind calls each public @JsonProperty
 * method of the target with every converted value under its key; list turns one key into a list of
 * values; convert makes a bean from a JSONObject through its no-argument constructor and public
 * fields. Repositories use list to store answers and bind to hand them to callbacks.
 */
package at.tianya.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands an answer's keys to the target's @JsonProperty methods.
 */
public class JsonBinder {
    /** An array calls the method once per element; an object becomes the parameter's bean. */
    public static void bind(Object target, JSONObject json) throws Exception {
        // getMethods lists public methods, inherited ones included, in no fixed order, so
        // annotated methods must be public and keys are applied in no set order.
        for (Method method : target.getClass().getMethods()) {
            JsonProperty property = method.getAnnotation(JsonProperty.class);
            if (property != null && json.has(property.value())) {
                // Only the first parameter type is used, so an annotated method needs at least one
                // parameter.
                Class<?> type = method.getParameterTypes()[0];
                // An array under the key calls the method once per element: two users mean two
                // calls.
                for (Object value : list(json, property.value(), type)) {
                    method.invoke(target, value);
                }
            }
        }
    }

    /** The value of key converted to type, one element per array entry; empty when absent. */
    public static <T> List<T> list(JSONObject json, String key, Class<T> type) throws Exception {
        List<T> list = new ArrayList<>();
        Object value = json.opt(key);
        // A missing key gives an empty list and a single value a one-element list; an explicit
        // JSON null is not Java null here, so it yields one JSONObject.NULL element.
        JSONArray array = value instanceof JSONArray ? (JSONArray) value
            : value == null ? new JSONArray() : new JSONArray().put(value);
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.get(i), type));
        }
        return list;
    }

    /** An object becomes a new bean with its public fields set from same-named keys; other values stay as they are. */
    public static <T> T convert(Object value, Class<T> type) throws Exception {
        if (!(value instanceof JSONObject)) {
            // Strings, numbers and arrays pass through unchanged; the cast is unchecked, so a type
            // mismatch shows up only where the value is used, for example in method.invoke.
            return (T) value;
        }
        JSONObject json = (JSONObject) value;
        // Needs an accessible no-argument constructor.
        T bean = type.getDeclaredConstructor().newInstance();
        // getFields covers public fields, inherited ones too; keys with no matching field are
        // ignored.
        for (Field field : type.getFields()) {
            String name = field.getName();
            // isNull is true both for a missing key and for JSON null, so the field keeps its
            // default: a null description stays null.
            if (!json.isNull(name)) {
                Class<?> t = field.getType();
                // getInt and getLong also accept numeric strings; other field types receive the
                // raw JSON value.
                field.set(bean, t == int.class ? (Object) json.getInt(name) : t == long.class ? (Object) json.getLong(name)
                    : t == String.class ? json.getString(name) : json.get(name));
            }
        }
        return bean;
    }
}
