/*
 * Turns context-aware engine callbacks into SContext events: each reporting type is mapped to its
 * SContext service id, and the bundle is handed to SContextService.dispatchEvent. The mapping is
 * the inverse of the one registerService and unregisterService use, so changing an id there needs
 * the matching change here. Id 7 has no case because that service is fed by the sensor hub
 * callback instead.
 */
package android.hardware.scontext;

import android.hardware.contextaware.ContextAwareManager;
import android.hardware.contextaware.manager.ContextAwareListener;
import android.os.Bundle;

final class ContextAwareCallback implements ContextAwareListener {

    /**
     * Set once at construction; SContextService passes itself in when it builds its listener
     * field.
     */
    private final SContextService service;

    ContextAwareCallback(SContextService service) {
        this.service = service;
    }

    /* The context-aware service that reports is the one registerService registered for each SContext service */
    @Override
    public void onContextChanged(int type, Bundle context) {
        int serviceId;
        // The bundle is passed on untouched; only the type decides which id it is filed under.
        switch (type) {
            case ContextAwareManager.GESTURE_APPROACH_SERVICE:
                serviceId = 1;
                break;
            case ContextAwareManager.PEDOMETER_SERVICE:
                serviceId = 2;
                break;
            case ContextAwareManager.STEP_COUNT_ALERT_SERVICE:
                serviceId = 3;
                break;
            case ContextAwareManager.MOTION_SERVICE:
                serviceId = 4;
                break;
            case ContextAwareManager.MOVEMENT_SERVICE:
                serviceId = 5;
                break;
            case ContextAwareManager.AUTO_ROTATION_SERVICE:
                serviceId = 6;
                break;
            case ContextAwareManager.TEMPERATURE_HUMIDITY_SERVICE:
                serviceId = 8;
                break;
            case ContextAwareManager.MOVEMENT_FOR_POSITIONING_SERVICE:
                serviceId = 9;
                break;
            // Literal 0 matches the type that registerService uses for id 10.
            case 0:
                serviceId = 10;
                break;
            case ContextAwareManager.CALL_POSE_SERVICE:
                serviceId = 11;
                break;
            case ContextAwareManager.SHAKE_MOTION_SERVICE:
                serviceId = 12;
                break;
            case ContextAwareManager.FLIP_COVER_ACTION_SERVICE:
                serviceId = 13;
                break;
            case ContextAwareManager.GYRO_TEMPERATURE_SERVICE:
                serviceId = 14;
                break;
            case ContextAwareManager.PUT_DOWN_MOTION_SERVICE:
                serviceId = 15;
                break;
            case ContextAwareManager.WAKE_UP_VOICE_SERVICE:
                serviceId = 16;
                break;
            case ContextAwareManager.BOUNCE_SHORT_MOTION_SERVICE:
                serviceId = 17;
                break;
            case ContextAwareManager.BOUNCE_LONG_MOTION_SERVICE:
                serviceId = 18;
                break;
            case ContextAwareManager.WRIST_UP_MOTION_SERVICE:
                serviceId = 19;
                break;
            case ContextAwareManager.FLAT_MOTION_SERVICE:
                serviceId = 20;
                break;
            case ContextAwareManager.MOVEMENT_ALERT_SERVICE:
                serviceId = 21;
                break;
            case ContextAwareManager.TEST_FLAT_MOTION_SERVICE:
                serviceId = 22;
                break;
            // Unmapped types are dropped with no logging and no dispatch.
            default:
                return;
        }
        // Runs on whatever thread delivered the callback. dispatchEvent then caches the bundle and
        // posts to its own handler thread, so this returns without calling any client.
        service.dispatchEvent(serviceId, context);
    }
}
