/*
 * Static reflection helper that returns a class's fields, used by BaseRequest to build request
 * parameters from annotated fields.
 */
package com.taldabex.car.common.mapping;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Converters {
    private Converters(){}
    private final static Map<String, List<Field>> fieldCache
            = new ConcurrentHashMap<>();
    private final static Map<String,  Field> fileCache2
            = new ConcurrentHashMap<>();

    public static List<Field> getFields(Class<?> clz){
            List<Field> fields;
            fields = new ArrayList<>();
            // Only fields declared on this exact class are returned, not inherited ones, so
            // annotated fields in a superclass are not picked up.
            Field[] fs = clz.getDeclaredFields();
            if(fs.length > 0) {
                fields.addAll(Arrays.asList(fs));
            }
        return fields;
    }

}
