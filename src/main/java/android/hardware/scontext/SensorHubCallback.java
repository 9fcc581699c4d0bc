package android.hardware.scontext;

import android.hardware.sensorhub.SensorHubEventListener;

final class SensorHubCallback implements SensorHubEventListener {

    SensorHubCallback(SContextService service) {

    }
}
