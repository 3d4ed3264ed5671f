/*
 * Answer that carries one UserInfo under data, with id, name, nickname, sid and pwd. sid and pwd
 * have setters, so they can be filled in or replaced after parsing, while the other fields stay as
 * received.
 */
package com.smart.core.cmsdata.model.v1_1;

public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private int id;
        private String name;
        private String nickname;
        private String sid;
        private String pwd;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
