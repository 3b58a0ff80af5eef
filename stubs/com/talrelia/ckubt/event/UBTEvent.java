package com.talrelia.ckubt.event;

/** Stand-in for the analytics library's event: a key and a readable description. */
public class UBTEvent {

    private final String eventKey;
    private final String description;

    public UBTEvent(String eventKey, String description) {
        this.eventKey = eventKey;
        this.description = description;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getDescription() {
        return description;
    }
}
