package com.cytavel.bundlelibrary.business.presenter.lifecycle;

/** Stand-in for the host's presenter lifecycle. */
public interface Lifecycle {
    void onDestroy();
}
