/*
 * Shows the items of one column, and its banner items when the banner flag is 1. The static
 * arguments method defines the bundle layout that every XWM list fragment uses. request adds the
 * column id and the banner flag to the map it receives, then calls the XWM info-list endpoint.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.zhangzi.app.SmartContent;
import com.smart.zhangzi.fragment.NewslistFragment;

import io.reactivex.Observable;

import java.util.Map;

/** A column's items, with its banner items first when hasbanner is 1. */
public class XWMFragmentColNews extends NewslistFragment {

    public static XWMFragmentColNews newInstance(int id, boolean isHome, int hasbanner) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setArguments(arguments(id, isHome, hasbanner));
        return fragment;
    }

    /**
     * Builds the bundle with LMID as the column id, SEND_BOOLEAN as the home flag and
     * SEND_INT_STRING as the banner flag. XWMFragment reads the banner flag back from
     * SEND_INT_STRING when it opens a sub-column.
     */
    public static Bundle arguments(int id, boolean isHome, int hasbanner) {
        Bundle args = new Bundle();
        args.putInt(SmartContent.LMID, id);
        args.putBoolean(SmartContent.SEND_BOOLEAN, isHome);
        args.putInt(SmartContent.SEND_INT_STRING, hasbanner);
        return args;
    }

    @Override
    protected Observable<NewsInfoList> request(Map<String, Object> map) {
        // The map arrives from the list base class. Only the column and banner keys are set here,
        // and the banner value is read from the arguments given to newInstance.
        map.put("lmid", getLmid());
        map.put("hasbanner", getArguments().getInt(SmartContent.SEND_INT_STRING));
        return RetrofitHelper.getXWMAPI().getinfolist(map);
    }
}
