package android.hardware.scontext;

import android.hardware.contextaware.manager.ContextAwareListener;

final class ContextAwareCallback implements ContextAwareListener {
    ContextAwareCallback(SContextService service) {
    }
}
