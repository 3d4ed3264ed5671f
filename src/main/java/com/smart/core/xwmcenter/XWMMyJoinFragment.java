/*
 * Lists the user's joined activities by sending the base class's request map unchanged to the XWM
 * my-join endpoint.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.zhangzi.fragment.NewslistFragment;

import io.reactivex.Observable;

import java.util.Map;

/** The logged-in user's joined activities. */
public class XWMMyJoinFragment extends NewslistFragment {

    /**
     * Column id 0 and banner flag 0 fill the shared bundle layout, since request reads neither of
     * them.
     */
    public static XWMMyJoinFragment newInstance(boolean isHome) {
        XWMMyJoinFragment fragment = new XWMMyJoinFragment();
        fragment.setArguments(XWMFragmentColNews.arguments(0, isHome, 0));
        return fragment;
    }

    /**
     * The map is forwarded as received, with no column or banner key added.
     */
    @Override
    protected Observable<NewsInfoList> request(Map<String, Object> map) {
        return RetrofitHelper.getXWMAPI().getmyjoin(map);
    }
}
