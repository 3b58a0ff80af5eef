/*
 * Decides what the user must do before using a car and sends them there. start shows loading and
 * loads the funds info if none was passed in; handleFundsInfo then runs checkAccountStatus. A
 * blocking account state becomes an internal dialog code for showResultDialog. A passing state
 * sends a verify-status request, whose ID card and driving licence flags either pick the next
 * dialog or, when both are verified, send a local verify broadcast. Most branches end by closing
 * the host screen, either directly or from a dialog button or cancel.
 */
package com.cytavel.carbundle.business.usejump.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.base.LoginRedirectPresenter;
import com.cytavel.carbundle.R;
import com.cytavel.common.prefs.PrefsHelper;
import com.cytavel.userbundle.account.AccountManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.autonym.result.AutonymResultActivity;
import com.cytavel.userbundle.business.autonym.system.AutonymFastActivity;
import com.cytavel.userbundle.business.deposit.helper.DepositHelper;
import com.cytavel.userbundle.business.deposit.model.api.VerifyStatusRequest;
import com.cytavel.userbundle.business.deposit.model.entity.VerifyStatusInfo;
import com.cytavel.userbundle.business.license.drivinglicense.DrivingLicenseUploadActivity;
import com.cytavel.userbundle.business.license.idcard.IDCardUploadActivity;
import com.cytavel.userbundle.business.selfoccupy.SelfOccupationDialog;
import com.cytavel.userbundle.utils.AccountStatusUtils;

public class UseCarJumpPresenterImpl extends LoginRedirectPresenter implements UseCarJumpPresenter {

    /**
     * Comes from the launcher or, once loaded, from AccountManager; handleFundsInfo overwrites it,
     * and the deposit and autonym-result branches read it.
     */
    private FundsInfo fundsInfo;

    private UseCarJumpView view;

    public UseCarJumpPresenterImpl(Context context, FundsInfo fundsInfo, UseCarJumpView view) {
        super(context, view);
        this.view = view;
        this.fundsInfo = fundsInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.view = null;
        fundsInfo = null;
    }

    /**
     * After the base presenter handles the failure, the screen is closed so the flow ends.
     */
    @Override
    public void onFailed(int errCode, String errMsg) {
        super.onFailed(errCode, errMsg);
        view.finish();
    }

    // autonymResult 为内部弹窗类型，由账户状态或证件校验结果转换而来
    private void showResultDialog(int autonymResult) {
        // Hidden up front because every code below shows a dialog, starts another screen, or
        // closes this one.
        view.hideLoading();
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        // Codes 0 and 3 come from account status -1 and -2. Both go to the deposit flow unless the
        // last deposit was recorded as successful; in that case a payment-in-progress notice is
        // shown instead.
        if (autonymResult == 0 || autonymResult == 3) {

            PrefsHelper helper = PrefsHelper.getInstance(context, "sp_last_deposit_success");
            // Defaults to false, so when nothing has been recorded the user is sent to the deposit
            // screen and this screen closes.
            boolean isSuccess = helper.getBoolean("last_deposit_status", false);

            if (!isSuccess) {
                DepositHelper.startDeposit(context, fundsInfo, 3);
                view.finish();
                return;
            }

            builder.setTitle(getString2(R.string.car_deposit_pay_going_wait))
                    .setConfirmButton(getString2(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.finish();
                        }
                    });

        } else if (autonymResult == 4 || autonymResult == 5) {

            // Code 4 (account status 1) opens fast real-name verification; code 5 (status 2 or 3)
            // opens the result screen, passing the raw account status rather than the code.
            if (autonymResult == 4) {
                AutonymFastActivity.launch(context);
            } else {
                Intent intent = new Intent(context, AutonymResultActivity.class);
                intent.putExtra("autonymResult", fundsInfo.getAccountStatus());
                context.startActivity(intent);
            }
            view.finish();
            return;
        } else if (autonymResult == 2) {
            // Code 2 shows a message through the view and closes without a dialog.
            view.showMessage(getString2(R.string.car_msg_in_report_status));
            view.finish();
            return;
        } else if (autonymResult == 7) {
            // Code 7 comes from status -4 and code 6 from -3; both are notice dialogs whose only
            // button closes the screen, and only the temporary one left-aligns its message.
            builder.setTitle(getString2(R.string.car_temp_freeze_detail_title))
                    .setMessage(getString2(R.string.car_temp_freeze_detail_msg))
                    .setMessageGravity(Gravity.LEFT)
                    .setConfirmButton(getString2(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.finish();
                        }
                    });
        } else if (autonymResult == 6) {
            builder.setTitle(getString2(R.string.car_all_freeze_detail_title))
                    .setMessage(getString2(R.string.car_all_freeze_detail_msg))
                    .setConfirmButton(getString2(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.finish();
                        }
                    });

        } else if (autonymResult == 8) {
            // Codes 8 and 9 mean an unverified ID card or driving licence; the confirm button
            // opens the matching upload screen, and both buttons close this screen.
            builder.setTitle(getString2(R.string.car_id_card_dialog_autonym_title))
                    .setConfirmButton(getString2(R.string.car_id_card_dialog_autonym_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            IDCardUploadActivity.launch(context);
                            view.finish();
                        }
                    }).setCancelButton(getString2(R.string.car_msg_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    view.finish();
                }
            });
        } else if (autonymResult == 9) {
            builder.setTitle(getString2(R.string.car_driving_license_autonym_dialog_title))
                    .setConfirmButton(getString2(R.string.car_id_card_dialog_autonym_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DrivingLicenseUploadActivity.launch(context);
                            view.finish();
                        }
                    }).setCancelButton(getString2(R.string.car_msg_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    view.finish();
                }
            });
        } else {
            // Any unrecognised code just closes the screen without a dialog.
            view.finish();
            return;
        }

        EasyBikeDialog dialog = builder.create();
        // Cancelling the dialog, not only pressing its buttons, closes the host screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                view.finish();
            }
        });
        dialog.show();
    }

    private void handleFundsInfo(FundsInfo info) {
        // A null funds info ends the flow by closing the screen.
        if (info == null) {
            view.finish();
            return;
        }

        // Stored so that later branches, such as the deposit start and the autonym-result screen,
        // use this info rather than the one passed in at construction.
        this.fundsInfo = info;
        boolean isPass = checkAccountStatus(info);
        if (isPass) {
            // Sent only when no account state blocked; its success callback moves on to the
            // document checks.
            new VerifyStatusRequest()
                    .buildCmd(context, new ApiCallback<VerifyStatusInfo>(this) {
                        @Override
                        public void onApiSuccess(VerifyStatusInfo verifyStatusInfo) {
                            handleVerifyStatus(verifyStatusInfo);
                        }
                    }).execute();
        }
    }

    private void showSelfOccupationDialog(FundsInfo fundsInfo, Context context) {
        SelfOccupationDialog dialog = new SelfOccupationDialog(context);
        dialog.setFundsInfo(fundsInfo);
        dialog.show();
    }

    private void handleVerifyStatus(VerifyStatusInfo verifyStatusInfo) {
        if (verifyStatusInfo == null) {
            view.finish();
            return;
        }

        // The ID card is checked before the driving licence, so a user missing both is first asked
        // for the ID card (code 8).
        if (!verifyStatusInfo.isIdCardVerifed()) {
            showResultDialog(8);
        } else if (!verifyStatusInfo.isDriveLicenceVerifed()) {
            showResultDialog(9);
        } else {
            view.hideLoading();
            // With both documents verified, receivers registered for this action through
            // LocalBroadcastManager are notified, and then the screen closes.
            Intent intent = new Intent("com.cytavel.car.verify.action");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            view.finish();
        }
    }

    // 返回 true 时继续校验证件，否则已按账户状态处理
    private boolean checkAccountStatus(FundsInfo fundsInfo) {
        // Checks run in order, self-occupation first and then account status values, and the first
        // match shows its dialog and returns false; for example, status -2 maps to code 3, the
        // deposit branch.
        if (fundsInfo != null) {
            if (AccountStatusUtils.isSelfOccupied(context, fundsInfo)) {
                // Handled by a separate dialog that receives the funds info; this branch does not
                // finish the screen itself.
                showSelfOccupationDialog(fundsInfo, context);
                return false;
            }
            // 全部冻结
            if (fundsInfo.getAccountStatus() == -3) {
                showResultDialog(6);
                return false;
            }
            // 临时冻结
            if (fundsInfo.getAccountStatus() == -4) {
                showResultDialog(7);
                return false;
            }
            if (fundsInfo.getAccountStatus() == -2) {
                showResultDialog(3);
                return false;
            }
            if (fundsInfo.getAccountStatus() == -1) {
                showResultDialog(0);
                return false;
            }
            if (fundsInfo.getAccountStatus() == 1) {
                showResultDialog(4);
                return false;
            }
            if (fundsInfo.getAccountStatus() == 2
                    || fundsInfo.getAccountStatus() == 3) {
                showResultDialog(5);
                return false;
            }
            // Any other status, including 0, passes on to the document checks.
            return true;
        }
        // A null funds info counts as not passing, though handleFundsInfo has already rejected
        // null before calling.
        return false;
    }

    @Override
    public void start() {
        view.showLoading();
        // Without funds info from the launcher, it is loaded through AccountManager, and the
        // callback result takes the same handleFundsInfo path as passed-in info.
        if (fundsInfo == null) {
            AccountManager.getInstance().loadFundsInfo(context, true, new AccountManager.FundsInfoCallback() {
                @Override
                public void onFundsInfo(FundsInfo fundsInfo) {
                    handleFundsInfo(fundsInfo);
                }
            });
        } else {
            handleFundsInfo(fundsInfo);
        }
    }

}
