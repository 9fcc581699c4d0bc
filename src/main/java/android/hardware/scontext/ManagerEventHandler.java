/*
 * Delivers SContextEvents to one listener on the given Looper's thread. Registration is checked
 * with the manager at delivery time, not when the message was posted.
 */
package android.hardware.scontext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ManagerEventHandler extends Handler {

    private final SContextManager.ListenerDelegate delegate;
    private final SContextManager manager;

    ManagerEventHandler(SContextManager.ListenerDelegate delegate, Looper looper, SContextManager manager) {
        super(looper);
        this.delegate = delegate;
        this.manager = manager;
    }

    /* An event posted before the listener was unregistered is dropped */
    @Override
    public void handleMessage(Message msg) {
        if (manager.isRegistered(delegate)) {
            // msg.obj must be an SContextEvent, or the cast throws.
            delegate.getListener().onSContextChanged((SContextEvent) msg.obj);
        }
    }
}
