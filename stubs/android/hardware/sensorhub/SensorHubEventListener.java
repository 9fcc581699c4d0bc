// Stand-in for the device platform's sensor hub listener (android.hardware.sensorhub): the data a sensor hub
// reports reaches the listener registered on it.
package android.hardware.sensorhub;

public interface SensorHubEventListener {

    void onSensorHubChanged(SensorHub sensorHub, byte[] data);
}
