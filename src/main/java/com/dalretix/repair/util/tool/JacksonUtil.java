/*
 * Gives the whole program one ObjectMapper, built once when the class loads. Turning off
 * FAIL_ON_UNKNOWN_PROPERTIES lets responses carry fields the model classes lack without a parse
 * error.
 */
package com.dalretix.repair.util.tool;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared ObjectMapper; unknown JSON fields are ignored.
 */
public class JacksonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getInstance() {
        return MAPPER;
    }
}
