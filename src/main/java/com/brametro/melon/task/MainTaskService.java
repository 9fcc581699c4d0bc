/*
 * TaskService built with false that reports its required services as null, not an empty list.
 */
package com.brametro.melon.task;

import java.util.List;

public class MainTaskService extends TaskService {
    
    public MainTaskService() {
        super(false);
    }
    
    @Override
    protected List<ServiceBindRequest> getRequiredServices() {
        return null;
    }

}
