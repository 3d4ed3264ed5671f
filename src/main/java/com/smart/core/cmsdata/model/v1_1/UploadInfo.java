package com.smart.core.cmsdata.model.v1_1;

/** The answer of an upload: the address where the server keeps the file. */
public class UploadInfo extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
