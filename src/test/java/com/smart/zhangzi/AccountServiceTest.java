/*
 * Runs the account and member web services against a locally started CmsServer and checks the
 * status codes and data they return; in the assertions, 1 marks an accepted call and 0 a refused
 * one. setUp starts the server before each test and takes the two service proxies from
 * RetrofitHelper. The form and query helpers build request maps on top of NewsUtil's base maps,
 * and login wraps the login call with an md5-hashed password. Every call blocks on its first
 * emission, so the steps run strictly in order and each assertion sees the server state the
 * earlier calls left behind.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.zhangzi.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import cmsserver.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserService and MemberInfoService calls against the server: accounts, and a user's lists. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * Kept so the phone test can read the check number the server issued for a phone.
     */
    private CmsServer server;
    private UserService users;
    private MemberInfoService member;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The proxies are taken only after the server has started, once for each test.
        users = RetrofitHelper.LoginAPI();
        member = RetrofitHelper.UpdateuserAPI();
    }

    /**
     * The arguments are read as key, value, key, value. An odd count fails on the last key:
     * form("name", "a", "pwd") reads pairs[3] when i = 2 and throws
     * ArrayIndexOutOfBoundsException. A repeated key keeps its last value and replaces any entry
     * of that name already in the base map.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = NewsUtil.formMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Copies the base map into a new HashMap, which is the type the service methods take, so the
     * puts below never reach the map requestMap returned. Keys are cast to String, so a key of any
     * other type throws ClassCastException. Values keep their type, so query("page", 2) sends an
     * Integer.
     */
    private static HashMap<String, Object> query(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>(NewsUtil.requestMap());
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The password is hashed with the same md5 the registration uses, so the same plain text gives
     * the same digest. Only the status comes back, not the user data.
     */
    private int login(String name, String pwd) {
        return users.login(form("name", name, "pwd", StringUtil.md5(pwd))).blockingFirst().getStatus();
    }

    @Test
    public void registerChangePasswordAndLogInWithBoth() {
        // Registering an existing name is refused even when the password differs: the first call
        // gives 1 and the second gives 0.
        assertEquals(1, users.register(form("name", "wangwu", "pwd", StringUtil.md5("111111"))).blockingFirst().getStatus());
        assertEquals(0, users.register(form("name", "wangwu", "pwd", StringUtil.md5("222222"))).blockingFirst().getStatus());
        // The password change below is checked against wangwu's current password, 111111. A wrong
        // old password gives 0 and the right one gives 1, after which only the new password logs
        // in.
        TestServer.login("wangwu", "111111");
        assertEquals(0, member.Update(form("oldpwd", StringUtil.md5("000000"), "pwd", StringUtil.md5("222222"))).blockingFirst().getStatus());
        assertEquals(1, member.Update(form("oldpwd", StringUtil.md5("111111"), "pwd", StringUtil.md5("222222"))).blockingFirst().getStatus());
        assertEquals(0, login("wangwu", "111111"));
        assertEquals(1, login("wangwu", "222222"));

        // A very long nickname and a malformed email are each refused. A valid pair is accepted
        // and then read back through getInfo.
        assertEquals(0, member.UpdateInfo(form("nickname", "一个很长很长很长的昵称啊")).blockingFirst().getStatus());
        assertEquals(0, member.UpdateInfo(form("email", "not-an-address")).blockingFirst().getStatus());
        assertEquals(1, member.UpdateInfo(form("nickname", "王五", "email", "ww@example.com")).blockingFirst().getStatus());
        assertEquals("王五", users.getInfo(query()).blockingFirst().getData().getNickname());
        assertEquals(1, users.useragent(query("agent", "android")).blockingFirst().getStatus());
    }

    @Test
    public void phoneIsValidatedBeforeItRegisters() {
        // The order of the steps matters. Registering before the phone is validated gives 0. After
        // a check number is requested, a wrong number gives 0 and the issued one gives 1. Only
        // then does the same registration give 1 and the phone log in.
        String phone = "13800000000";
        assertEquals(0, users.phoneregister(form("phone", phone, "pwd", StringUtil.md5("333333"))).blockingFirst().getStatus());
        assertEquals(1, users.getphonechecknum(query("phone", phone)).blockingFirst().getStatus());
        // The wrong code is picked so that it can never equal the real one: if the server issued
        // "0000", "0001" is sent, otherwise "0000" is sent.
        String wrong = server.checknum(phone).equals("0000") ? "0001" : "0000";
        assertEquals(0, users.validphone(form("phone", phone, "checknum", wrong)).blockingFirst().getStatus());
        assertEquals(1, users.validphone(form("phone", phone, "checknum", server.checknum(phone))).blockingFirst().getStatus());
        assertEquals(1, users.phoneregister(form("phone", phone, "pwd", StringUtil.md5("333333"))).blockingFirst().getStatus());
        assertEquals(1, login(phone, "333333"));
    }

    @Test
    public void thirdPartyIdsGetTheirOwnUser() {
        // The same QQ openid twice gives the same sid. The same openid through WeChat gives a
        // separate user, named with a wx_ prefix instead of qq_. An empty openid is refused.
        String qq = users.qqlogin(form("openid", "abc")).blockingFirst().getData().getSid();
        String again = users.qqlogin(form("openid", "abc")).blockingFirst().getData().getSid();
        String wx = users.wxlogin(form("openid", "abc")).blockingFirst().getData().getSid();
        assertEquals(qq, again);
        assertEquals("qq_abc", users.getInfo(query("sid", qq)).blockingFirst().getData().getName());
        assertEquals("wx_abc", users.getInfo(query("sid", wx)).blockingFirst().getData().getName());
        assertEquals(0, users.sinalogin(form("openid", "")).blockingFirst().getStatus());
    }

    /**
     * Throws NullPointerException if the response carries no data list.
     */
    private int size(CollectList list) {
        return list.getData().size();
    }

    @Test
    public void listsShowWhatTheUserDidAndAreDeletedAndCleared() {
        // Item 101 is viewed 11 times, so the first view page holds 10 entries and page 2 holds
        // the remaining 1. Items 102 and 103 are favoured and digged once each, and two comments
        // go on item 101, the second quoting comment 501.
        TestServer.login("zhangsan", "123456");
        for (int i = 0; i < 11; i++) {
            RetrofitHelper.getCommonAPI().getinfo(query("id", 101)).blockingFirst();
        }
        RetrofitHelper.getCommonAPI().fav(query("id", 102)).blockingFirst();
        RetrofitHelper.getCommonAPI().digg(query("id", 103)).blockingFirst();
        RetrofitHelper.getCommonAPI().addcomment(form("id", "101", "content", "好文章", "quoteid", "0")).blockingFirst();
        RetrofitHelper.getCommonAPI().addcomment(form("id", "101", "content", "同意", "quoteid", "501")).blockingFirst();

        assertEquals(10, size(member.getmyview(query()).blockingFirst()));
        assertEquals(1, size(member.getmyviewmore(query("page", 2)).blockingFirst()));
        CollectList favs = member.getmyfavorite(query()).blockingFirst();
        // The only favourite is item 102, and the first entry is also the one deleted further
        // down.
        assertEquals("长子新闻联播", favs.getData().get(0).getTitle());
        assertEquals(1, size(member.getmydigg(query()).blockingFirst()));
        CollectList comments = member.getmycomment(query()).blockingFirst();
        assertEquals(2, size(comments));
        assertEquals(0, size(member.getmycommentmore(query("page", 2)).blockingFirst()));

        // In the comment list, index 0 holds the reply, added second with quoteid 501, and index 1
        // holds the plain comment. deletecommentreply refuses the plain comment and removes the
        // reply, and deletecomment then removes the plain one.
        int reply = comments.getData().get(0).getId();
        int plain = comments.getData().get(1).getId();
        assertEquals(0, member.deletecommentreply(query("id", plain)).blockingFirst().getStatus());
        assertEquals(1, member.deletecommentreply(query("id", reply)).blockingFirst().getStatus());
        assertEquals(1, member.deletecomment(query("id", plain)).blockingFirst().getStatus());
        assertEquals(1, member.deletefav(query("id", favs.getData().get(0).getId())).blockingFirst().getStatus());
        assertEquals(0, size(member.getmyfavorite(query()).blockingFirst()));
        // After clearview, the view list is empty.
        assertEquals(1, member.clearview(query()).blockingFirst().getStatus());
        assertEquals(0, size(member.getmyview(query()).blockingFirst()));
        assertEquals(1, member.cleardigg(query()).blockingFirst().getStatus());
        assertEquals(1, member.clearcomment(query()).blockingFirst().getStatus());
        assertEquals(1, member.clearfav(query()).blockingFirst().getStatus());
        // After the digg and view lists are cleared, deleting an entry from them is refused.
        assertEquals(0, member.deletedigg(query("id", 1)).blockingFirst().getStatus());
        assertEquals(0, member.deleteview(query("id", 1)).blockingFirst().getStatus());
        // With no current user, reading a member list gives status 0.
        MyApplication.getInstance().setCurrentUser(null);
        assertEquals(0, member.getmyfavorite(query()).blockingFirst().getStatus());
    }
}
