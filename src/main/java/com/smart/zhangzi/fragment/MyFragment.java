/*
 * Account tab. showUser switches between the login form and the user panel depending on whether
 * the application has a current user. It runs when the view is built and again on each pre-load
 * once the view exists. login chains two requests: the login itself, whose sid is saved, and then
 * the profile fetch with that sid. On success the profile receives the typed password and the sid,
 * becomes the current user, and the panel is shown. The other buttons open the sign-in screen and
 * the user's three lists.
 */
package com.smart.zhangzi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** 我的: the login form, or the logged-in user with the sign-in and the user's XWM lists. */
public class MyFragment extends RxLazyFragment implements View.OnClickListener {
    private View loginLayout;
    private View userLayout;
    private EditText etName;
    private EditText etPwd;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View view = getView();
        loginLayout = view.findViewById(R.id.login_layout);
        userLayout = view.findViewById(R.id.user_layout);
        etName = view.findViewById(R.id.et_name);
        etPwd = view.findViewById(R.id.et_pwd);
        // One click handler serves all five buttons, and onClick tells them apart by id.
        for (int id : new int[]{R.id.bt_login, R.id.tv_sign, R.id.tv_myapply, R.id.tv_myservice, R.id.tv_myjoin}) {
            view.findViewById(id).setOnClickListener(this);
        }
        showUser();
    }

    @Override
    protected void onPreLoad() {
        // onPreLoad can run before finishCreateView. The null check skips it until the views have
        // been found.
        if (loginLayout != null) {
            showUser();
        }
    }

    private void showUser() {
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        loginLayout.setVisibility(user == null ? View.VISIBLE : View.GONE);
        userLayout.setVisibility(user == null ? View.GONE : View.VISIBLE);
        // Shown as nickname followed by the name in full-width brackets, e.g. nick（name）.
        if (user != null) {
            ((TextView) getView().findViewById(R.id.tv_username)).setText(user.getNickname() + "（" + user.getName() + "）");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The name is trimmed, but the password is used exactly as typed.
                login(etName.getText().toString().trim(), etPwd.getText().toString());
                break;
            case R.id.tv_sign:
                startActivity(new Intent(getActivity(), UserSignActivity.class));
                break;
            case R.id.tv_myapply:
                // Each list opens by fragment class name and title through NewsUtil, with the
                // remaining arguments 0.
                NewsUtil.GoTypeinforActivity(getActivity(), 0, "XWMMyApplyFragment", "我的申请", 0);
                break;
            case R.id.tv_myservice:
                NewsUtil.GoTypeinforActivity(getActivity(), 0, "XWMMyServiceFragment", "我的服务", 0);
                break;
            case R.id.tv_myjoin:
                NewsUtil.GoTypeinforActivity(getActivity(), 0, "XWMMyJoinFragment", "我的参与", 0);
                break;
        }
    }

    /** The sid of the login in progress: the profile does not carry it. */
    private String sid;

    private void login(final String name, final String pwd) {
        // Both bounds are inclusive, so a name exactly at the minimum or maximum length passes.
        // The password check below works the same way.
        if (name.length() < SmartContent.USERNAME_MIN_LENGTH || name.length() > SmartContent.USERNAME_MAX_LENGTH) {
            ToastHelper.showToastShort("用户名应为" + SmartContent.USERNAME_MIN_LENGTH + "到" + SmartContent.USERNAME_MAX_LENGTH + "个字符");
            return;
        }
        if (pwd.length() < SmartContent.PASSWORD_MIN_LENGTH || pwd.length() > SmartContent.PASSWORD_MAX_LENGTH) {
            ToastHelper.showToastShort("密码应为" + SmartContent.PASSWORD_MIN_LENGTH + "到" + SmartContent.PASSWORD_MAX_LENGTH + "个字符");
            return;
        }
        Map<String, String> map = NewsUtil.formMap();
        map.put("name", name);
        // Only the MD5 of the password goes into the login form.
        map.put("pwd", StringUtil.md5(pwd));
        RetrofitHelper.LoginAPI().login(map)
                .flatMap(new Function<Register, Observable<User>>() {
                    @Override
                    public Observable<User> apply(Register register) {
                        // Any status other than 1 becomes an error. It skips the profile request
                        // and ends in the failure toast with the server message.
                        if (register.getStatus() != 1) {
                            throw new IllegalStateException(register.getMessage());
                        }
                        // Preferences get the password as typed, not the hash.
                        PreferencesHelper.getInstance().saveUser(name, pwd);
                        PreferencesHelper.getInstance().saveuserid(register.getData().getSid(), register.getData().getSid());
                        // Set on the io thread before getInfo is requested, so it is in place when
                        // the success consumer on the main thread copies it into the user.
                        sid = register.getData().getSid();
                        // A copy of the common request map with the sid added, because getInfo
                        // takes Object values.
                        HashMap<String, Object> info = new HashMap<>(NewsUtil.requestMap());
                        info.put("sid", register.getData().getSid());
                        return RetrofitHelper.LoginAPI().getInfo(info);
                    }
                })
                .compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // If the profile status is not 1, nothing is shown and the form stays,
                        // although the login details were already saved above.
                        if (user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                            showUser();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors and the login status error above both end here.
                        ToastHelper.showToastShort("登录失败：" + throwable.getMessage());
                    }
                });
    }
}
