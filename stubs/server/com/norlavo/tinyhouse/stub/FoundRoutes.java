/* Backend replacement: found paths (polls on the next evaluation's topic, the older topic polls and full-info topics). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FoundRoutes {

    private final StubServer s;
    /** Each vote names its poll (pollActivityId or pollTopicId), its choice and the voter's device (visitMac). */
    private final List<JSONObject> polls, suggestions, votes, topics, topicEstates, topicVotes, fullInfoTopics;

    FoundRoutes(StubServer s) {
        this.s = s;
        polls = StubServer.list(s.seed, "pollActivities");
        suggestions = StubServer.list(s.seed, "pollSuggestions");
        votes = StubServer.list(s.seed, "pollDetails");
        topics = StubServer.list(s.seed, "pollTopics");
        topicEstates = StubServer.list(s.seed, "pollTopicEstates");
        topicVotes = StubServer.list(s.seed, "pollTopicDetails");
        fullInfoTopics = StubServer.list(s.seed, "fullInfoTopics");
        s.on("/tinyhouse/activity/poll/save", (r, m) -> vote(r.p, polls, "pollActivityId", suggestions, "pollSuggestionId", votes));
        s.on("/tinyhouse/activity/poll/custom", (r, m) -> propose(r.p, polls, "pollActivityId", "otherSuggestion"));
        s.on("/tinyhouse/activity/poll/([^/]+)", (r, m) -> poll(StubServer.toInt(m.group(1)), r.p.getString("visitMac")));
        s.on("/tinyhouse/pollTopics/poll/save", (r, m) -> vote(r.p, topics, "pollTopicId", topicEstates, "pollTopicEstateRefId", topicVotes));
        s.on("/tinyhouse/pollTopics/estate/expect/save", (r, m) -> propose(r.p, topics, "pollTopicId", "expectEstateName"));
        s.on("/tinyhouse/pollTopics/activity/([^/]+)", (r, m) -> topic(StubServer.toInt(m.group(1)), r.p.getString("visitMac")));
        s.on("/tinyhouse/fullInfoTopics/([^/]+)", (r, m) -> fullInfo(StubServer.toInt(m.group(1)), r.p));
    }

    /** The city's shown poll of the highest term, or null. */
    private static JSONObject current(List<JSONObject> list, Integer city) {
        JSONObject found = null;
        for (JSONObject p : list) {
            if (city != null && city.equals(p.getInteger("cityAreaId")) && p.getIntValue("showState") == 1
                    && (found == null || p.getIntValue("term") > found.getIntValue("term"))) {
                found = p;
            }
        }
        return found;
    }

    /** The choices of one poll in their order, each with its vote count as "poll". */
    private static List<JSONObject> choices(List<JSONObject> list, String pollKey, Integer pollId, String choiceKey, List<JSONObject> votes) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : list) {
            if (c.getInteger(pollKey).equals(pollId)) {
                JSONObject o = StubServer.copy(c);
                int n = 0;
                for (JSONObject v : votes) {
                    n += c.getInteger(choiceKey).equals(v.getInteger(choiceKey)) ? 1 : 0;
                }
                o.put("poll", c.getIntValue("poll") + n);
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("sort")));
        return out;
    }

    private static JSONObject voteOf(List<JSONObject> votes, String pollKey, Integer pollId, String visitMac) {
        for (JSONObject v : votes) {
            if (v.getInteger(pollKey).equals(pollId) && String.valueOf(visitMac).equals(v.getString("visitMac"))) {
                return v;
            }
        }
        return null;
    }

    /** The city's current poll with its suggestions, and whether (and how) this device has voted. */
    private JSONObject poll(Integer city, String visitMac) {
        JSONObject p = current(polls, city);
        if (p == null) {
            return StubServer.ok(new JSONObject());
        }
        JSONObject o = StubServer.copy(p);
        o.put("pollSuggestions", choices(suggestions, "pollActivityId", p.getInteger("pollActivityId"), "pollSuggestionId", votes));
        JSONObject mine = voteOf(votes, "pollActivityId", p.getInteger("pollActivityId"), visitMac);
        return StubServer.ok(StubServer.kv("pollActivity", o, "pollFlag", mine != null, "pollDetail", mine));
    }

    /** The city's current estate topic with its estates, and whether (and how) this device has voted. */
    private JSONObject topic(Integer city, String visitMac) {
        JSONObject t = current(topics, city);
        if (t == null) {
            return StubServer.ok(new JSONObject());
        }
        JSONObject o = StubServer.copy(t);
        o.put("pollEstates", choices(topicEstates, "pollTopicId", t.getInteger("pollTopicId"), "pollTopicEstateRefId", topicVotes));
        JSONObject mine = voteOf(topicVotes, "pollTopicId", t.getInteger("pollTopicId"), visitMac);
        return StubServer.ok(StubServer.kv("pollTopic", o, "pollFlag", mine != null, "pollDetail", mine));
    }

    /** One vote a device and poll: addFlag 0 when counted, 1 when this device has voted already. */
    private JSONObject vote(JSONObject p, List<JSONObject> list, String pollKey, List<JSONObject> choiceList, String choiceKey, List<JSONObject> votes) {
        Integer pollId = p.getInteger(pollKey), choiceId = p.getInteger(choiceKey);
        String visitMac = p.getString("visitMac");
        JSONObject choice = StubServer.byId(choiceList, choiceKey, choiceId);
        if (StubServer.byId(list, pollKey, pollId) == null || choice == null || !pollId.equals(choice.getInteger(pollKey))) {
            return StubServer.fail("投票选项不存在");
        }
        if (visitMac == null || visitMac.isEmpty()) {
            return StubServer.fail("无法识别设备");
        }
        if (voteOf(votes, pollKey, pollId, visitMac) != null) {
            return StubServer.result(StubServer.OK, "每期只能投一票哦", StubServer.kv("addFlag", 1));
        }
        votes.add(StubServer.kv("pollDetailId", s.nextId++, pollKey, pollId, choiceKey, choiceId, "visitMac", visitMac, "pollTime", StubServer.now()));
        return StubServer.result(StubServer.OK, "投票成功", StubServer.kv("addFlag", 0));
    }

    /** Keeps a free-text proposal under its poll (the seed's list of proposals, key "proposals"). */
    private JSONObject propose(JSONObject p, List<JSONObject> list, String pollKey, String textKey) {
        JSONObject poll = StubServer.byId(list, pollKey, p.get(pollKey));
        String text = p.getString(textKey);
        if (poll == null) {
            return StubServer.fail("投票不存在");
        }
        if (text == null || text.trim().isEmpty()) {
            return StubServer.fail("请输入意见");
        }
        s.seed.getJSONArray("proposals").add(StubServer.kv(pollKey, poll.getInteger(pollKey), "text", text, "estateId", p.getInteger("estateId"), "time", StubServer.now()));
        return StubServer.ok(StubServer.kv("addFlag", 0));
    }

    /** The city's shown full-info topics, newest term first, each with its estate (and its distance from the given centre). */
    private JSONObject fullInfo(Integer city, JSONObject p) {
        Double lat = p.getDouble("centerLatitude"), lng = p.getDouble("centerLongitude");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject t : fullInfoTopics) {
            if (city != null && city.equals(t.getInteger("cityAreaId")) && t.getIntValue("showState") == 1 && StubServer.live(s.estate(t.getInteger("fullInfoEstateId")))) {
                JSONObject o = StubServer.copy(t);
                o.remove("articleIds");
                o.put("fullInfoEstate", s.summary(s.estate(t.getInteger("fullInfoEstateId")), lat, lng));
                JSONArray articles = new JSONArray();
                for (Integer id : StubServer.ints(t.get("articleIds"))) {
                    articles.add(StubServer.byId(s.articles, "articleId", id));
                }
                o.put("expertCommentArticleList", articles);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> -o.getIntValue("term")));
        return StubServer.ok(StubServer.kv("fullInfoTopicList", list));
    }
}
