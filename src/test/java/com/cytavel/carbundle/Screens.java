package com.cytavel.carbundle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.carbundle.business.rideorder.riding.model.entity.CarOrderCheck;
import com.cytavel.corebundle.net.server.AppServer;
import com.cytavel.util.JsonUtils2;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the server with optional data changes, sign-in, pages, dialogs and broadcasts. */
final class Screens {

    private Screens() {
    }

    /** Reloads the server, with each {section, json} pair merged into the data file, and signs its user in. */
    static void serve(String... changes) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/carbundle-data.json"));
        for (int i = 0; i < changes.length; i += 2) {
            ((ObjectNode) data.get(changes[i])).putAll((ObjectNode) mapper.readTree(changes[i + 1]));
        }
        File file = File.createTempFile("carbundle", ".json");
        file.deleteOnExit();
        mapper.writeValue(file, data);
        System.setProperty("carbundle.data", file.getPath());
        try {
            AppServer.reload();
        } finally {
            System.clearProperty("carbundle.data");
        }
        AccountManager.getInstance().login(AppServer.get().userToken());
    }

    /** The server's answer data for a signed-in call. */
    static String call(String action, String json) throws Exception {
        String answer = AppServer.get().handle(action, AppServer.get().userToken(), json);
        return new ObjectMapper().readTree(answer).path("data").toString();
    }

    /** Books V1001 (and picks it up) through the server; the current order as the app reads it. */
    static CarOrderCheck book(boolean pickUp) throws Exception {
        call("coopbiz.order.bookOrder", "{\"vehicleId\":\"V1001\"}");
        if (pickUp) {
            CarOrderCheck check = order();
            call("coopbiz.order.operateOrder", "{\"orderNo\":\"" + check.getOrder().getOrderNo() + "\",\"commandType\":1}");
        }
        return order();
    }

    static CarOrderCheck order() throws Exception {
        return JsonUtils2.fromJson(call("coopbiz.order.getCurrentOrder", null), CarOrderCheck.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page the activity opened last, launched from its recorded intent. */
    static <T extends Activity> T follow(Activity from) throws Exception {
        return launch(next(from));
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** A tap on the view (ButterKnife's debounce re-armed after it). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last. */
    static void press(int which) {
        ((com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog) ShadowDialog.getLatestDialog())
                .getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the dialog shown last, when it is showing; else "". */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The types of the car operate broadcasts sent from now on. */
    static List<Integer> operateTypes(Context context) {
        final List<Integer> types = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                types.add(intent.getIntExtra("type", 0));
            }
        }, new IntentFilter("com.cytavel.car.operate.action"));
        return types;
    }
}
