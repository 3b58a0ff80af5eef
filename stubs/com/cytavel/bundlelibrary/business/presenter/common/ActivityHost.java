package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view hosted by an activity. */
public interface ActivityHost {
    void finish();
}
