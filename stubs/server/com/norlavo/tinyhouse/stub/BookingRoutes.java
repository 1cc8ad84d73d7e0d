/* Backend replacement: bookings paths (server time, lounges, estate buses, booking orders). */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.norlavo.tinyhouse.stub.StubServer.*;

final class BookingRoutes {

    private final StubServer s;
    private final List<JSONObject> lounges, buses, orders;

    BookingRoutes(StubServer s) {
        this.s = s;
        lounges = list(s.seed, "experienceLounges");
        buses = list(s.seed, "estateShuttleBuses");
        orders = list(s.seed, "bookingOrders");
        s.on("/tinyhouse/system/time", (r, m) -> ok(kv("time", now())));
        s.on("/tinyhouse/booking/experienceLounge/([^/]*)", (r, m) -> ok(kv("experienceLoungeList", rows(lounges, "experienceLoungeCity", m.group(1)))));
        s.on("/tinyhouse/booking/estateBus/([^/]*)", (r, m) -> ok(kv("estateShuttleBusList", rows(buses, "estateId", m.group(1)))));
        s.on("/tinyhouse/booking/bookingOrder/create", (r, m) -> create(r));
        s.on("/tinyhouse/booking/bookingOrder/cancel/([^/]*)", (r, m) -> cancel(r, m.group(1)));
        s.on("/tinyhouse/booking/bookingOrder/([^/]*)", (r, m) -> mine(r, toInt(m.group(1))));
    }

    static List<JSONObject> rows(List<JSONObject> table, String key, String value) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : table) {
            if (value.equals(o.getString(key))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Stores a booking of the user: type 1 at a lounge, type 2 by a bus stop of the estate. */
    JSONObject create(Req r) {
        Integer uid = s.userOf(r), type = r.p.getInteger("bookingOrderType");
        if (uid == null) {
            return unlogin();
        }
        String time = minutes(r.p.getString("bookingDate"));
        if (time == null) {
            return fail("请选择预约时间");
        }
        JSONObject o = kv("bookingOrderId", s.nextId, "bookingOrderNo", "BO" + s.nextId++, "userId", uid, "bookingOrderType", type,
                "bookingTime", time, "bookingOrderState", 1, "createTime", now());
        if (type != null && type == 1) {
            if (byId(lounges, "experienceLoungeId", r.p.get("experienceLoungeId")) == null) {
                return fail("请选择体验厅");
            }
            o.put("experienceLoungeId", r.p.getInteger("experienceLoungeId"));
        } else if (type != null && type == 2) {
            JSONObject bus = byId(buses, "estateShuttleBusId", r.p.get("estateBusId"));
            if (!live(s.estate(r.p.getInteger("targetEstateId"))) || bus == null || !bus.getInteger("estateId").equals(r.p.getInteger("targetEstateId"))) {
                return fail("请选择楼盘和班车地点");
            }
            o.put("estateId", bus.getInteger("estateId"));
            o.put("estateShuttleBusId", bus.getInteger("estateShuttleBusId"));
        } else {
            return fail("预约类型不正确");
        }
        orders.add(o);
        return result(OK, "预约单创建成功", kv("submitFlag", 0));
    }

    /** The user's bookings of one type that are not cancelled, newest first, with the place's names filled in. */
    JSONObject mine(Req r, Integer type) {
        Integer uid = s.userOf(r);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : newest(orders, "createTime")) {
            if (uid.equals(o.getInteger("userId")) && o.getInteger("bookingOrderType").equals(type) && o.getIntValue("bookingOrderState") == 1) {
                list.add(view(o));
            }
        }
        return ok(kv("bookingOrderList", list));
    }

    JSONObject view(JSONObject o) {
        JSONObject v = copy(o);
        JSONObject lounge = byId(lounges, "experienceLoungeId", o.get("experienceLoungeId"));
        JSONObject bus = byId(buses, "estateShuttleBusId", o.get("estateShuttleBusId"));
        if (lounge != null) {
            v.put("experienceLoungName", lounge.getString("experienceLoungeName"));
            v.put("bookingAddress", lounge.getString("experienceLoungeAddress"));
            v.put("entityLatitude", lounge.getString("experienceLoungeLatitude"));
            v.put("entityLongitude", lounge.getString("experienceLoungeLongitude"));
        }
        if (bus != null) {
            v.put("estateName", s.estate(bus.getInteger("estateId")).getString("estateName"));
            v.put("estateShuttleBusLocation", bus.getString("shuttleBusLocation"));
            v.put("bookingAddress", bus.getString("shuttleBusLocation"));
            v.put("entityLatitude", bus.getString("shuttleBusLatitude"));
            v.put("entityLongitude", bus.getString("shuttleBusLongitude"));
        }
        return v;
    }

    /** Cancels a booking of the user's that is still booked. */
    JSONObject cancel(Req r, String id) {
        Integer uid = s.userOf(r);
        if (uid == null) {
            return unlogin();
        }
        JSONObject o = byId(orders, "bookingOrderId", id);
        if (o == null || !uid.equals(o.getInteger("userId")) || o.getIntValue("bookingOrderState") != 1) {
            return fail("预约单不存在");
        }
        o.put("bookingOrderState", 0);
        return result(OK, "取消成功", kv("cancelFlag", "0"));
    }

    /** A date-time given to the minute or the second, as yyyy-MM-dd HH:mm; null when it is not one. */
    static String minutes(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return date == null || !date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?") ? null : f.format(f.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
