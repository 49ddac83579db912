package com.valdanix.lost.api;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event's data, as pairs of strings, handed to Unity as one JSON object.
 */
public class EventArgs {
    /**
     * This instance is shared, so data added to it shows up for every user of Empty.
     */
    public static final EventArgs Empty = new EventArgs();

    /**
     * Keeps the JSON keys in the order they were added. A repeated key keeps its first place but
     * takes the new value.
     */
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    public void addEventData(String key, String value) {
        data.put(key, value);
    }

    public String toJson() {
        return JSON.toJSONString(data);
    }
}
