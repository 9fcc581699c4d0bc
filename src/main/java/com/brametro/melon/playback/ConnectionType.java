package com.brametro.melon.playback;

/**
 * Where playback goes: this device, a Google Cast device, a Samsung Smart View TV or a DLNA
 * renderer.
 */
public enum ConnectionType {
    Normal,
    GoogleCast,
    SmartView,
    Dlna
}
