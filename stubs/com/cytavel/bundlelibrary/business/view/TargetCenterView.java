package com.cytavel.bundlelibrary.business.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's map-centre target view (bundlelibrary): an info row (message and navi
 * button) above a pin that bounces while the target refreshes.
 */
public class TargetCenterView extends LinearLayout {

    public interface OnNaviClickListener {
        void onNaviClick();
    }

    private final LinearLayout infoView;
    private final TextView messageView;
    private final Button naviView;
    private final View pinView;
    private final ObjectAnimator pinAnim;
    private final Runnable closeAnimTask = new Runnable() {
        @Override
        public void run() {
            closeAnim();
        }
    };
    private OnNaviClickListener naviClickListener;

    public TargetCenterView(Context context) {
        this(context, null);
    }

    public TargetCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        infoView = new LinearLayout(context);
        infoView.setVisibility(GONE);
        messageView = new TextView(context);
        naviView = new Button(context);
        naviView.setText("导航");
        naviView.setVisibility(GONE);
        naviView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (naviClickListener != null) {
                    naviClickListener.onNaviClick();
                }
            }
        });
        infoView.addView(messageView);
        infoView.addView(naviView);
        addView(infoView);
        pinView = new View(context);
        pinView.setBackgroundColor(0xff2196f3);
        int pinSize = (int) (12 * getResources().getDisplayMetrics().density);
        addView(pinView, new LayoutParams(pinSize, pinSize * 2));
        pinAnim = ObjectAnimator.ofFloat(pinView, "translationY", 0f, -pinSize, 0f);
        pinAnim.setDuration(500);
        pinAnim.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setOnNaviClickListener(OnNaviClickListener listener) {
        this.naviClickListener = listener;
    }

    /** Bounces the pin for the given milliseconds. */
    public void startAnimForTime(long millis) {
        startAnim();
        postDelayed(closeAnimTask, millis);
    }

    /** Bounces the pin until closeAnim. */
    public void startAnim() {
        removeCallbacks(closeAnimTask);
        if (!pinAnim.isStarted()) {
            pinAnim.start();
        }
    }

    public void closeAnim() {
        removeCallbacks(closeAnimTask);
        pinAnim.cancel();
        pinView.setTranslationY(0f);
    }

    public void setTargetInfoVisible(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isTargetInfoVisible() {
        return infoView.getVisibility() == VISIBLE;
    }

    public void setTargetMessage(String message) {
        messageView.setText(message);
    }

    public String getTargetMessage() {
        return messageView.getText().toString();
    }

    public void setTargetNaviVisible(boolean visible) {
        naviView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The navi button (a user's tap on it calls the OnNaviClickListener). */
    public View getNaviView() {
        return naviView;
    }
}
