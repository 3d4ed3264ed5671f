package com.smart.core.cmsdata.api.v1_1.service;

/** No screen calls this service yet. */
public interface WeiXinService {
}
