/*
 * Holds the server base addresses, share-link prefixes and User-Agent text used to build requests;
 * the overridable values are fixed once when the class initializes, so a property set later has no
 * effect.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls
{
    // The four server addresses may be overridden by Java system properties of the same names.

    public static final String CMS_BASE_URL = System.getProperty("CMS_BASE_URL", "http://cmapi.newsportal.example:8201/v1_1/");
    public static final String XWM_BASE_URL = System.getProperty("XWM_BASE_URL", "http://cmapi.newsportal.example:8201/v1_1/");

    public static final String MMP_UPLOAD_URL = System.getProperty("MMP_UPLOAD_URL", "http://203.0.113.10:86/");
    public static final String CMS_UPLOAD_URL = System.getProperty("CMS_UPLOAD_URL", "http://cmsc.newsportal.example:8205/");

    /**
     * Share prefixes end at an open query parameter, so an id is appended directly, as in
     * infoid=42.
     */
    public static final String CMS_SHARE_URL = "http://www.newsportal.example/Show/news?infoid=";
    public static final String CMS_LIVE_SHARE_URL = "http://www.newsportal.example/Show/live?id=";

    public static final String CMS_APP_URL = "http://www.newsportal.example/Show/downloadapp";
    public static final String XWM_SHARE_URL = "http://www.newsportal.example/EraShow/news?infoid=";
    public static final String XWM_WAPSHARE_URL = "http://www.newsportal.example/EraShow/get_link?infoid=";

    public static final String COMMON_UA_STR = "SMT Android Client/1.0";
}
