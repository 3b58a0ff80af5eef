package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view that can close. */
public interface FinishableView {
    void finish();
}
