/*
 * Adapts sensor hub callbacks into SContextService's event path, wrapping each raw payload in a
 * Bundle so it is cached and forwarded like context-aware data.
 */
package android.hardware.scontext;

import android.hardware.sensorhub.SensorHub;
import android.hardware.sensorhub.SensorHubEventListener;
import android.os.Bundle;

final class SensorHubCallback implements SensorHubEventListener {

    private final SContextService service;

    SensorHubCallback(SContextService service) {
        this.service = service;
    }

    /* The hub's data reaches the sensor hub service's (7) listeners under "sensorhub_data" */
    @Override
    public void onSensorHubChanged(SensorHub sensorHub, byte[] data) {
        // A fresh Bundle per event, so a bundle the service cached earlier is not overwritten.
        Bundle context = new Bundle();
        context.putByteArray("sensorhub_data", data);
        service.dispatchEvent(7, context);
    }
}
