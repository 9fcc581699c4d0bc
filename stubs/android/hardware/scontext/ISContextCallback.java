// Stand-in for the device platform's SContext client callback (AIDL android.hardware.scontext.ISContextCallback).
// Clients live in the service's process: asInterface gives the local callback, no Binder transaction is made.
package android.hardware.scontext;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISContextCallback extends IInterface {

    void onSContextChanged(SContextEvent event) throws RemoteException;

    String getListenerInfo() throws RemoteException;

    abstract class Stub extends Binder implements ISContextCallback {

        private static final String DESCRIPTOR = "android.hardware.scontext.ISContextCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISContextCallback asInterface(IBinder binder) {
            return binder == null ? null : (ISContextCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
