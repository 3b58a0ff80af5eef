package com.cytavel.common.util;

import com.cytavel.util.JsonUtils2;

/** Stand-in for the host's common JSON helper: hands on to JsonUtils2. */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils2.fromJson(json, cls);
    }
}
