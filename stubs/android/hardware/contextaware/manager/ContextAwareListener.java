// Stand-in for the device platform's context-aware listener (android.hardware.contextaware.manager): what a
// context-aware service reports reaches the listener registered for it.
package android.hardware.contextaware.manager;

import android.os.Bundle;

public interface ContextAwareListener {

    /** type is the ContextAwareManager service that reports, context its values. */
    void onContextChanged(int type, Bundle context);
}
