package com.brametro.melon.task;

/**
 * Told how far a long job has got, as a rate from 0.0 to 1.0.
 */
public interface ProgressRateListener {
    public void onProgress(float progressRate);
}
