package com.cytavel.bundlelibrary.ubt;

/** Stand-in for the host's page-view log event (analytics), handed to remote views as JSON. */
public class PageViewLogEvent {

    private final String page;
    private final String category;

    public PageViewLogEvent(String page, String category) {
        this.page = page;
        this.category = category;
    }

    public String getPage() {
        return page;
    }

    public String getCategory() {
        return category;
    }
}
