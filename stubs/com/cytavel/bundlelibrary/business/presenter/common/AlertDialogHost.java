package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view that may show alert dialogs. */
public interface AlertDialogHost {
}
