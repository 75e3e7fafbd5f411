package com.velviza.pixsterstudio.ketodietican.update_version.stories.data;

import java.util.Map;

/** One page of a Know-It story, built from the story's stored fields. */
public class Story {

    private final Map<String, Object> data;

    public Story(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() { return data; }
}
