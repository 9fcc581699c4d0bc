package android.hardware.scontext;

import android.os.Handler;
import android.os.Looper;

final class ManagerEventHandler extends Handler {

    ManagerEventHandler(SContextManager.ListenerDelegate delegate, Looper looper, SContextManager manager) {
        super(looper);
    }
}
