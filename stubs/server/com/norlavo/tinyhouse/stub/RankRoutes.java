package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/* Backend replacement: rankings paths. Each ranking lists the store's rows ordered by the value it names. */
final class RankRoutes {

    RankRoutes(StubServer s) {
        List<JSONObject> companies = StubServer.list(s.seed, "companies");
        // 1 by green rate, 2 by favourites
        s.on("/tinyhouse/ranking/estate/([^/]+)", (r, m) -> {
            String key = m.group(1).equals("1") ? "greenRate" : m.group(1).equals("2") ? "favoriteCount" : null;
            if (key == null) {
                return StubServer.fail("榜单不存在");
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject e : s.estates) {
                if (StubServer.live(e)) {
                    list.add(StubServer.kv("estateId", e.get("estateId"), "estateName", e.get("estateName"),
                            "greenRate", e.get("greenRate"), "favoriteCount", e.get("favoriteCount")));
                }
            }
            list.sort(byDescending(key));
            return StubServer.ok(StubServer.kv("estateRankingList", list));
        });
        // 1 lists the companies of type 4, 2 those of type 3, by their rank
        s.on("/tinyhouse/ranking/company/([^/]+)", (r, m) -> {
            int type = m.group(1).equals("1") ? 4 : m.group(1).equals("2") ? 3 : 0;
            if (type == 0) {
                return StubServer.fail("榜单不存在");
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject c : companies) {
                if (c.getIntValue("companyTypeId") == type) {
                    list.add(StubServer.copy(c));
                }
            }
            list.sort(Comparator.comparing(c -> c.getInteger("companySortNum")));
            return StubServer.ok(StubServer.kv("companyRankingList", list));
        });
        // layouts of live estates by gain rate (得房率)
        s.on("/tinyhouse/ranking/houseLayout", (r, m) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject h : s.houseLayouts) {
                if (StubServer.live(s.estate(h.getInteger("estateId")))) {
                    list.add(s.layoutWithEstate(h));
                }
            }
            list.sort(byDescending("gainRate"));
            return StubServer.ok(StubServer.kv("houseLayoutRankingList", list));
        });
    }

    static Comparator<JSONObject> byDescending(String key) {
        return Comparator.comparing((JSONObject o) -> o.getDoubleValue(key)).reversed();
    }
}
