package com.cytavel.bundlelibrary.business.presenter.lifecycle;

/** Stand-in for the host's presenter contract. */
public interface Presenter extends Lifecycle {
}
