package android.taobao.atlas.remote;

import android.app.Activity;
import android.content.Intent;
import android.taobao.atlas.remote.view.RemoteView;

/** Stand-in for the Atlas remote factory: hands the host a RemoteView for the intent's action. */
public class RemoteFactory {

    public interface OnRemoteStateListener<T> {
        void onRemotePrepared(T remote);

        void onFailed(String msg);
    }

    public static <T> void requestRemote(Class<T> remoteClass, Activity host, Intent intent,
                                         OnRemoteStateListener<T> listener) {
        if (listener == null) {
            return;
        }
        if (host == null || intent == null || !remoteClass.isAssignableFrom(RemoteView.class)) {
            listener.onFailed("no remote " + remoteClass.getName() + " for " + intent);
            return;
        }
        listener.onRemotePrepared(remoteClass.cast(new RemoteView(host, intent)));
    }
}
