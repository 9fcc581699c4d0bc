// Stand-in for the device platform's sensor hub handle (android.hardware.sensorhub): a hub of one type.
package android.hardware.sensorhub;

public final class SensorHub {

    private final int type;

    SensorHub(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
