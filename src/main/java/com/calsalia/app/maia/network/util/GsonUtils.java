/*
 * Lazily builds and caches one shared Gson and exposes JSON conversion helpers over it. The Gson
 * has custom adapters for String and for each numeric and boolean type in both primitive and boxed
 * form, parses leniently, uses a fixed date pattern and does not escape HTML. Both fromJson
 * overloads catch every exception and return null, so callers cannot tell a parse failure from
 * JSON that is literally null. setGson replaces the cached instance, and getGson builds the
 * default only while the field is null.
 */
package com.calsalia.app.maia.network.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calsalia.app.maia.network.common.gson.BooleanGsonAdapter;
import com.calsalia.app.maia.network.common.gson.DoubleGsonAdapter;
import com.calsalia.app.maia.network.common.gson.FloatGsonAdapter;
import com.calsalia.app.maia.network.common.gson.IntGsonAdapter;
import com.calsalia.app.maia.network.common.gson.LongGsonAdapter;
import com.calsalia.app.maia.network.common.gson.ShortGsonAdapter;
import com.calsalia.app.maia.network.common.gson.StringGsonAdapter;

import java.lang.reflect.Type;

/**
 * json and bean transform utils
 */

public class GsonUtils {

    /**
     * Filled lazily by getGson or replaced by setGson; no lock guards it.
     */
    private static Gson gson;

    /**
     * @param type 格式String ,new TypeToken<List>() {}.getType()
     */
    public static <T> T fromJson(String json, @NonNull Type type) {
        // Malformed JSON, adapter errors and any other exception all fall through to the null
        // return below.
        try {
            return getGson().fromJson(json, type);
        } catch (Exception e) {

        }
        return null;
    }

    public static Gson getGson() {
        if (gson == null) {
            // Each primitive and its wrapper are registered separately because Gson looks up
            // int.class and Integer.class as distinct types.
            gson = new GsonBuilder()
                    // 注册Adapter
                    .registerTypeAdapter(String.class, new StringGsonAdapter())

                    .registerTypeAdapter(int.class, new IntGsonAdapter())
                    .registerTypeAdapter(Integer.class, new IntGsonAdapter())

                    .registerTypeAdapter(Long.class, new LongGsonAdapter())
                    .registerTypeAdapter(long.class, new LongGsonAdapter())

                    .registerTypeAdapter(Double.class, new DoubleGsonAdapter())
                    .registerTypeAdapter(double.class, new DoubleGsonAdapter())

                    .registerTypeAdapter(float.class, new FloatGsonAdapter())
                    .registerTypeAdapter(Float.class, new FloatGsonAdapter())

                    .registerTypeAdapter(short.class, new ShortGsonAdapter())
                    .registerTypeAdapter(Short.class, new ShortGsonAdapter())

                    .registerTypeAdapter(boolean.class, new BooleanGsonAdapter())
                    .registerTypeAdapter(Boolean.class, new BooleanGsonAdapter())

                    // 设置 lenient 宽松模式
                    .setLenient()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    // 不转换特定值
                    .disableHtmlEscaping()
                    .create();
        }
        return gson;
    }

    /**
     * Passing null makes the next getGson call rebuild the default configuration.
     */
    public static void setGson(Gson gson) {
        GsonUtils.gson = gson;
    }

    public static <T> String toJson(Object object) {
        return getGson().toJson(object);
    }

    /**
     * Same rule as the Type overload: any exception yields null instead of propagating.
     */
    public static <T> T fromJson(String json, @NonNull Class<T> clazz) {
        try {
            return getGson().fromJson(json, clazz);
        }catch (Exception e){
            return null;
        }
    }
}
