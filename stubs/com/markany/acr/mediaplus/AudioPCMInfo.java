// Stand-in for the MarkAny ACR audio fingerprint SDK: the PCM format description.
package com.markany.acr.mediaplus;

public class AudioPCMInfo {

    private int sampleRate;
    private int channel;
    private int bitsSample;
    private boolean floating;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setBitsSample(int bitsSample) {
        this.bitsSample = bitsSample;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }
}
