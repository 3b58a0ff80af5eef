package com.cytavel.bundlelibrary.ubt;

/** Stand-in for the host's resource-click log event (analytics), handed to remote views as JSON. */
public class ClickResourceLogEvent {

    private final String title;
    private final String code;
    private final String type;

    public ClickResourceLogEvent(String title, String code, String type) {
        this.title = title;
        this.code = code;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
