package com.brametro.melon.task;

import android.content.Context;

/**
 * A task that does nothing; stands for "no task".
 */
public class NullTask extends MelonTask {
    private static final long serialVersionUID = -2406284126329617931L;

    public NullTask() {
        super(MainTaskService.class);
    }

    @Override
    protected void processTask(Context context) {
    }
}
