/* Backend replacement: estate paths (estate detail, its images, companies, qualities, coupons and prices; buildings,
 * building levels, houses by sale state, licences, construction progress, loan rates and opening/price-drop notices). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;
import com.norlavo.tinyhouse.platform.constant.license.LicenseTypeConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.norlavo.tinyhouse.stub.StubServer.byId;
import static com.norlavo.tinyhouse.stub.StubServer.copy;
import static com.norlavo.tinyhouse.stub.StubServer.fail;
import static com.norlavo.tinyhouse.stub.StubServer.ints;
import static com.norlavo.tinyhouse.stub.StubServer.kv;
import static com.norlavo.tinyhouse.stub.StubServer.list;
import static com.norlavo.tinyhouse.stub.StubServer.ok;
import static com.norlavo.tinyhouse.stub.StubServer.result;
import static com.norlavo.tinyhouse.stub.StubServer.toInt;

final class EstateRoutes {

    private final StubServer s;
    private final List<JSONObject> details, imageTypes, images, prices, areaPrices, coupons, levels, buildings, houses,
            licenses, progress, loanRates;
    /** Opening (subscribeType 1) and price-drop (2) notice subscriptions. */
    final List<JSONObject> noticeConfigs = new ArrayList<JSONObject>();

    EstateRoutes(StubServer s) {
        this.s = s;
        details = list(s.seed, "estateDetails");
        imageTypes = list(s.seed, "imageTypes");
        images = list(s.seed, "estateImgs");
        prices = list(s.seed, "estatePrices");
        areaPrices = list(s.seed, "cityAreaPrices");
        coupons = list(s.seed, "estateCoupons");
        levels = list(s.seed, "buildingLevels");
        buildings = list(s.seed, "buildings");
        houses = list(s.seed, "houses");
        licenses = list(s.seed, "licenses");
        progress = list(s.seed, "projectProgress");
        loanRates = list(s.seed, "loanRates");
        s.on("/tinyhouse/estates/all", (r, m) -> estate(toInt(r.p.getString("estateId"))));
        s.on("/tinyhouse/estates/([^/]+)/all", (r, m) -> estate(toInt(m.group(1))));
        s.on("/tinyhouse/estates/([^/]+)/base", (r, m) -> base(toInt(m.group(1))));
        s.on("/tinyhouse/estates/coupons", (r, m) -> live(r.p) ? ok(kv("couponList", rows(coupons, "estateId", r.p.get("estateId")))) : fail("楼盘不存在"));
        s.on("/tinyhouse/estates/prices/getHistoricalPriceForApp", (r, m) -> priceHistory(r.p));
        s.on("/tinyhouse/estates/([^/]+)/building/level", (r, m) -> buildingLevels(toInt(m.group(1))));
        s.on("/tinyhouse/buildings", (r, m) -> buildingList(r.p));
        s.on("/tinyhouse/buildings/([^/]+)/all", (r, m) -> building(toInt(m.group(1))));
        s.on("/tinyhouse/houses/saleStatus", (r, m) -> saleStatus(r.p));
        s.on("/tinyhouse/licenses/estate/([^/]+)/count", (r, m) -> licenseCounts(toInt(m.group(1))));
        s.on("/tinyhouse/licenses", (r, m) -> ok(kv("licenseList", licenses(r.p))));
        s.on("/tinyhouse/licenses/buildings/relationship", (r, m) -> licenseBuildings(r.p));
        s.on("/tinyhouse/progress/type/buildings/relationship", (r, m) -> progressBuildings(r.p));
        s.on("/tinyhouse/loanRate/getLoanRate", (r, m) -> ok(kv("loanRates", StubServer.newest(loanRates, "loanRateTime"))));
        s.on("/tinyhouse/noticeConfig/submit", (r, m) -> subscribe(r.p));
    }

    boolean live(JSONObject p) {
        return StubServer.live(s.estate(toInt(p.getString("estateId"))));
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
        List<JSONObject> photos = rows(images, "estateId", id), types = new ArrayList<JSONObject>();
        for (JSONObject t : imageTypes) {
            if (!rows(photos, "imgTypeId", t.get("imgTypeId")).isEmpty()) {
                types.add(t);
            }
        }
        o.put("estateImgs", kv("estateId", id, "imageTypeList", types, "estateImgList", photos));
        o.put("estateCouponHistoryList", rows(coupons, "estateId", id));
        List<JSONObject> history = StubServer.newest(rows(prices, "estateId", id), "collectionTime");
        java.util.Collections.reverse(history);
        o.put("estatePriceHistoryList", history);
        o.put("newCityAreaEstatePriceHistoryList", areaPrices(e.getInteger("cityAreaId"), 1));
        o.put("oldCityAreaEstatePriceHistoryList", areaPrices(e.getInteger("cityAreaId"), 2));
        o.put("showPriceBtn", !history.isEmpty());
        List<JSONObject> own = new ArrayList<JSONObject>();
        for (JSONObject b : rows(buildings, "estateId", id)) {
            own.addAll(rows(houses, "buildingId", b.get("buildingId")));
        }
        o.put("saleState", saleState(own));
        return o;
    }

    /** The estate's own fields and its distribution image, without the sub-lists. */
    JSONObject base(Integer id) {
        JSONObject e = s.estate(id);
        if (!StubServer.live(e)) {
            return fail("楼盘不存在");
        }
        JSONObject o = copy(e);
        JSONObject d = byId(details, "estateId", id);
        o.put("estateDistributionImg", d == null ? null : d.getString("estateDistributionImg"));
        return ok(kv("estate", o));
    }

    /** The estate's prices, its area's new and second-hand prices, each as {time (ms), price}, oldest first. */
    JSONObject priceHistory(JSONObject p) {
        if (!live(p)) {
            return fail("楼盘不存在");
        }
        List<JSONObject> history = StubServer.newest(rows(prices, "estateId", p.get("estateId")), "collectionTime");
        java.util.Collections.reverse(history);
        Integer area = toInt(p.getString("cityAreaId"));
        return ok(kv("estatePrice", points(history), "newHousePrice", points(areaPrices(area, 1)),
                "secondHandHousePrice", points(areaPrices(area, 2))));
    }

    static List<JSONObject> points(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : list) {
            out.add(kv("time", o.getDate("collectionTime").getTime(), "price", o.getDouble("price")));
        }
        return out;
    }

    /** For-sale (house state 1), on-sale (2) and sold (3) counts of the houses. */
    static JSONObject saleState(List<JSONObject> list) {
        int[] n = new int[4];
        for (JSONObject h : list) {
            n[Math.max(0, Math.min(3, h.getIntValue("saleState")))]++;
        }
        return kv("forSaleHouseCount", n[1], "onSaleHouseCount", n[2], "soldOutHouseCount", n[3]);
    }

    /** Levels of the estate with their buildings ("list") and the buildings of no level ("emptyLevelList"). */
    JSONObject buildingLevels(Integer estateId) {
        if (!StubServer.live(s.estate(estateId))) {
            return fail("楼盘不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>(), empty = new ArrayList<JSONObject>();
        for (JSONObject l : rows(levels, "estateId", estateId)) {
            JSONObject o = copy(l);
            o.put("buildingList", rows(buildings, "estateBuildingLevelId", l.get("estateBuildingLevelId")));
            list.add(o);
        }
        for (JSONObject b : rows(buildings, "estateId", estateId)) {
            if (b.get("estateBuildingLevelId") == null) {
                empty.add(b);
            }
        }
        return ok(kv("list", list, "emptyLevelList", empty));
    }

    /** The estate's buildings (only those holding the layout, when one is named), with the parts asked for. */
    JSONObject buildingList(JSONObject p) {
        if (!live(p)) {
            return fail("楼盘不存在");
        }
        Integer layoutId = toInt(p.getString("houseLayoutId"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject b : rows(buildings, "estateId", p.get("estateId"))) {
            if (layoutId != null && !ints(b.get("houseLayoutIds")).contains(layoutId)) {
                continue;
            }
            JSONObject o = copy(b);
            List<JSONObject> own = rows(houses, "buildingId", b.get("buildingId"));
            if (p.getBooleanValue("isContainSaleState")) {
                o.put("saleState", saleState(own));
            }
            if (p.getBooleanValue("isContainHouseLayout")) {
                o.put("houseLayoutList", layouts(b));
            }
            if (p.getBooleanValue("isContainStorey")) {
                o.put("storeyList", storeys(own));
            }
            if (p.getBooleanValue("isContainUnit")) {
                o.put("unitList", units(own));
            }
            if (p.getBooleanValue("isContainProjectProgress")) {
                JSONObject last = null;
                for (JSONObject g : progress) {
                    if (ints(g.get("buildingIds")).contains(b.getInteger("buildingId"))
                            && (last == null || g.getIntValue("projectProgressType") > last.getIntValue("projectProgressType"))) {
                        last = g;
                    }
                }
                o.put("projectPorgress", last);
            }
            if (p.getBooleanValue("isContainLicense")) {
                o.put("licenseList", buildingLicenses(b));
            }
            list.add(o);
        }
        return ok(kv("buildingList", list));
    }

    /** One building with its layouts (as building-layout rows), licences and sale state. */
    JSONObject building(Integer id) {
        JSONObject b = byId(buildings, "buildingId", id);
        if (b == null || !StubServer.live(s.estate(b.getInteger("estateId")))) {
            return fail("楼栋不存在");
        }
        JSONObject o = copy(b);
        List<JSONObject> refs = new ArrayList<JSONObject>();
        for (JSONObject h : layouts(b)) {
            refs.add(kv("houseLayoutId", h.get("houseLayoutId"), "buildingId", id,
                    "houseLayoutType", h.getIntValue("room") + "室" + h.getIntValue("hall") + "厅",
                    "houseLayoutName", h.get("houseLayoutName"), "buildingArea", h.get("buildingArea"),
                    "estatePrice", h.getDoubleValue("totalPrice") / 10000));
        }
        o.put("buildingHouseLaoutRefList", refs);
        o.put("houseLayoutList", layouts(b));
        o.put("licenseList", buildingLicenses(b));
        o.put("saleState", saleState(rows(houses, "buildingId", id)));
        return ok(kv("building", o));
    }

    List<JSONObject> layouts(JSONObject b) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Integer id : ints(b.get("houseLayoutIds"))) {
            if (s.layout(id) != null) {
                list.add(s.layout(id));
            }
        }
        return list;
    }

    List<JSONObject> buildingLicenses(JSONObject b) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject l : licenses) {
            if (ints(l.get("buildingIds")).contains(b.getInteger("buildingId"))) {
                list.add(l);
            }
        }
        return list;
    }

    /** The houses as units, each with its storeys (by storey number) and their houses, stairs and houses per storey. */
    List<JSONObject> units(List<JSONObject> list) {
        Map<Integer, JSONObject> units = new LinkedHashMap<Integer, JSONObject>();
        Map<Integer, List<JSONObject>> housesOf = new LinkedHashMap<Integer, List<JSONObject>>();
        for (JSONObject h : list) {
            Integer unitId = h.getInteger("unitId");
            if (!units.containsKey(unitId)) {
                units.put(unitId, kv("unitId", unitId, "unitName", h.get("unitName"),
                        "stairsNum", byId(buildings, "buildingId", h.get("buildingId")).get("stairsNum")));
                housesOf.put(unitId, new ArrayList<JSONObject>());
            }
            housesOf.get(unitId).add(h);
        }
        for (Map.Entry<Integer, JSONObject> u : units.entrySet()) {
            List<JSONObject> storeys = storeys(housesOf.get(u.getKey()));
            u.getValue().put("storeyList", storeys);
            u.getValue().put("housesNum", housesOf.get(u.getKey()).size() / storeys.size());
        }
        return new ArrayList<JSONObject>(units.values());
    }

    static List<JSONObject> storeys(List<JSONObject> list) {
        Map<Integer, JSONObject> storeys = new TreeMap<Integer, JSONObject>();
        for (JSONObject h : list) {
            Integer no = toInt(h.getString("storeyNo"));
            JSONObject st = storeys.get(no);
            if (st == null) {
                st = kv("buildingId", h.get("buildingId"), "storeyNo", h.getString("storeyNo"), "storeyName", no + "层", "sort", no,
                        "houseList", new ArrayList<JSONObject>());
                storeys.put(no, st);
            }
            ((List<JSONObject>) st.get("houseList")).add(h);
        }
        return new ArrayList<JSONObject>(storeys.values());
    }

    /** The building's units with only the houses of the layout, when one is named. */
    JSONObject saleStatus(JSONObject p) {
        Integer layoutId = toInt(p.getString("houseLayoutId"));
        if (byId(buildings, "buildingId", p.get("buildingId")) == null) {
            return fail("楼栋不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject h : rows(houses, "buildingId", p.get("buildingId"))) {
            if (layoutId == null || layoutId.equals(h.getInteger("houseLayoutId"))) {
                list.add(h);
            }
        }
        return ok(units(list));
    }

    /** The estate's licences by type: {name, licenseType, count}. */
    JSONObject licenseCounts(Integer estateId) {
        if (!StubServer.live(s.estate(estateId))) {
            return fail("楼盘不存在");
        }
        Map<Integer, Integer> counts = new TreeMap<Integer, Integer>();
        for (JSONObject l : rows(licenses, "estateId", estateId)) {
            counts.merge(l.getInteger("licenseType"), 1, Integer::sum);
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (LicenseTypeConstants t : LicenseTypeConstants.values()) {
            if (counts.containsKey(t.code)) {
                list.add(kv("name", t.name, "licenseType", t.code, "count", counts.get(t.code)));
            }
        }
        return ok(kv("countList", list));
    }

    List<JSONObject> licenses(JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject l : rows(licenses, "estateId", p.get("estateId"))) {
            if (p.get("licenseType") == null || String.valueOf(p.get("licenseType")).equals(l.getString("licenseType"))) {
                list.add(l);
            }
        }
        return list;
    }

    /** Each licence of the type with the ids and names of its buildings, "|"-separated. */
    JSONObject licenseBuildings(JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject l : licenses(p)) {
            JSONObject o = relationship(l.get("buildingIds"));
            o.put("licenseId", l.get("licenseId"));
            o.put("licenseName", l.get("licenseName"));
            o.put("licenseType", l.get("licenseType"));
            list.add(o);
        }
        return ok(kv("relationshipList", list));
    }

    /** Each construction stage the estate reached, with its buildings and photos. */
    JSONObject progressBuildings(JSONObject p) {
        if (!live(p)) {
            return fail("楼盘不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : rows(progress, "estateId", p.get("estateId"))) {
            JSONObject o = relationship(g.get("buildingIds"));
            o.put("projectProgressType", g.get("projectProgressType"));
            o.put("projectProgressImgUrls", g.get("projectProgressImgUrls"));
            list.add(o);
        }
        return ok(kv("relationshipList", list));
    }

    JSONObject relationship(Object buildingIds) {
        List<String> ids = new ArrayList<String>(), names = new ArrayList<String>();
        for (Integer id : ints(buildingIds)) {
            JSONObject b = byId(buildings, "buildingId", id);
            if (b != null) {
                ids.add(String.valueOf(id));
                names.add(b.getString("buildingName"));
            }
        }
        return kv("buildingIds", String.join("|", ids), "buildingNames", String.join("|", names));
    }

    /** Subscribes a phone number to an estate's opening (1) or price-drop (2) notices; a repeat is refused with submitFlag 1. */
    JSONObject subscribe(JSONObject p) {
        String phone = p.getString("mobilePhone");
        Integer type = toInt(p.getString("subscribeType"));
        if (!live(p)) {
            return fail("楼盘不存在");
        }
        if (phone == null || !phone.matches("1\\d{10}") || type == null || type < 1 || type > 2) {
            return fail("订阅信息不正确");
        }
        for (JSONObject c : noticeConfigs) {
            if (phone.equals(c.getString("mobilePhone")) && type.equals(c.getInteger("subscribeType"))
                    && c.getString("estateId").equals(p.getString("estateId"))) {
                return result(StubServer.OK, "该号码已订阅", kv("submitFlag", 1));
            }
        }
        noticeConfigs.add(kv("estateId", toInt(p.getString("estateId")), "subscribeType", type, "userId", p.get("userId"),
                "mobilePhone", phone, "receiveType", p.get("receiveType"), "submitTime", StubServer.now()));
        return ok(kv("submitFlag", 0));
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
