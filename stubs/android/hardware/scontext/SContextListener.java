// Stand-in for the device platform's SContext listener (android.hardware.scontext.SContextListener): an app's
// listener, told on its SContextManager's looper of each event of the services it registered for.
package android.hardware.scontext;

public interface SContextListener {

    void onSContextChanged(SContextEvent event);
}
