/*
 * Answer of CommmonService.getcommentlist: a list of comments, each with the author's name and
 * face, its text, replyusername and replycontent, counts of replies and diggs, and the isdigg and
 * isself flags. Only getters exist, so values such as the like count stay as the server sent them
 * until the list is loaded again.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CommentList extends BaseInfo {
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment {
        private int id;
        private String username;
        private String userface;
        private String content;
        private String replyusername;
        private String replycontent;
        /** Seconds since the epoch. */
        private long time;
        private int replys;
        /**
         * Shown with isdigg; diggcomment in CommmonService is the call that acts on a comment's
         * like.
         */
        private int diggs;
        private int isdigg;
        private int isself;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public long getTime() {
            return time;
        }

        public int getReplys() {
            return replys;
        }

        public int getDiggs() {
            return diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public int getIsself() {
            return isself;
        }
    }
}
