/*
 * Tests the pre-use check page UseCarJumpActivity. Each test starts it from a bare activity with a
 * FundsInfo, or with null funds so the page loads them from the server. It then checks which
 * dialog shows, which activity is started next, whether a verify broadcast is sent and whether the
 * page finishes. Server data is reset with Screens.serve, sometimes with the user's verification
 * flags changed.
 */
package com.cytavel.carbundle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.carbundle.business.usejump.UseCarJumpActivity;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.autonym.result.AutonymResultActivity;
import com.cytavel.userbundle.business.autonym.system.AutonymFastActivity;
import com.cytavel.userbundle.business.deposit.helper.DepositHelper;
import com.cytavel.userbundle.business.license.idcard.IDCardUploadActivity;
import com.cytavel.userbundle.business.selfoccupy.SelfOccupationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UseCarJumpTest {

    /** The check page as the detail page opens it; null funds are loaded from the server. */
    static UseCarJumpActivity open(Integer status, boolean selfOccupied) throws Exception {
        // A bare activity stands in for the detail page. Its recorded start intent is what follow
        // launches.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        FundsInfo funds = null;
        if (status != null) {
            funds = new FundsInfo();
            funds.setAccountStatus(status);
            funds.setSelfOccupied(selfOccupied);
        }
        UseCarJumpActivity.startUseCarJump(detail, funds);
        // follow reads the detail activity's next started intent, so startUseCarJump must have
        // started the page.
        return Screens.follow(detail);
    }

    static String opened(Activity page) {
        Intent next = Screens.next(page);
        // Null when the page started nothing. Reading the intent consumes it.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void passedChecksBroadcastVerified() throws Exception {
        Screens.serve();
        final int[] verified = {0};
        // LocalBroadcastManager.getInstance works from the application context, so a receiver
        // registered through any activity hears the page's broadcasts.
        LocalBroadcastManager.getInstance(Robolectric.buildActivity(Activity.class).get()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        verified[0]++;
                    }
                }, new IntentFilter("com.cytavel.car.verify.action"));
        UseCarJumpActivity page = open(null, false);
        // Default data passes every check: one verify broadcast is sent and the page closes
        // itself.
        assertEquals(1, verified[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountStatusMapping() throws Exception {
        Screens.serve();
        // Status -3 with self-occupation set shows the self-occupation dialog and keeps the page
        // open.
        UseCarJumpActivity page = open(-3, true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelfOccupationDialog);
        assertFalse(page.isFinishing());

        // The same status without self-occupation shows the full freeze dialog, and its positive
        // button closes the page.
        page = open(-3, false);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_all_freeze_detail_title)));
        Screens.press(BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
        page = open(-4, false);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_temp_freeze_detail_title)));

        // Status -2 leads to the deposit page and status 1 to the fast real-name page.
        assertEquals(DepositHelper.DepositActivity.class.getName(), opened(open(-2, false)));
        assertEquals(AutonymFastActivity.class.getName(), opened(open(1, false)));
        page = open(3, false);
        Intent result = Screens.next(page);
        assertEquals(AutonymResultActivity.class.getName(), result.getComponent().getClassName());
        // Status 3 is passed on unchanged as the autonymResult extra.
        assertEquals(3, result.getIntExtra("autonymResult", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void savedDepositOnlyWaits() throws Exception {
        Screens.serve();
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the page reads the saved flag
        // when it starts.
        any.getSharedPreferences("sp_last_deposit_success", 0).edit().putBoolean("last_deposit_status", true).commit();
        UseCarJumpActivity page = open(-1, false);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_deposit_pay_going_wait)));
        // With a deposit payment recorded as successful, status -1 only shows the wait dialog and
        // opens no page.
        assertNull(opened(page));
    }

    @Test
    public void idCardBeforeLicenceAndNoFundsCloses() throws Exception {
        // With both verifications missing, the ID card dialog is the one shown.
        Screens.serve("user", "{\"idCardVerified\":false,\"driveLicenceVerified\":false}");
        UseCarJumpActivity page = open(0, false);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_id_card_dialog_autonym_title)));
        Screens.press(BUTTON_POSITIVE);
        assertEquals(IDCardUploadActivity.class.getName(), opened(page));
        assertTrue(page.isFinishing());

        // With only the licence missing, the licence dialog shows. Its negative button closes the
        // page without opening anything.
        Screens.serve("user", "{\"driveLicenceVerified\":false}");
        page = open(0, false);
        assertTrue(Screens.dialogText().contains(page.getString(R.string.car_driving_license_autonym_dialog_title)));
        Screens.press(BUTTON_NEGATIVE);
        assertNull(opened(page));
        assertTrue(page.isFinishing());

        // Signed out and with null funds, the page closes without opening a page.
        AccountManager.getInstance().logout();
        page = open(null, false);
        assertTrue(page.isFinishing());
        assertNull(opened(page));
    }
}
