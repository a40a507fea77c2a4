// Stand-in for the Google Mobile Ads SDK's settings service, a remote interface (plain stand-in).
package unnamed;

import android.os.RemoteException;

/**
 * Accepts the setup calls and runs the completion callback at once.
 */
public final class AdSettingsService {
    public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
    }

    public void initialize() throws RemoteException {
    }

    public void start(String appId, RunnableWrapper onDone) throws RemoteException {
        onDone.run();
    }

    public void setRequestConfiguration(RequestConfigParcel parcel) throws RemoteException {
    }
}
