/*
 * Wraps two GET requests to the booking endpoints through DataLoader and parses each response into
 * a SmallHouseJsonBean. Each method formats its integer argument into the path and sends an empty
 * parameter map. HttpException is passed up to the caller; the fragment calls these methods from
 * EveAsyncTask background work.
 */
package com.norlavo.tinyhouse.client.ui.mine.appoint.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;

/**
 * 预约管理
 */
public class MineAppointSvcImpl {

    /**
     * For example, bookingType 2 gives "/tinyhouse/booking/bookingOrder/2". A null Integer goes
     * through String.valueOf(Object) and gives the segment "null".
     */
    public SmallHouseJsonBean getBookingOrder(Integer bookingType) throws HttpException {
        // The map stays empty, so all request data travels in the path.
        HashMap<String, Object> map = new HashMap<String, Object>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();

        SmallHouseJsonBean bean = loader.get(String.format("/tinyhouse/booking/bookingOrder/%1$s", String.valueOf(bookingType)),
                map, "", SmallHouseJsonBean.class);
        return bean;
    }

    /**
     * Cancelling is also a GET, with the id in the path; for example, 15 gives
     * "/tinyhouse/booking/bookingOrder/cancel/15".
     */
    public SmallHouseJsonBean delectBookingOrder(Integer bookingOrderId) throws HttpException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();

        SmallHouseJsonBean bean = loader.get(String.format("/tinyhouse/booking/bookingOrder/cancel/%1$s", String.valueOf(bookingOrderId)),
                map, "", SmallHouseJsonBean.class);
        return bean;
    }
}
