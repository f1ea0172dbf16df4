/*
 * Turns a bean into JSON by reflection. marshal walks the public fields, toJson recurses into
 * nested beans, collections and arrays, and cloneBean gives a shallow copy.
 */
package cn.privenex.sdk.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the request beans: marshals their public instance fields to JSON, a null field left out.
 */
public class JSONBeanFrm implements Cloneable {

    public JSONObject marshal() {
        JSONObject json = new JSONObject();
        // getFields includes inherited public fields, in no guaranteed order.
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // putOpt skips a null value, which is how null fields are left out. A field that
                // fails to read or convert is printed and skipped.
                json.putOpt(field.getName(), toJson(field.get(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static Object toJson(Object value) {
        if (value instanceof JSONBeanFrm) {
            return ((JSONBeanFrm) value).marshal();
        }
        if (value instanceof Collection) {
            // A collection becomes an Object array so the array branch handles both. For example,
            // a List of two beans gives a JSONArray of two JSONObjects.
            value = ((Collection<?>) value).toArray();
        }
        if (value != null && value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            // Array reads primitive arrays too, boxing each element, so int[]{1, 2} gives [1,2].
            for (int i = 0; i < Array.getLength(value); i++) {
                // Unlike a null field, a null element is kept inside the array.
                array.put(toJson(Array.get(value, i)));
            }
            return array;
        }
        return value;
    }

    public JSONBeanFrm cloneBean() {
        try {
            // Object.clone is shallow, so nested beans, arrays and collections are shared with the
            // copy.
            return (JSONBeanFrm) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
