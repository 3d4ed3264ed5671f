package com.smart.core.xwmcenter;

/** The XWM centre's home: its column's sub-columns, whose items show with their banner. */
public class XWMFragmnetHome extends XWMFragment {

    public static XWMFragmnetHome newInstance(int id, boolean isHome) {
        XWMFragmnetHome fragment = new XWMFragmnetHome();
        fragment.setArguments(XWMFragmentColNews.arguments(id, isHome, 1));
        return fragment;
    }
}
