package com.smart.zhangzi.fragment;

import com.smart.core.xwmcenter.XWMFragment;
import com.smart.core.xwmcenter.XWMFragmentColNews;

/** 服务: the service entries, the sub-columns of column 4, each naming the fragment it opens. */
public class BianMingFragment extends XWMFragment {
    private static final int SERVICE_LMID = 4;

    public static BianMingFragment newInstance() {
        BianMingFragment fragment = new BianMingFragment();
        fragment.setArguments(XWMFragmentColNews.arguments(SERVICE_LMID, false, 1));
        return fragment;
    }
}
