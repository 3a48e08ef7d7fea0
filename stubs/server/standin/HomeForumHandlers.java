/*
 * Registers handlers on a StandIn that answer the forum, topic-card, neighbour-topic and
 * local-news requests, all reading and writing the server's one shared Store. Calling register
 * installs every route, including those of the three private register methods it calls at its end.
 * Handlers that need a user go through signedIn, which looks the user up with ShellHandlers.user
 * and otherwise answers with a sign-in error. Likes and follows are rows keyed by the user id and
 * the target id joined with a colon, so liking a post again replaces the earlier row instead of
 * adding one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the content service's neighbourhood forum (posts by label, a post's
 * comments, replies and likes, the user's posts and the replies to them) and its topic cards (topics, their hot and
 * new posts, follows). Seeds: data/forum_tags.json, forum_posts.json, forum_topics.json; comments, likes and follows
 * are stored per user.
 */
public final class HomeForumHandlers {

    private static final String CONTENT = "restful.api.estate-service.example/content/api/";

    private HomeForumHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getForumTags: the labels a post is filed under
        server.on("GET", CONTENT + "forum/all", call -> Call.ok(store.array(store.table("forum_tags"))));
        // getPersonISSilent / getIsAnonymous: the signed-in user may post, and post anonymously
        server.on("GET", CONTENT + "silent/query/is-silent", call -> signedIn(store, call, user -> Call.ok("NO")));
        server.on("GET", CONTENT + "post/can/anonymous", call -> signedIn(store, call, user -> Call.ok("YES")));

        // getForumCardList (communityId, pageSize, isAround: the city's posts or the community's, lastPostId)
        server.on("GET", CONTENT + "post/query/forum", call -> {
            JsonObject community = store.find("communities", "communityId", call.require("communityId", Call.error("400", "缺少小区")));
            if (community == null) {
                return Call.error("404", "小区不存在");
            }
            boolean around = "true".equals(call.param("isAround"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(store, "LT")) {
                JsonObject at = store.find("communities", "communityId", post.get("communityId").getAsString());
                if (around ? at != null && same(at, community, "cityId") : same(post, community, "communityId")) {
                    rows.add(post);
                }
            }
            return Call.ok(newList(store, call, rows));
        });
        // getLableForumCardList (communityId, pageSize, lastPostId, activityId): a label's posts
        server.on("GET", CONTENT + "post/query/tag", call -> {
            String label = call.require("activityId", Call.error("400", "缺少标签"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(store, "LT")) {
                if (label.equals(text(post, "activityId"))) {
                    rows.add(post);
                }
            }
            return Call.ok(newList(store, call, rows));
        });
        // getForumUnRead (communityId, maxPostId, isAround): how many posts came after the newest one seen
        server.on("GET", CONTENT + "post/query/forum/count", call -> {
            long seen = number(call.param("maxPostId"), Long.MAX_VALUE);
            int count = 0;
            for (JsonObject post : posts(store, "LT")) {
                if (number(text(post, "postId"), 0) > seen && (("true".equals(call.param("isAround")))
                        || text(post, "communityId").equals(call.param("communityId")))) {
                    count++;
                }
            }
            return Call.ok(String.valueOf(count));
        });

        // postAddForum (AddForumBeanReq): a post (LT) under a label or a topic's post (CRN); data: the new post id
        server.on("POST", CONTENT + "post/create", call -> signedIn(store, call, user -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Call.error("CT0001", "内容不能为空");
            }
            String label = call.require("activityId", Call.error("CT0002", "添加标签才可以发布哦"));
            JsonObject tag = store.find("forum_tags", "activityId", label);
            JsonObject topic = store.find("forum_topics", "activityId", label);
            if (tag == null && topic == null) {
                return Call.error("CT0404", "标签不存在");
            }
            JsonObject community = store.find("communities", "communityId", call.param("communityId"));
            JsonObject post = new JsonObject();
            post.addProperty("postId", String.valueOf(store.nextId()));
            post.addProperty("postType", "CRN".equals(call.param("postType")) ? "CRN" : "LT");
            post.addProperty("activityId", label);
            post.addProperty("title", tag != null ? text(tag, "type") : text(topic, "title"));
            post.addProperty("content", content);
            JsonObject asked = call.object();
            post.add("picList", asked.has("picList") && asked.get("picList").isJsonArray() ? asked.get("picList") : new JsonArray());
            post.addProperty("userId", text(user, "userId"));
            post.addProperty("userType", "U");
            post.addProperty("isAnonymous", "YES".equals(call.param("isAnonymous")) ? "YES" : "NO");
            post.addProperty("nickName", "YES".equals(call.param("isAnonymous")) ? "匿名用户" : text(user, "nickName"));
            post.addProperty("iconUrl", text(user, "headUrl"));
            post.addProperty("communityId", community == null ? text(user, "communityId") : text(community, "communityId"));
            post.addProperty("communityName", community == null ? "" : text(community, "name"));
            post.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            post.addProperty("topStatus", "NO");
            store.insert("forum_posts", post);
            if (topic != null) {
                topic.addProperty("postNumber", String.valueOf(number(text(topic, "postNumber"), 0) + 1));
            }
            return Call.ok(text(post, "postId"));
        }));
        // getForumDetail (postId): one post, with the caller's like
        server.on("GET", CONTENT + "post/get", call -> {
            JsonObject post = store.find("forum_posts", "postId", call.require("postId", Call.error("400", "缺少帖子")));
            return post == null ? Call.error("CT0404", "帖子不存在或已删除") : Call.ok(detail(store, call, post));
        });
        // getSquareForumDetail (activityId): a pushed topic shown as a post
        server.on("GET", CONTENT + "extension/query/pushed/detail/{activityId}", call -> {
            JsonObject topic = store.find("forum_topics", "activityId", call.param("activityId"));
            if (topic == null) {
                return Call.error("CT0404", "话题不存在");
            }
            JsonObject post = new JsonObject();
            post.addProperty("postId", text(topic, "activityId"));
            post.addProperty("postType", "CRN");
            for (String name : new String[] {"title", "content", "createTime"}) {
                post.add(name, topic.get(name));
            }
            post.add("picList", topic.has("picList") ? topic.get("picList") : new JsonArray());
            post.addProperty("nickName", "社区小编");
            return Call.ok(detail(store, call, post));
        });
        // getDeleteForum: the user's own post
        server.on("PUT", CONTENT + "post/delete/{postid}", call -> signedIn(store, call, user -> {
            JsonObject post = store.find("forum_posts", "postId", call.param("postid"));
            if (post == null || !text(post, "userId").equals(text(user, "userId"))) {
                return Call.error("CT0404", "帖子不存在或已删除");
            }
            store.remove("forum_posts", "postId", call.param("postid"));
            return Call.ok(null);
        }));

        // postAddComment (AddCommentReq) / postReplyComment (AddReplyReq, beCommentId: the comment answered)
        server.on("POST", CONTENT + "comment/add/comment", call -> signedIn(store, call, user -> comment(store, call, user, null)));
        server.on("POST", CONTENT + "comment/add/reply", call -> signedIn(store, call, user ->
                comment(store, call, user, call.require("beCommentId", Call.error("400", "缺少评论")))));
        // putDeleteComment (commentId): the user's own comment
        server.on("PUT", CONTENT + "comment/delete", call -> signedIn(store, call, user -> {
            JsonObject comment = store.find("forum_comments", "commentId", call.param("commentId"));
            if (comment == null || !text(comment, "commentUserId").equals(text(user, "userId"))) {
                return Call.error("CT0404", "评论不存在");
            }
            store.remove("forum_comments", "commentId", call.param("commentId"));
            return Call.ok(null);
        }));
        // getForumCommentList (postId, pageIndex from 1, pageSize): comments with their replies, listData beside data
        server.on("GET", CONTENT + "comment/query/list", call -> {
            String postId = call.require("postId", Call.error("400", "缺少帖子"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : store.where("forum_comments", "postId", postId)) {
                if (!comment.has("beCommentId")) {
                    JsonObject row = commentRow(comment);
                    JsonArray replies = new JsonArray();
                    for (JsonObject reply : store.where("forum_comments", "beCommentId", text(comment, "commentId"))) {
                        replies.add(reply.deepCopy());
                    }
                    row.add("replyList", replies);
                    rows.add(0, row);
                }
            }
            return pageList(rows, call);
        });
        // postLike / postUnLike (UpdateLikeReq postId): the user's like of a post
        server.on("POST", CONTENT + "likes/like", call -> signedIn(store, call, user -> like(store, call, user, true)));
        server.on("POST", CONTENT + "likes/unlike", call -> signedIn(store, call, user -> like(store, call, user, false)));
        // getForumLikesList (postId, pageIndex, pageSize): who liked a post
        server.on("GET", CONTENT + "likes/search", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject like : store.where("forum_likes", "postId", call.require("postId", Call.error("400", "缺少帖子")))) {
                JsonObject liker = store.find("users", "userId", text(like, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("nickName", liker == null ? "" : text(liker, "nickName"));
                row.addProperty("userHeadUrl", liker == null ? "" : text(liker, "headUrl"));
                row.addProperty("createTime", Long.parseLong(text(like, "createTime")));
                rows.add(row);
            }
            return pageList(rows, call);
        });

        // getPostListMyPublish (pageIndex from 1, pageSize): the user's posts, newest first
        server.on("GET", CONTENT + "post/query/my", call -> signedIn(store, call, user -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(store, null)) {
                if (text(post, "userId").equals(text(user, "userId"))) {
                    rows.add(listed(store, call, post));
                }
            }
            return pageList(rows, call);
        }));
        // getPostListReplayMe (lastCommentId, pageSize): comments on the user's posts and replies to the user's comments
        server.on("GET", CONTENT + "comment/query/replyMe", call -> signedIn(store, call, user -> {
            JsonArray list = new JsonArray();
            long before = number(call.param("lastCommentId"), Long.MAX_VALUE);
            int size = number(call.param("pageSize"), 10);
            for (JsonObject comment : repliesTo(store, text(user, "userId"))) {
                if (number(text(comment, "commentId"), 0) < before && list.size() < size) {
                    list.add(replyMe(store, comment));
                }
            }
            return Call.ok(list);
        }));
        // getPostListReplayMeCommentAmount (userType): how many such replies there are
        server.on("GET", CONTENT + "comment/query/amount", call -> signedIn(store, call, user ->
                Call.ok(String.valueOf(repliesTo(store, text(user, "userId")).size()))));

        registerTopics(server);
        registerNeighbourTopics(server);
        registerNews(server);
    }

    /**
     * Local news (tab 1): channels, a channel's news near the user's location, the reading reward of getNewsView
     * and a news item's comments (ForumCommentListBean rows inside NewsCommentListBean).
     */
    private static void registerNews(StandIn server) {
        Store store = server.store;
        // getNewsChannelList: the channels, as the tabs show them
        server.on("GET", CONTENT + "news/channel/list", call -> Call.ok(store.array(store.table("news_channels"))));
        // getNewsList (channelId, type, latitude, longitude, pageIndex from 0, pageSize): a channel's news, newest first
        server.on("GET", CONTENT + "news/list", call -> {
            String channelId = call.require("channelId", Call.error("400", "缺少频道"));
            if (store.find("news_channels", "id", channelId) == null) {
                return Call.error("NW0404", "频道不存在");
            }
            try {
                Double.parseDouble(call.require("latitude", Call.error("400", "缺少位置")));
                Double.parseDouble(call.require("longitude", Call.error("400", "缺少位置")));
            } catch (NumberFormatException e) {
                return Call.error("400", "位置格式错误");
            }
            List<JsonObject> rows = new ArrayList<>(store.where("news", "channelId", channelId));
            rows.sort((a, b) -> text(b, "publishTime").compareTo(text(a, "publishTime")));
            int size = Math.max(1, number(call.param("pageSize"), 20));
            int from = Math.max(0, number(call.param("pageIndex"), 0)) * size;
            return Call.ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        // getNewsView (id): the reading reward, 10 gold beans a news item read, at most 3 a day ("-30" when used up)
        server.on("GET", CONTENT + "news/view/limit/{id}", call -> signedIn(store, call, user -> {
            if (store.find("news", "id", call.param("id")) == null) {
                return Call.error("NW0404", "资讯不存在");
            }
            String userId = text(user, "userId");
            int read = store.where("news_views", "userId", userId).size();
            if (read >= 3) {
                return Call.ok("-" + read * 10);
            }
            JsonObject view = new JsonObject();
            view.addProperty("userId", userId);
            view.addProperty("newsId", call.param("id"));
            store.insert("news_views", view);
            return Call.ok("10");
        }));
        // getNewsCommentList (postId = news id, pageIndex from 0, pageSize): [{total, commentDetailList}], newest first
        server.on("GET", CONTENT + "comment/query/news/list", call -> {
            String newsId = call.require("postId", Call.error("400", "缺少资讯"));
            if (store.find("news", "id", newsId) == null) {
                return Call.error("NW0404", "资讯不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : store.where("news_comments", "postId", newsId)) {
                rows.add(0, commentRow(comment));
            }
            int size = Math.max(1, number(call.param("pageSize"), 10));
            int from = Math.max(0, number(call.param("pageIndex"), 0)) * size;
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("commentDetailList", StandIn.GSON.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
            JsonArray data = new JsonArray();
            data.add(page);
            return Call.ok(data);
        });
        // getContentNewsComment (postId = news id, commentContent): the signed-in user's comment, first in the list
        server.on("POST", CONTENT + "comment/add/news/comment", call -> signedIn(store, call, user -> {
            String content = call.param("commentContent");
            if (content == null || content.trim().isEmpty()) {
                return Call.error("CT0001", "评论内容不能为空");
            }
            JsonObject news = store.find("news", "id", call.require("postId", Call.error("400", "缺少资讯")));
            if (news == null) {
                return Call.error("NW0404", "资讯不存在");
            }
            store.insert("news_comments", newComment(store, user, text(news, "id"), content));
            return Call.ok(null);
        }));
    }

    /**
     * The neighbour-topic module's server (JSON bodies, flat answers with rspCd 00000): the topics and a topic (topic
     * cards as TopicListModel), its posts, the user's posts and the replies to the user, as PostListModel / ReplyMeModel.
     */
    private static void registerNeighbourTopics(StandIn server) {
        Store store = server.store;
        String api = "api.neighborhood.example/mapi/topic/";
        // TopicDetailReqModel (eventId) -> TopicListResponseModel
        server.on("POST", api + "topicDetail.do", call -> {
            JsonObject topic = store.find("forum_topics", "activityId", call.param("eventId"));
            if (topic == null) {
                return rsp("T0404", "话题不存在");
            }
            topic.addProperty("readNumber", String.valueOf(number(text(topic, "readNumber"), 0) + 1));
            JsonArray list = new JsonArray();
            list.add(topicRow(topic));
            JsonObject answer = rsp("00000", "成功");
            answer.add("activityList", list);
            return answer;
        });
        // TopicListRequestModel (eventId cursor, pageSize) -> TopicListResponseModel: one page of the topics after the
        // cursor's ("0" is the first page)
        server.on("POST", api + "topicList.do", call -> {
            String cursor = call.param("eventId");
            boolean past = cursor == null || "0".equals(cursor);
            JsonArray list = new JsonArray();
            for (JsonObject topic : store.table("forum_topics")) {
                if (past && list.size() < number(call.param("pageSize"), 10)) {
                    list.add(topicRow(topic));
                }
                past = past || text(topic, "activityId").equals(cursor);
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("activityList", list);
            return answer;
        });
        // PostListRequestModel (activityId, communityId, postId cursor, pageSize) -> PostListResponseModel
        server.on("POST", api + "postList.do", call -> {
            if (store.find("forum_topics", "activityId", call.param("activityId")) == null) {
                return rsp("T0404", "话题不存在");
            }
            String community = call.param("communityId");
            return postPage(store, call, post -> text(post, "activityId").equals(call.param("activityId"))
                    && (community == null || community.isEmpty() || community.equals(text(post, "communityId"))));
        });
        // LatestTopicReqModel (userId, postId cursor, pageSize) -> LatestTopicResModel: the user's posts
        server.on("POST", api + "latestTopic.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            return user == null ? rsp("F5004", "请先登录") : postPage(store, call, post -> text(post, "userId").equals(text(user, "userId")));
        });
        // ReplyMeReqModel (userId, commentId cursor, pageSize) -> ReplyMeResponseModel
        server.on("POST", api + "replyMe.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return rsp("F5004", "请先登录");
            }
            long before = number(call.param("commentId"), 0);
            JsonArray list = new JsonArray();
            for (JsonObject comment : repliesTo(store, text(user, "userId"))) {
                if ((before <= 0 || number(text(comment, "commentId"), 0) < before) && list.size() < number(call.param("pageSize"), 20)) {
                    list.add(replyRow(store, call, comment));
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("myReplyDtoList", list);
            return answer;
        });
        // mPostNotifyCount (id): a tapped push is counted
        server.on("POST", "api.estate-portal.example/mapi/push/message/click/add.do", call -> {
            JsonObject click = new JsonObject();
            click.addProperty("pushId", call.require("id", rsp("400", "缺少推送"))); // PushNotifyCountBean keeps the push id as id
            store.insert("push_clicks", click);
            return rsp("00000", "成功");
        });
    }

    /** A topic card as TopicListModel. */
    private static JsonObject topicRow(JsonObject topic) {
        JsonObject row = new JsonObject();
        row.addProperty("eventId", text(topic, "activityId"));
        row.addProperty("subject", text(topic, "title"));
        row.addProperty("content", text(topic, "content"));
        row.addProperty("summary", text(topic, "summary"));
        row.addProperty("coverImgUrl", text(topic, "coverImgUrl"));
        row.addProperty("readTotal", text(topic, "readNumber"));
        row.addProperty("isLocalSee", "No");
        return row;
    }

    /** One page of posts (newest first, after the postId cursor; "0" is the first page) as PostListModel rows. */
    private static JsonObject postPage(Store store, Call call, java.util.function.Predicate<JsonObject> which) {
        long before = number(call.param("postId"), 0);
        JsonArray list = new JsonArray();
        for (JsonObject post : posts(store, null)) {
            if (which.test(post) && (before <= 0 || number(text(post, "postId"), 0) < before) && list.size() < number(call.param("pageSize"), 20)) {
                JsonObject row = listed(store, call, post);
                row.addProperty("postTime", text(post, "createTime"));
                row.addProperty("isDoLikes", "YES".equals(text(row, "isDoLikes")) ? "Yes" : "No");
                list.add(row);
            }
        }
        JsonObject answer = rsp("00000", "成功");
        answer.add("postList", list);
        return answer;
    }

    /** A comment on the user's post (or reply to the user's comment) as ReplyMeModel, with the comment it answers. */
    private static JsonObject replyRow(Store store, Call call, JsonObject comment) {
        JsonObject row = comment.deepCopy();
        row.addProperty("commentUserIconUrl", text(comment, "commentUserHeadUrl"));
        JsonObject answered = store.find("forum_comments", "commentId", text(comment, "beCommentId"));
        if (answered == null) { // a comment on the post itself answers no one
            row.addProperty("beReplyUserId", "");
        } else {
            JsonObject upper = answered.deepCopy();
            upper.addProperty("beCommentId", text(answered, "beCommentId"));
            row.add("upperReply", upper);
        }
        JsonObject post = store.find("forum_posts", "postId", text(comment, "postId"));
        if (post != null) {
            JsonObject listed = listed(store, call, post);
            row.addProperty("postUserId", text(post, "userId"));
            row.addProperty("postUserNickName", text(post, "nickName"));
            row.addProperty("postUserIconUrl", text(post, "iconUrl"));
            row.addProperty("postContent", text(post, "content"));
            row.addProperty("postTitle", text(post, "title"));
            row.addProperty("activityId", text(post, "activityId"));
            row.addProperty("activityTitle", text(post, "title"));
            row.addProperty("postTime", text(post, "createTime"));
            row.addProperty("postLikesNumber", text(listed, "likesNumber"));
            row.addProperty("postCommentNumber", text(listed, "commentNumber"));
            row.addProperty("isDoLikes", "YES".equals(text(listed, "isDoLikes")) ? "Yes" : "No");
        }
        return row;
    }

    private static JsonObject rsp(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", code);
        answer.addProperty("rspInf", message);
        return answer;
    }

    /** The topic cards: the hot list, a topic's detail and posts, following one and the topics followed. */
    private static void registerTopics(StandIn server) {
        Store store = server.store;
        // mGetSquareQuareList (pageSize, lastActivityId, communityId): topics, pinned ones first
        server.on("GET", CONTENT + "extension/search", call -> {
            JsonArray top = new JsonArray();
            JsonArray normal = new JsonArray();
            String last = call.param("lastActivityId");
            boolean after = last == null || last.isEmpty();
            int size = number(call.param("pageSize"), 20);
            for (JsonObject topic : store.table("forum_topics")) {
                JsonObject row = topic(store, call, topic);
                if ("YES".equals(text(topic, "isTop"))) {
                    if (last == null || last.isEmpty()) {
                        top.add(row);
                    }
                } else if (after && normal.size() < size) {
                    normal.add(row);
                } else if (text(topic, "activityId").equals(last)) {
                    after = true;
                }
            }
            JsonObject data = new JsonObject();
            data.add("topList", top);
            data.add("normalList", normal);
            data.addProperty("md5", Integer.toHexString(data.toString().hashCode()));
            return Call.ok(data);
        });
        // mGetSquareQuareTopicDetail: one topic, with the caller's follow
        server.on("GET", CONTENT + "extension/query/detail/{activityId}", call -> {
            JsonObject topic = store.find("forum_topics", "activityId", call.param("activityId"));
            if (topic == null) {
                return Call.error("CT0404", "话题不存在");
            }
            topic.addProperty("readNumber", String.valueOf(number(text(topic, "readNumber"), 0) + 1));
            return Call.ok(topic(store, call, topic));
        });
        // mGetSquareQuareUpdateStatus (activityId): follows the topic, or unfollows it ("DELETE")
        server.on("PUT", CONTENT + "extension/update/attention/status", call -> signedIn(store, call, user -> {
            JsonObject topic = store.find("forum_topics", "activityId", call.require("activityId", Call.error("400", "缺少话题")));
            if (topic == null) {
                return Call.error("CT0404", "话题不存在");
            }
            String key = text(user, "userId") + ":" + text(topic, "activityId");
            boolean followed = store.remove("forum_follows", "key", key);
            if (!followed) {
                JsonObject follow = new JsonObject();
                follow.addProperty("key", key);
                follow.addProperty("userId", text(user, "userId"));
                follow.addProperty("activityId", text(topic, "activityId"));
                store.insert("forum_follows", follow);
            }
            int count = number(text(topic, "attentionNumber"), 0) + (followed ? -1 : 1);
            topic.addProperty("attentionNumber", String.valueOf(Math.max(0, count)));
            return Call.ok(followed ? "DELETE" : "ADD");
        }));
        // mGetSquareQuareTopicAttention (pageIndex, pageSize): the topics the user follows
        server.on("GET", CONTENT + "extension/query/attention", call -> signedIn(store, call, user -> {
            JsonArray list = new JsonArray();
            for (JsonObject follow : store.where("forum_follows", "userId", text(user, "userId"))) {
                JsonObject topic = store.find("forum_topics", "activityId", text(follow, "activityId"));
                if (topic != null) {
                    list.add(topic(store, call, topic));
                }
            }
            return Call.ok(list);
        }));
        // getPostListHot (activityId, communityId, pageIndex from 1, pageSize): a topic's posts, most liked first
        server.on("GET", CONTENT + "post/query/CRN/hot/{activityId}", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(store, "CRN")) {
                if (text(post, "activityId").equals(call.param("activityId"))) {
                    rows.add(listed(store, call, post));
                }
            }
            rows.sort(Comparator.comparingInt(row -> -number(text(row, "likesNumber"), 0)));
            return pageList(rows, call);
        });
        // getPostListNew (activityId, communityId, pageSize, lastPostId): a topic's posts, newest first
        server.on("GET", CONTENT + "post/query/CRN/new/{activityId}", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(store, "CRN")) {
                if (text(post, "activityId").equals(call.param("activityId"))) {
                    rows.add(post);
                }
            }
            return Call.ok(newList(store, call, rows));
        });
    }

    interface UserCall {
        Object handle(JsonObject user) throws Exception;
    }

    /** Runs what the signed-in user asks; without a user the server's sign-in error. */
    private static Object signedIn(Store store, Call call, UserCall then) throws Exception {
        JsonObject user = ShellHandlers.user(store, call);
        return user == null ? Call.error("401", "请先登录") : then.handle(user);
    }

    /** The posts of a type (all when null), newest first. */
    private static List<JsonObject> posts(Store store, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : store.table("forum_posts")) {
            if (type == null || type.equals(text(post, "postType"))) {
                rows.add(post);
            }
        }
        rows.sort(Comparator.comparingLong(post -> -number(text(post, "postId"), 0)));
        return rows;
    }

    /** A page after lastPostId as ForumListBeanRsp: pinned posts of the first page, then the rest. */
    private static JsonObject newList(Store store, Call call, List<JsonObject> rows) {
        String last = call.param("lastPostId");
        long before = last == null || last.isEmpty() ? Long.MAX_VALUE : number(last, Long.MAX_VALUE);
        int size = number(call.param("pageSize"), 20);
        JsonArray top = new JsonArray();
        JsonArray normal = new JsonArray();
        for (JsonObject post : rows) {
            if ("YES".equals(text(post, "topStatus")) && before == Long.MAX_VALUE) {
                top.add(listed(store, call, post));
            } else if (!"YES".equals(text(post, "topStatus")) && number(text(post, "postId"), 0) < before && normal.size() < size) {
                normal.add(listed(store, call, post));
            }
        }
        JsonObject data = new JsonObject();
        data.add("topList", top);
        data.add("normalList", normal);
        data.addProperty("md5", Integer.toHexString(data.toString().hashCode()));
        return data;
    }

    /** A post as ForumListNewBean: its like and comment counts, and whether the caller likes it. */
    private static JsonObject listed(Store store, Call call, JsonObject post) {
        JsonObject row = post.deepCopy();
        row.addProperty("likesNumber", String.valueOf(store.where("forum_likes", "postId", text(post, "postId")).size()));
        row.addProperty("commentNumber", String.valueOf(store.where("forum_comments", "postId", text(post, "postId")).size()));
        row.addProperty("isDoLikes", liked(store, call, text(post, "postId")) ? "YES" : "NO");
        return row;
    }

    /** A post as ForumDetailBean (numbers as numbers). */
    private static JsonObject detail(Store store, Call call, JsonObject post) {
        JsonObject row = listed(store, call, post);
        row.addProperty("likesNumber", Integer.parseInt(text(row, "likesNumber")));
        row.addProperty("commentNumber", Integer.parseInt(text(row, "commentNumber")));
        row.add("userNickName", row.get("nickName"));
        return row;
    }

    private static boolean liked(Store store, Call call, String postId) {
        JsonObject user = ShellHandlers.user(store, call);
        return user != null && store.find("forum_likes", "key", text(user, "userId") + ":" + postId) != null;
    }

    private static Object like(Store store, Call call, JsonObject user, boolean like) {
        String postId = call.require("postId", Call.error("400", "缺少帖子"));
        if (store.find("forum_posts", "postId", postId) == null) {
            return Call.error("CT0404", "帖子不存在或已删除");
        }
        String key = text(user, "userId") + ":" + postId;
        store.remove("forum_likes", "key", key);
        if (like) {
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("postId", postId);
            row.addProperty("userId", text(user, "userId"));
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            store.insert("forum_likes", row);
        }
        return Call.ok(String.valueOf(store.where("forum_likes", "postId", postId).size()));
    }

    /** A comment on a post (beCommentId null) or a reply to one of its comments, as CommentBean. */
    private static Object comment(Store store, Call call, JsonObject user, String beCommentId) {
        String content = call.param("commentContent");
        if (content == null || content.trim().isEmpty()) {
            return Call.error("CT0001", "评论内容不能为空");
        }
        JsonObject post = store.find("forum_posts", "postId", call.require("postId", Call.error("400", "缺少帖子")));
        if (post == null) {
            return Call.error("CT0404", "帖子不存在或已删除");
        }
        JsonObject answered = beCommentId == null ? null : store.find("forum_comments", "commentId", beCommentId);
        if (beCommentId != null && answered == null) {
            return Call.error("CT0404", "评论不存在");
        }
        String beReplyUserId = call.param("beReplyUserId");
        JsonObject beReplied = beReplyUserId == null ? null : store.find("users", "userId", beReplyUserId);
        JsonObject comment = newComment(store, user, text(post, "postId"), content);
        if (beCommentId != null) {
            comment.addProperty("beCommentId", beCommentId);
            comment.add("beReplyId", call.object().get("beReplyId"));
        }
        comment.addProperty("beReplyUserId", beReplied != null ? beReplyUserId : answered != null ? text(answered, "commentUserId") : text(post, "userId"));
        comment.addProperty("beReplyUserNickName", beReplied != null ? text(beReplied, "nickName") : answered != null ? text(answered, "commentUserNickName") : text(post, "nickName"));
        if ("YES".equals(call.param("isAnonymous"))) {
            comment.addProperty("commentUserNickName", "匿名用户");
        }
        comment.addProperty("commentUserType", "U");
        comment.addProperty("likesNumber", "0");
        comment.addProperty("likesSts", "NO");
        store.insert("forum_comments", comment);
        return Call.ok(comment.deepCopy());
    }

    /** What every stored comment holds: its id, the post (or news item) it is on, the signed-in author, text and time. */
    private static JsonObject newComment(Store store, JsonObject user, String postId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", String.valueOf(store.nextId()));
        comment.addProperty("postId", postId);
        comment.addProperty("commentUserId", text(user, "userId"));
        comment.addProperty("commentUserNickName", text(user, "nickName"));
        comment.addProperty("commentUserHeadUrl", text(user, "headUrl"));
        comment.addProperty("commentContent", content);
        comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        return comment;
    }

    /** A stored comment as a comment list's row (ForumCommentListBean): the author's head and name, the time, the comment. */
    private static JsonObject commentRow(JsonObject comment) {
        JsonObject row = new JsonObject();
        row.add("userHeadUrl", comment.get("commentUserHeadUrl"));
        row.add("nickName", comment.get("commentUserNickName"));
        row.addProperty("createTime", Long.parseLong(text(comment, "createTime")));
        row.add("comment", comment.deepCopy());
        return row;
    }

    /** Others' comments on the user's posts and replies to the user, newest first. */
    private static List<JsonObject> repliesTo(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : store.table("forum_comments")) {
            if (userId.equals(text(comment, "beReplyUserId")) && !userId.equals(text(comment, "commentUserId"))) {
                rows.add(0, comment);
            }
        }
        return rows;
    }

    /** A reply to the user as ReplyMeData: the comment, what it answered, and its post. */
    private static JsonObject replyMe(Store store, JsonObject comment) {
        JsonObject current = comment.deepCopy();
        current.addProperty("createTime", Long.parseLong(text(comment, "createTime")));
        if (!current.has("beReplyId") || current.get("beReplyId").isJsonNull()) {
            current.addProperty("beReplyId", ""); // a comment on the post itself answers no comment
        }
        JsonObject answered = comment.has("beCommentId") ? store.find("forum_comments", "commentId", text(comment, "beCommentId")) : null;
        JsonObject post = store.find("forum_posts", "postId", text(comment, "postId"));
        JsonObject beReply = new JsonObject(); // the answered comment (none for a comment on the post)
        if (answered != null) {
            beReply.add("beReplyUserId", answered.get("beReplyUserId"));
            beReply.add("beReplyUserNickName", answered.get("beReplyUserNickName"));
            beReply.add("commentContent", answered.get("commentContent"));
        }
        JsonObject item = new JsonObject();
        if (post != null) {
            for (String name : new String[] {"postId", "postType", "userId", "title", "content"}) {
                item.add(name, post.get(name));
            }
            item.add("userNickName", post.get("nickName"));
        }
        JsonObject row = new JsonObject();
        row.add("beReplyComment", beReply);
        row.add("currentComment", current);
        row.add("postItem", item);
        return row;
    }

    /** A topic as SquareQuareTopic, with the caller's follow. */
    private static JsonObject topic(Store store, Call call, JsonObject topic) {
        JsonObject row = topic.deepCopy();
        JsonObject user = ShellHandlers.user(store, call);
        row.addProperty("attention", user != null && store.find("forum_follows", "key", text(user, "userId") + ":" + text(topic, "activityId")) != null);
        return row;
    }

    /** One page (pageIndex from 1; 0 taken as 1) of rows as listData with totalPage and totalCount. */
    private static JsonObject pageList(List<JsonObject> rows, Call call) {
        int size = Math.max(1, number(call.param("pageSize"), 20));
        int page = Math.max(1, number(call.param("pageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = Call.ok(null);
        answer.add("listData", list);
        answer.addProperty("totalCount", rows.size());
        answer.addProperty("totalPage", (rows.size() + size - 1) / size);
        return answer;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.has(field) && b.has(field) && a.get(field).getAsString().equals(b.get(field).getAsString());
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static int number(String text, int otherwise) {
        return (int) number(text, (long) otherwise);
    }
}
