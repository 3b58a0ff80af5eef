/*
 * Checks the car bundle's API callbacks on the car detail page against the served data. One test
 * books with an unaccepted token and expects a not-logged-in toast, a closed loading dialog, a
 * cleared token and a login page flagged as coming from an invalid token. The other runs a failure
 * and then a cancel through both callback kinds and expects the loading dialog to close each time,
 * with the failure message toasted.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.carbundle.business.callback.CarApiCallback;
import com.cytavel.carbundle.business.callback.CarLoginApiCallback;
import com.cytavel.carbundle.business.cardetail.CarDetailActivity;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    @Test
    public void invalidTokenAtBookingLogsOutAndOpensLogin() throws Exception {
        Screens.serve();
        // Logs in with the token "expired"; the assertions below expect the booking answer to
        // treat it as not logged in.
        AccountManager.getInstance().login("expired");
        CarDetailActivity page = CarDetailTest.open(0);
        Screens.click(page, R.id.car_rent_submit);
        // Consumes the checks page that the submit button started, so the next started intent read
        // below is the login page.
        Screens.next(page);
        // the checks page reports success
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("com.cytavel.car.verify.action"));
        // Lets the booking request and its answer run after the checks page's success broadcast.
        ShadowLooper.idleMainLooper();

        assertEquals(page.getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The invalid-token path leaves an empty token in the account.
        assertEquals("", AccountManager.getInstance().getLoginInfo().getToken());
        Intent login = Screens.next(page);
        assertTrue(login.getBooleanExtra("isFromTokenInValid", false));
        // Launching the login page restores the server's user token, which the assertion compares
        // against.
        Screens.launch(login);
        assertEquals(AppServer.get().userToken(), AccountManager.getInstance().getLoginInfo().getToken());
    }

    @Test
    public void failureAndCancelHideLoadingFailureToasts() throws Exception {
        Screens.serve();
        CarDetailActivity page = CarDetailTest.open(0);
        // One callback of each kind, with empty success handlers, since only the failure and
        // cancel paths are under test.
        ApiCallback<?>[] callbacks = {
                new CarApiCallback<Object>(page) {
                    @Override
                    public void onApiSuccess(Object o) {
                    }
                },
                new CarLoginApiCallback<Object>(page) {
                    @Override
                    public void onApiSuccess(Object o) {
                    }
                }};
        for (ApiCallback<?> callback : callbacks) {
            page.showLoading();
            // The message includes the callback's toString, so each pass expects a different toast
            // and a stale one from the earlier pass cannot match.
            callback.onFailed(1, "Car offline " + callback);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Car offline " + callback, ShadowToast.getTextOfLatestToast());
            // Loading is shown again because onFailed has just closed it; otherwise the cancel
            // check would pass without doing anything.
            page.showLoading();
            callback.onCanceled();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
