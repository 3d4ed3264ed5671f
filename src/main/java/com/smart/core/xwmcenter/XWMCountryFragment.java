/*
 * Offers the same sub-column grid as XWMFragment, built from the shared arguments bundle of column
 * id, home flag and banner flag.
 */
package com.smart.core.xwmcenter;

/** The country column's sub-columns. */
public class XWMCountryFragment extends XWMFragment {

    public static XWMCountryFragment newInstance(int id, boolean isHome, int hasbanner) {
        XWMCountryFragment fragment = new XWMCountryFragment();
        fragment.setArguments(XWMFragmentColNews.arguments(id, isHome, hasbanner));
        return fragment;
    }
}
