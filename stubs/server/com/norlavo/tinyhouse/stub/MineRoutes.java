/* Backend replacement: mine paths (phone binding and change, feedback). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class MineRoutes {

    private final StubServer s;
    /** Feedback as sent, each with its user and time. */
    final List<JSONObject> feedbacks;

    MineRoutes(StubServer s) {
        this.s = s;
        feedbacks = StubServer.list(s.seed, "feedbacks");
        s.on("/tinyhouse/users/mobilePhone/binding", (r, m) -> setPhone(r, r.p.getString("mobilePhone"), r.p.getString("password")));
        s.on("/tinyhouse/users/mobilePhone/update", (r, m) -> setPhone(r, r.p.getString("newMobilePhone"), null));
        s.on("/tinyhouse/feedbacks/save", this::feedback);
    }

    /** Gives the session's user a phone (and a password when binding) once the phone's SMS code matches. */
    private JSONObject setPhone(StubServer.Req r, String phone, String password) {
        JSONObject u = s.user(s.userOf(r));
        if (u == null) {
            return StubServer.unlogin();
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StubServer.fail("手机号码格式不正确");
        }
        JSONObject owner = s.userByPhone(phone);
        if (owner != null && owner != u) {
            return StubServer.fail("该手机号码已注册");
        }
        String code = s.captchas.get(phone);
        if (code == null || !code.equals(r.p.getString("smsCaptcha"))) {
            return StubServer.fail("验证码错误");
        }
        if (password != null && password.isEmpty()) {
            return StubServer.fail("密码不能为空");
        }
        s.captchas.remove(phone);
        u.put("mobilePhone", phone);
        if (password != null) {
            u.put("password", password);
        }
        return StubServer.result(StubServer.OK, password != null ? "绑定成功" : "手机号码已更换", StubServer.publicUser(u));
    }

    private JSONObject feedback(StubServer.Req r, java.util.regex.Matcher m) {
        String content = r.p.getString("feedbackContent");
        if (content == null || content.trim().isEmpty()) {
            return StubServer.fail("反馈内容不能为空");
        }
        feedbacks.add(StubServer.kv("feedbackId", s.nextId++, "userId", s.userOf(r), "feedbackContent", content,
                "feedBackContactMethod", r.p.getString("feedBackContactMethod"), "feedbackTime", StubServer.now()));
        return StubServer.result(StubServer.OK, "感谢您的反馈", new JSONObject());
    }
}
