// Stand-in for the device platform's SContext client manager (android.hardware.scontext.SContextManager): an
// app registers its listeners with the SContext service through it; each listener's delegate is the callback
// the service holds, and hands the events to ManagerEventHandler on the manager's looper.
package android.hardware.scontext;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.concurrent.CopyOnWriteArrayList;

public class SContextManager {

    private final ISContextService service;
    private final Looper looper;
    private final CopyOnWriteArrayList<ListenerDelegate> delegates = new CopyOnWriteArrayList<>();

    public SContextManager(ISContextService service, Looper looper) {
        this.service = service;
        this.looper = looper;
    }

    public boolean registerListener(SContextListener listener, int type) {
        return registerListener(listener, type, new Bundle());
    }

    /** properties are the service's settings (for example a pedometer's height and weight). */
    public boolean registerListener(SContextListener listener, int type, Bundle properties) {
        ListenerDelegate delegate = delegateOf(listener);
        if (delegate == null) {
            delegate = new ListenerDelegate(listener);
            delegates.add(delegate);
        }
        try {
            service.registerCallback(delegate, new SContextProperty(type, properties));
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    public void unregisterListener(SContextListener listener, int type) {
        ListenerDelegate delegate = delegateOf(listener);
        if (delegate != null) {
            try {
                if (service.unregisterCallback(delegate, type)) {
                    delegates.remove(delegate);
                }
            } catch (RemoteException e) {
                // the service is gone: nothing more reaches the listener
                delegates.remove(delegate);
            }
        }
    }

    boolean isRegistered(ListenerDelegate delegate) {
        return delegates.contains(delegate);
    }

    private ListenerDelegate delegateOf(SContextListener listener) {
        for (ListenerDelegate delegate : delegates) {
            if (delegate.listener == listener) {
                return delegate;
            }
        }
        return null;
    }

    /** The callback the service holds for one listener. */
    public class ListenerDelegate extends ISContextCallback.Stub {

        private final SContextListener listener;
        private final ManagerEventHandler handler;

        ListenerDelegate(SContextListener listener) {
            this.listener = listener;
            handler = new ManagerEventHandler(this, looper, SContextManager.this);
        }

        SContextListener getListener() {
            return listener;
        }

        @Override
        public void onSContextChanged(SContextEvent event) {
            Message.obtain(handler, event.getType(), event).sendToTarget();
        }

        @Override
        public String getListenerInfo() {
            return listener.getClass().getName();
        }
    }
}
