package com.cytavel.userbundle.business.selfoccupy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.userbundle.account.model.entity.FundsInfo;

/** Stand-in for the host's self-occupation notice (userbundle): says the account is in use; OK closes it. */
public class SelfOccupationDialog extends Dialog {

    private final TextView messageView;

    public SelfOccupationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        root.addView(messageView);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setFundsInfo(FundsInfo fundsInfo) {
        messageView.setText("Your account is in use by another of your orders (status "
                + (fundsInfo == null ? "?" : fundsInfo.getAccountStatus()) + ").");
    }
}
