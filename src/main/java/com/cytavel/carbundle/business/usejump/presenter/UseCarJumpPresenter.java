/*
 * Contract between the car-use verification screen and its presenter: the view combines activity,
 * dialog, error, loading and message hosting, and start begins the check.
 */
package com.cytavel.carbundle.business.usejump.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.ActivityHost;
import com.cytavel.bundlelibrary.business.presenter.common.AlertDialogHost;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView2;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public interface UseCarJumpPresenter {

    interface UseCarJumpView extends ActivityHost, AlertDialogHost, ErrorView, LoadingView2, MessageView {

    }

    void start();
}
