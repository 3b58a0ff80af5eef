package com.cytavel.userbundle.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the host user module's pay picker (userbundle): one row per pay type; a tap reports the type. */
public class EasyBikePayView extends LinearLayout {

    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    private OnPayChangeListener listener;

    public EasyBikePayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addRow("Alipay", PAY_ALIPAY);
        addRow("WeChat Pay", PAY_WECHAT);
    }

    private void addRow(String name, final int payType) {
        TextView row = new TextView(getContext());
        row.setText(name);
        row.setTag(payType);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChange(payType);
                }
            }
        });
        addView(row);
    }

    public void setOnPayChangeListener(OnPayChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPayChangeListener {
        void onChange(int payType);
    }
}
