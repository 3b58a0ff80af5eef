package android.taobao.atlas.remote.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.widget.FrameLayout;

/** Stand-in for the Atlas remote view: a plain view for an intent that keeps what it is called with. */
public class RemoteView extends FrameLayout implements IRemote {

    private final Intent intent;
    private String lastCommand;
    private Bundle lastArgs;

    public RemoteView(Context context, Intent intent) {
        super(context);
        this.intent = intent;
    }

    public Bundle call(String commandName, Bundle args, IResponse response) {
        lastCommand = commandName;
        lastArgs = args;
        Bundle result = new Bundle();
        if (response != null) {
            response.OnResponse(result);
        }
        return result;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getLastCommand() {
        return lastCommand;
    }

    public Bundle getLastArgs() {
        return lastArgs;
    }
}
