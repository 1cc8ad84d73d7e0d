/* Backend replacement: layout paths (an estate's layouts grouped by rooms, one layout with its rooms and labels). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LayoutRoutes {
    final StubServer s;
    final List<JSONObject> layoutLabels, roomTypeFeatures, rooms;

    LayoutRoutes(StubServer s) {
        this.s = s;
        layoutLabels = StubServer.list(s.seed, "layoutLabels");
        roomTypeFeatures = StubServer.list(s.seed, "roomTypeFeatures");
        rooms = StubServer.list(s.seed, "rooms");
        s.on("/tinyhouse/estates/([^/]+)/houseLayouts", (r, m) -> groups(StubServer.toInt(m.group(1)), r.p));
        s.on("/tinyhouse/houseLayouts/([^/]+)", (r, m) -> detail(StubServer.toInt(m.group(1))));
    }

    /** The estate's layouts that pass the filters, grouped by room count, fewest rooms first. */
    JSONObject groups(Integer estateId, JSONObject p) {
        if (!StubServer.live(s.estate(estateId))) {
            return StubServer.fail("楼盘不存在");
        }
        Map<Integer, List<JSONObject>> byRoom = new TreeMap<Integer, List<JSONObject>>();
        for (JSONObject h : s.houseLayouts) {
            if (estateId.equals(h.getInteger("estateId")) && matches(h, p)) {
                byRoom.computeIfAbsent(h.getInteger("room"), k -> new ArrayList<JSONObject>()).add(s.layoutWithEstate(h));
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<Integer, List<JSONObject>> g : byRoom.entrySet()) {
            list.add(StubServer.kv("room", g.getKey(), "houseLayoutList", g.getValue()));
        }
        return StubServer.ok(list);
    }

    /** Whether the layout meets every filter sent; rooms 5 and toilet 3 mean "or more". */
    static boolean matches(JSONObject h, JSONObject p) {
        List<Integer> rooms = StubServer.ints(p.get("rooms")), types = StubServer.ints(p.get("productTypes")),
                orients = StubServer.ints(p.get("orientationTypes"));
        Double minPrice = p.getDouble("minTotalPrice"), maxPrice = p.getDouble("maxTotalPrice");
        Double minArea = p.getDouble("minBuildingArea"), maxArea = p.getDouble("maxBuildingArea");
        Integer toilet = p.getInteger("toilet");
        double price = h.getDoubleValue("totalPrice"), area = h.getDoubleValue("buildingArea");
        int t = h.getIntValue("toilet");
        return (rooms.isEmpty() || rooms.contains(Math.min(5, h.getIntValue("room"))))
                && (types.isEmpty() || types.contains(h.getInteger("productType")))
                && (orients.isEmpty() || orients.contains(h.getInteger("orientationType")))
                && (minPrice == null || price >= minPrice) && (maxPrice == null || maxPrice <= 0 || price <= maxPrice)
                && (minArea == null || area >= minArea) && (maxArea == null || maxArea <= 0 || area <= maxArea)
                && (toilet == null || t == toilet || toilet >= 3 && t >= toilet);
    }

    /** One layout with its estate's name and price, its labels and its rooms with their features. */
    JSONObject detail(Integer id) {
        JSONObject h = s.layout(id);
        if (h == null || !StubServer.live(s.estate(h.getInteger("estateId")))) {
            return StubServer.fail("户型不存在");
        }
        JSONObject o = s.layoutWithEstate(h);
        o.remove("layoutLabelIds");
        List<JSONObject> labels = new ArrayList<JSONObject>();
        for (Integer labelId : StubServer.ints(h.getString("layoutLabelIds"))) {
            labels.add(StubServer.byId(layoutLabels, "labelId", labelId));
        }
        o.put("layoutLabels", labels);
        List<JSONObject> roomList = new ArrayList<JSONObject>();
        for (JSONObject room : rooms) {
            if (id.equals(room.getInteger("houseLayoutId"))) {
                JSONObject r = StubServer.copy(room);
                List<JSONObject> values = new ArrayList<JSONObject>();
                for (Object v : room.getJSONArray("roomTypeFeatureValueList")) {
                    JSONObject value = StubServer.copy((JSONObject) v);
                    value.put("roomId", room.getInteger("roomId"));
                    value.put("roomTypeFeature", StubServer.byId(roomTypeFeatures, "featureId", value.getInteger("featureId")));
                    values.add(value);
                }
                r.put("roomTypeFeatureValueList", values);
                roomList.add(r);
            }
        }
        o.put("roomList", roomList);
        return StubServer.ok(o);
    }
}
