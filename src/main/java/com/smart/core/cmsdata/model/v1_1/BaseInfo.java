package com.smart.core.cmsdata.model.v1_1;

/**
 * The frame of every answer: status 1 is success; any other status comes with a message.
 */
public class BaseInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
