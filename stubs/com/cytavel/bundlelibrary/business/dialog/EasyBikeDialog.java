package com.cytavel.bundlelibrary.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's alert dialog (bundlelibrary): title, message, custom view and
 * confirm/cancel/close buttons built in code. A button calls its listener with the dialog
 * (confirm BUTTON_POSITIVE, cancel BUTTON_NEGATIVE, close BUTTON_NEUTRAL), or dismisses it.
 */
public class EasyBikeDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;
    private Button closeButton;

    public EasyBikeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The confirm, cancel or close button (BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL), or null. */
    public Button getButton(int which) {
        if (which == BUTTON_POSITIVE) {
            return confirmButton;
        }
        return which == BUTTON_NEGATIVE ? cancelButton : which == BUTTON_NEUTRAL ? closeButton : null;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        private Integer messageTextColor;
        private Integer confirmTextColor;
        private String confirmText;
        private DialogInterface.OnClickListener confirmListener;
        private String cancelText;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener closeListener;
        private boolean showCloseButton;
        private View customView;
        private int style;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            this.messageTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            this.showCloseButton = show;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /** A theme for the dialog window; 0 keeps the default. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EasyBikeDialog create() {
            final EasyBikeDialog dialog = new EasyBikeDialog(context, style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (showCloseButton) {
                dialog.closeButton = button(dialog, "×", closeListener, DialogInterface.BUTTON_NEUTRAL);
                root.addView(dialog.closeButton, new LinearLayout.LayoutParams(-2, -2, 0));
            }
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (customView != null) {
                root.addView(customView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setGravity(messageGravity);
                if (messageTextColor != null) {
                    messageView.setTextColor(messageTextColor);
                }
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            if (cancelText != null) {
                dialog.cancelButton = button(dialog, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE);
                buttons.addView(dialog.cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
            }
            if (confirmText != null) {
                dialog.confirmButton = button(dialog, confirmText, confirmListener, DialogInterface.BUTTON_POSITIVE);
                if (confirmTextColor != null) {
                    dialog.confirmButton.setTextColor(confirmTextColor);
                }
                buttons.addView(dialog.confirmButton, new LinearLayout.LayoutParams(0, -2, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private Button button(final EasyBikeDialog dialog, String text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
