/*
 * Entry screen that runs the car-use verification flow: the static starter puts the funds info
 * into the intent as JSON, init reads it back and hands it to a presenter, and the presenter
 * decides where the user goes next and finishes this screen.
 */
package com.cytavel.carbundle.business.usejump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.carbundle.business.usejump.presenter.UseCarJumpPresenter;
import com.cytavel.carbundle.business.usejump.presenter.UseCarJumpPresenter.UseCarJumpView;
import com.cytavel.carbundle.business.usejump.presenter.UseCarJumpPresenterImpl;
import com.cytavel.util.JsonUtils2;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * 汽车用车验证跳转页面
 */
public class UseCarJumpActivity extends BaseActivity implements UseCarJumpView {

    private UseCarJumpPresenter presenter;

    /**
     * 汽车用车验证跳转页启动
     */
    public static void startUseCarJump(Context context, FundsInfo fundsInfo) {
        Intent intent = new Intent(context, UseCarJumpActivity.class);
        // Sent as a JSON string so that init can rebuild it with the same JsonUtils2 helper.
        intent.putExtra("fundsInfo", JsonUtils2.toJson(fundsInfo));
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    protected void init() {
        super.init();
        String fundsInfoJson = getIntent().getStringExtra("fundsInfo");
        FundsInfo fundsInfo = null;
        // An absent or empty extra leaves fundsInfo null, which makes the presenter load the funds
        // info itself.
        if (!TextUtils.isEmpty(fundsInfoJson)) {
            fundsInfo = JsonUtils2.fromJson(fundsInfoJson, FundsInfo.class);
        }
        presenter = new UseCarJumpPresenterImpl(this, fundsInfo, this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
