package android.taobao.atlas.remote;

import android.os.Bundle;

/** Stand-in for the Atlas plug-in container's remote marker: a component another bundle may reach. */
public interface IRemote {

    /** Answer a remote sends back for a call. */
    interface IResponse {
        void OnResponse(Bundle bundle);
    }
}
