package com.cytavel.bundlelibrary.ubt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's button-click log event (analytics). */
public class ClickBtnLogEvent {

    private final String eventId;
    private final String page;
    private final String button;
    private final Map<String, String> addition = new LinkedHashMap<>();

    public ClickBtnLogEvent(String eventId, String page, String button) {
        this.eventId = eventId;
        this.page = page;
        this.button = button;
    }

    public ClickBtnLogEvent setAddition(String key, String value) {
        addition.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPage() {
        return page;
    }

    public String getButton() {
        return button;
    }

    public Map<String, String> getAddition() {
        return addition;
    }
}
