/* Backend replacement: social paths (expert articles, user comments with replies and praises, WeChat pay orders). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

final class SocialRoutes {

    private final StubServer s;

    SocialRoutes(StubServer s) {
        this.s = s;
        s.on("/tinyhouse/articles", (r, m) -> articles(r.p));
        s.on("/tinyhouse/comments", (r, m) -> StubServer.ok(StubServer.kv("commentList", comments(r.p))));
        s.on("/tinyhouse/comments/save", this::save);
        s.on("/tinyhouse/comments/praises/save", this::praise);
        s.on("/tinyhouse/comments/praises/delete", this::unpraise);
        s.on("/tinyhouse/comments/(\\d+)", this::detail);
        s.on("/tinyhouse/pay/wx", this::wxOrder);
    }

    /** The articles about the entity (1 estate, 2 layout; all when none is named), paged; the content only when asked for. */
    JSONObject articles(JSONObject p) {
        Integer type = p.getInteger("entityType"), id = p.getInteger("entityId");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : s.articles) {
            if (type == null || id == null || StubServer.ints(a.get(type == 2 ? "houseLayoutIds" : "estateIds")).contains(id)) {
                JSONObject o = StubServer.copy(a);
                o.remove("estateIds");
                o.remove("houseLayoutIds");
                if (!p.getBooleanValue("isContainContent")) {
                    o.remove("articleContent");
                }
                list.add(o);
            }
        }
        return StubServer.ok(StubServer.kv("articleList", StubServer.page(list, p.getIntValue("beginNum"), p.getInteger("size"))));
    }

    /** Shown comments on the entity that reply to replyUserCommentId (0: top-level ones), newest first, paged. */
    List<JSONObject> comments(JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : StubServer.newest(s.comments, "userCommentTime")) {
            if (c.getIntValue("isShielding") != 1 && c.getIntValue("replyUserCommentId") == p.getIntValue("replyUserCommentId")
                    && c.getString("entityType").equals(p.getString("entityType")) && c.getString("entityId").equals(p.getString("entityId"))) {
                list.add(view(c, p.getInteger("userPraiseUserId")));
            }
        }
        return StubServer.page(list, p.getIntValue("beginNum"), p.getInteger("size"));
    }

    /** A comment with its author, its praise and reply counts and whether the user has praised it. */
    JSONObject view(JSONObject c, Integer uid) {
        JSONObject o = s.commentView(c);
        int praiseCount = 0, replyCount = 0;
        for (JSONObject p : s.praises) {
            if (c.getInteger("userCommentId").equals(p.getInteger("userCommentId"))) {
                praiseCount++;
                o.put("userPraiseStatus", o.getBooleanValue("userPraiseStatus") || p.getInteger("userPraiseUserId").equals(uid));
            }
        }
        for (JSONObject reply : s.comments) {
            if (c.getInteger("userCommentId").equals(reply.getInteger("replyUserCommentId")) && reply.getIntValue("isShielding") != 1) {
                replyCount++;
            }
        }
        o.put("userPraiseCount", praiseCount);
        o.put("userReplyCount", replyCount);
        return o;
    }

    /** One shown comment with its replies (oldest first), as "object". */
    JSONObject detail(StubServer.Req r, Matcher m) {
        JSONObject c = StubServer.byId(s.comments, "userCommentId", m.group(1));
        if (c == null || c.getIntValue("isShielding") == 1) {
            return StubServer.fail("评论不存在");
        }
        Integer uid = s.userOf(r);
        JSONObject o = view(c, uid);
        List<JSONObject> replies = new ArrayList<JSONObject>();
        for (JSONObject reply : s.comments) {
            if (c.getInteger("userCommentId").equals(reply.getInteger("replyUserCommentId")) && reply.getIntValue("isShielding") != 1) {
                replies.add(view(reply, uid));
            }
        }
        o.put("replyCommentList", replies);
        return StubServer.ok(StubServer.kv("object", o));
    }

    /** Saves a comment on an estate or layout, or a reply to a comment (on that comment's entity). */
    JSONObject save(StubServer.Req r, Matcher m) {
        Integer uid = s.userOfParams(r);
        if (uid == null) {
            return StubServer.unlogin();
        }
        String content = r.p.getString("userCommentContent");
        Integer type = r.p.getInteger("entityType"), id = r.p.getInteger("entityId"), replyTo = r.p.getIntValue("replyUserCommentId");
        JSONObject original = StubServer.byId(s.comments, "userCommentId", replyTo);
        if (content == null || content.trim().isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        if (replyTo != 0 && original == null) {
            return StubServer.fail("回复的评论不存在");
        }
        if (replyTo == 0 && (type == null || (type == 1 ? s.estate(id) : type == 2 ? s.layout(id) : null) == null)) {
            return StubServer.fail("评论的楼盘或户型不存在");
        }
        JSONObject c = StubServer.kv("userCommentId", s.nextId++, "replyUserCommentId", replyTo, "userCommentContent", content,
                "userCommentImgUrls", r.p.getString("userCommentImgUrls"), "userCommentTime", StubServer.now(),
                "entityType", replyTo == 0 ? type : original.getInteger("entityType"),
                "entityId", replyTo == 0 ? id : original.getInteger("entityId"), "userId", uid, "isShielding", 0);
        s.comments.add(c);
        return StubServer.result(StubServer.OK, "评论成功", StubServer.kv("addFlag", "0", "userCommentId", c.getInteger("userCommentId")));
    }

    /** The session's user, else the liker the request names. */
    Integer liker(StubServer.Req r) {
        Integer uid = s.userOf(r), id = StubServer.toInt(r.p.getString("userPraiseUserId"));
        return uid != null ? uid : s.user(id) != null ? id : null;
    }

    JSONObject praise(StubServer.Req r, Matcher m) {
        Integer uid = liker(r);
        JSONObject c = StubServer.byId(s.comments, "userCommentId", r.p.get("userCommentId"));
        if (uid == null) {
            return StubServer.unlogin();
        }
        if (c == null) {
            return StubServer.fail("评论不存在");
        }
        if (praiseOf(c, uid) != null) {
            return StubServer.result(StubServer.OK, "已赞过", StubServer.kv("addFlag", "1"));
        }
        s.praises.add(StubServer.kv("userPraiseId", s.nextId++, "userCommentId", c.getInteger("userCommentId"),
                "userCommentUserId", c.getInteger("userId"), "userPraiseUserId", uid, "praiseTime", StubServer.now(), "readState", false));
        return StubServer.result(StubServer.OK, "点赞成功", StubServer.kv("addFlag", "0"));
    }

    JSONObject unpraise(StubServer.Req r, Matcher m) {
        Integer uid = liker(r);
        if (uid == null) {
            return StubServer.unlogin();
        }
        JSONObject c = StubServer.byId(s.comments, "userCommentId", r.p.get("userCommentId"));
        JSONObject p = c == null ? null : praiseOf(c, uid);
        if (p == null) {
            return StubServer.result(StubServer.OK, "未赞过", StubServer.kv("deleteFlag", "1"));
        }
        s.praises.remove(p);
        return StubServer.result(StubServer.OK, "已取消", StubServer.kv("deleteFlag", "0"));
    }

    JSONObject praiseOf(JSONObject c, Integer uid) {
        for (JSONObject p : s.praises) {
            if (c.getInteger("userCommentId").equals(p.getInteger("userCommentId")) && uid.equals(p.getInteger("userPraiseUserId"))) {
                return p;
            }
        }
        return null;
    }

    /** Answers a WeChat pay order of totalFee cents: what the app hands to WeChat to pay it. */
    JSONObject wxOrder(StubServer.Req r, Matcher m) {
        Integer fee = StubServer.toInt(r.p.getString("totalFee"));
        if (fee == null || fee <= 0) {
            return StubServer.fail("打赏金额不正确");
        }
        // The prepay id is built here from the shared nextId counter as "wx" plus a number, and
        // WeChat is never called. With WeChat Pay, the prepay id is issued by WeChat's unified
        // order call.
        String prepayId = "wx" + (s.nextId++);
        JSONObject req = StubServer.kv("appId", "wx-tinyhouse", "partnerId", "1000000001", "prepayId", prepayId,
                "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay");
        // The sign is the uppercased hex of the Java String hash of the other fields' JSON text.
        // WeChat Pay instead checks an MD5 or HMAC-SHA256 signature over the sorted fields and the
        // merchant key before it pays.
        req.put("sign", Integer.toHexString(req.toJSONString().hashCode()).toUpperCase());
        return StubServer.ok(req);
    }
}
