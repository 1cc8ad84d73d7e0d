/* Backend replacement: estate paths (estate detail, its images, companies, qualities, coupons and prices). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norlavo.tinyhouse.stub.StubServer.byId;
import static com.norlavo.tinyhouse.stub.StubServer.copy;
import static com.norlavo.tinyhouse.stub.StubServer.fail;
import static com.norlavo.tinyhouse.stub.StubServer.ints;
import static com.norlavo.tinyhouse.stub.StubServer.kv;
import static com.norlavo.tinyhouse.stub.StubServer.list;
import static com.norlavo.tinyhouse.stub.StubServer.ok;
import static com.norlavo.tinyhouse.stub.StubServer.toInt;

final class EstateRoutes {

    private final StubServer s;
    private final List<JSONObject> details, imageTypes, images, prices, areaPrices, coupons;

    EstateRoutes(StubServer s) {
        this.s = s;
        details = list(s.seed, "estateDetails");
        imageTypes = list(s.seed, "imageTypes");
        images = list(s.seed, "estateImgs");
        prices = list(s.seed, "estatePrices");
        areaPrices = list(s.seed, "cityAreaPrices");
        coupons = list(s.seed, "estateCoupons");
        s.on("/tinyhouse/estates/all", (r, m) -> estate(toInt(r.p.getString("estateId"))));
        s.on("/tinyhouse/estates/([^/]+)/all", (r, m) -> estate(toInt(m.group(1))));
    }

    JSONObject estate(Integer id) {
        JSONObject o = detail(id);
        return o == null ? fail("楼盘不存在") : ok(kv("estate", o));
    }

    /** A live estate with all its sub-lists (empty when it has none), or null. */
    JSONObject detail(Integer id) {
        JSONObject e = s.estate(id);
        if (!StubServer.live(e)) {
            return null;
        }
        JSONObject o = s.summary(e, null, null);
        List<JSONObject> regions = new ArrayList<JSONObject>();
        for (String name : String.valueOf(e.getString("addressLabelNames")).split(",")) {
            if (!name.trim().isEmpty() && !name.equals("null")) {
                regions.add(kv("labelName", name.trim()));
            }
        }
        o.put("regionLabelList", regions);
        JSONObject d = byId(details, "estateId", id);
        d = d == null ? new JSONObject() : copy(d);
        List<JSONObject> inferior = new ArrayList<JSONObject>();
        for (Integer labelId : ints(d.remove("inferiorLabelIds"))) {
            inferior.add(byId(s.labels, "labelId", labelId));
        }
        o.put("inferiorLabelList", inferior);
        o.put("developCompanyList", new ArrayList<Object>());
        o.put("constructionCompanyList", new ArrayList<Object>());
        o.put("qualityList", new ArrayList<Object>());
        d.remove("estateId");
        o.putAll(d);
        o.put("estateImgs", kv("estateId", id, "imageTypeList", imageTypes, "estateImgList", rows(images, "estateId", id)));
        o.put("estateCouponHistoryList", rows(coupons, "estateId", id));
        List<JSONObject> history = StubServer.newest(rows(prices, "estateId", id), "collectionTime");
        java.util.Collections.reverse(history);
        o.put("estatePriceHistoryList", history);
        o.put("newCityAreaEstatePriceHistoryList", areaPrices(e.getInteger("cityAreaId"), 1));
        o.put("oldCityAreaEstatePriceHistoryList", areaPrices(e.getInteger("cityAreaId"), 2));
        o.put("showPriceBtn", !history.isEmpty());
        return o;
    }

    /** The area's new (1) or second-hand (2) house prices, oldest first. */
    List<JSONObject> areaPrices(Integer areaId, int houseType) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : StubServer.newest(rows(areaPrices, "cityAreaId", areaId), "collectionTime")) {
            if (p.getIntValue("houseType") == houseType) {
                list.add(0, p);
            }
        }
        return list;
    }

    static List<JSONObject> rows(List<JSONObject> table, String key, Object id) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : table) {
            if (id != null && String.valueOf(id).equals(o.getString(key))) {
                list.add(o);
            }
        }
        return list;
    }
}
