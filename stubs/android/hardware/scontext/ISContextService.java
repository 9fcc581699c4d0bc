// Stand-in for the device platform's SContext service interface (AIDL android.hardware.scontext.ISContextService).
// Clients live in the service's process: asInterface gives the local service, no Binder transaction is made.
package android.hardware.scontext;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface ISContextService extends IInterface {

    void registerCallback(IBinder callback, SContextProperty property) throws RemoteException;

    boolean unregisterCallback(IBinder callback, int service) throws RemoteException;

    boolean changeParameters(IBinder callback, SContextProperty property) throws RemoteException;

    void initializeSContextService(IBinder callback, int service) throws RemoteException;

    void requestToUpdate(IBinder callback, int service) throws RemoteException;

    boolean setReferenceData(int type, byte[] data) throws RemoteException;

    Map getAvailableServiceMap() throws RemoteException;

    abstract class Stub extends Binder implements ISContextService {

        private static final String DESCRIPTOR = "android.hardware.scontext.ISContextService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder with no local interface gives null here, unlike an AIDL-generated Stub, which
         * wraps it in a proxy making Binder calls.
         */
        public static ISContextService asInterface(IBinder binder) {
            return binder == null ? null : (ISContextService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
