/*
 * Builds the search, city and estate-listing requests. Each method fills a new parameter map,
 * passes it with a path to a new DataLoader typed to SmallHouseJsonBean, and returns that loader's
 * result. The class keeps no state, and the calls need no order. getHouses, getHousescount and
 * getCityHouseCounts read the same filters from a ZfSelectInfo. They differ in path, in the paging
 * fields that only getHouses adds, and in getHouses logging its price bounds. An HttpException
 * from the loader reaches the caller unchanged.
 */
package com.norlavo.tinyhouse.client.ui.zf.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.util.EveLog;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;

import java.util.HashMap;

/**
 * Holds no fields, so calls on one instance are independent of each other.
 */
public class ZfSvcImpl {
    /**
     * 獲取城市地區列表
     */

    public SmallHouseJsonBean getAreas(int parentId) throws HttpException {
        // Shares its path with getCitys. The two differ only in the map: here it holds parentId
        // plus isContainAroundCityArea set to true, and in getCitys it holds only isTop.
        String url = "/search/cityAreas";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("parentId", parentId);
        map.put("isContainAroundCityArea", true);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 獲取城市列表
     */

    public SmallHouseJsonBean getCitys(boolean isTop) throws HttpException {
        String url = "/search/cityAreas";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // isTop is boxed to Boolean in the Object map and is the only parameter sent.
        map.put("isTop", isTop);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 獲取热搜楼盘列表
     */

    public SmallHouseJsonBean getHotNames() throws HttpException {
        String url = "/search/keywords";
        // Sends no parameters, so the map stays empty and the path alone selects the data.
        HashMap<String, String> map = new HashMap<String, String>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 歷史搜索记录
     */

    public SmallHouseJsonBean getSeaHis() throws HttpException {
        // The path differs from getHotNames in both prefix and form: /tinyhouse/search/keyword
        // here, /search/keywords there.
        String url = "/tinyhouse/search/keyword";
        HashMap<String, String> map = new HashMap<String, String>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 删除歷史搜索记录
     */

    public SmallHouseJsonBean removeSeaHis() throws HttpException {
        // A get to the remove/all path with an empty map. Because no parameter is sent, no single
        // record is named.
        String url = "/tinyhouse/search/keyword/remove/all";
        HashMap<String, String> map = new HashMap<String, String>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 搜索查询
     */

    public SmallHouseJsonBean getSearchQ(String qName) throws HttpException {
        // Uses the same path as getHouses below, but reads it with get and sends only qName, not a
        // posted filter map.
        String url = "/search/estates";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("qName", qName);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 楼盘筛选标签列表
     */
    public SmallHouseJsonBean getLabels() throws HttpException {
        String url = "/tinyhouse/labels";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // labelFilterFlag is always sent as true, and it is the only parameter.
        map.put("labelFilterFlag", true);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 获取所有当前地区的價格
     */
    public SmallHouseJsonBean getPrices(Integer cityAreaId) throws HttpException {
        // String.format fills %1$d from cityAreaId, so 3 gives
        // /tinyhouse/citys/3/estate/price/scope. The map stays empty.
        String url = "/tinyhouse/citys/%1$d/estate/price/scope";
        HashMap<String, String> map = new HashMap<String, String>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(String.format(url, cityAreaId),
                map, "", SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 查询楼盘列表
     */

    public SmallHouseJsonBean getHouses(ZfSelectInfo info, Integer beginNum,
                                        Integer size) throws HttpException {
        String url = "/search/estates";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // A null info sends no filters at all, only beginNum and size if they are given.
        if (info != null) {
            // A missing area id is sent as 0 rather than left out, so cityAreaId is present
            // whenever info is non-null.
            if (info.getCityAreaId() == null) {
                map.put("cityAreaId", 0);
            } else {
                map.put("cityAreaId", info.getCityAreaId());
            }
            if (info.getCenterLatitude() != null) {
                map.put("centerLatitude", info.getCenterLatitude());
            }
            if (info.getCenterLongitude() != null) {
                map.put("centerLongitude", info.getCenterLongitude());
            }
            if (info.getCarportRate() != null) {
                map.put("carportRate", info.getCarportRate());
            }
            if (info.getMinEstatePrice() != null) {
                // Writes each price bound to EveLog.e before adding it. The two count methods add
                // the same keys without logging.
                EveLog.e("getMinEstatePrice", info.getMinEstatePrice() + "");
                map.put("minEstatePrice", info.getMinEstatePrice());
            }
            if (info.getMaxEstatePrice() != null) {
                EveLog.e("getMaxEstatePrice", info.getMaxEstatePrice() + "");
                map.put("maxEstatePrice", info.getMaxEstatePrice());
            }
            if (info.getRooms() != null) {
                // rooms, productTypes, orientationTypes and labelIds are put as the objects
                // ZfSelectInfo returns, without the comma join that HouseTypeSvcImpl builds by
                // hand.
                map.put("rooms", info.getRooms());
            }
            if (info.getProductTypes() != null) {
                map.put("productTypes", info.getProductTypes());
            }
            if (info.getMinBuildingArea() != null) {
                map.put("minBuildingArea", info.getMinBuildingArea());
            }
            if (info.getMaxBuildingArea() != null) {
                map.put("maxBuildingArea", info.getMaxBuildingArea());
            }
            if (info.getToilet() != null) {
                map.put("toilet", info.getToilet());
            }
            if (info.getOrientationTypes() != null) {
                map.put("orientationTypes", info.getOrientationTypes());
            }
            if (info.getLabelIds() != null) {
                map.put("labelIds", info.getLabelIds());
            }
            if (info.getOrder() != null) {
                map.put("order", info.getOrder());
            }
            // The value is sent under the key searchText, not estateName. Both null and "" leave
            // the key out.
            if (info.getEstateName() != null && !info.getEstateName().equals("")) {
                map.put("searchText", info.getEstateName());
            }
            // A price of 0.0 is treated like null: 0.0 sends no expectHousePrice key, while 250.0
            // sends it.
            if (info.getExpectHousePrice() != null && info.getExpectHousePrice().doubleValue() != 0.0) {
                map.put("expectHousePrice", info.getExpectHousePrice());
            }
            // Follows the same emptiness rule as the estate name: null or "" leaves the key out.
            if (info.getFamilyStructure() != null && !info.getFamilyStructure().equals("")) {
                map.put("familyStructure", info.getFamilyStructure());
            }

        }

        // The paging fields sit outside the info check, so they are sent even when info is null.
        if (beginNum != null) {
            map.put("beginNum", beginNum);
        }
        if (size != null) {
            map.put("size", size);
        }
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 查询楼盘列表（直接计算数量）
     */

    public SmallHouseJsonBean getHousescount(ZfSelectInfo info)
            throws HttpException {
        // Takes no paging arguments, and its filter block repeats the one in getHouses. A filter
        // added there must also be added here and in getCityHouseCounts, or the list and the
        // counts will be built from different filters.
        String url = "/search/estates/count";
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (info != null) {
            // Uses the same 0 default for a missing area id as getHouses, so the count and the
            // list see the same area.
            if (info.getCityAreaId() == null) {
                map.put("cityAreaId", 0);
            } else {
                map.put("cityAreaId", info.getCityAreaId());
            }
            if (info.getCenterLatitude() != null) {
                map.put("centerLatitude", info.getCenterLatitude());
            }
            if (info.getCenterLongitude() != null) {
                map.put("centerLongitude", info.getCenterLongitude());
            }
            if (info.getCarportRate() != null) {
                map.put("carportRate", info.getCarportRate());
            }
            if (info.getMinEstatePrice() != null) {
                map.put("minEstatePrice", info.getMinEstatePrice());
            }
            if (info.getMaxEstatePrice() != null) {
                map.put("maxEstatePrice", info.getMaxEstatePrice());
            }
            if (info.getRooms() != null) {
                map.put("rooms", info.getRooms());
            }
            if (info.getProductTypes() != null) {
                map.put("productTypes", info.getProductTypes());
            }
            if (info.getMinBuildingArea() != null) {
                map.put("minBuildingArea", info.getMinBuildingArea());
            }
            if (info.getMaxBuildingArea() != null) {
                map.put("maxBuildingArea", info.getMaxBuildingArea());
            }
            if (info.getToilet() != null) {
                map.put("toilet", info.getToilet());
            }
            if (info.getOrientationTypes() != null) {
                map.put("orientationTypes", info.getOrientationTypes());
            }
            if (info.getLabelIds() != null) {
                map.put("labelIds", info.getLabelIds());
            }
            if (info.getOrder() != null) {
                map.put("order", info.getOrder());
            }
            if (info.getEstateName() != null && !info.getEstateName().equals("")) {
                map.put("searchText", info.getEstateName());
            }
            if (info.getExpectHousePrice() != null && info.getExpectHousePrice().doubleValue() != 0.0) {
                map.put("expectHousePrice", info.getExpectHousePrice());
            }
            if (info.getFamilyStructure() != null && !info.getFamilyStructure().equals("")) {
                map.put("familyStructure", info.getFamilyStructure());
            }

        }

        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();

        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 获取当前的区域的地址和数量（下一层的在线楼盘数量）
     */
    public SmallHouseJsonBean getCityHouseCounts(ZfSelectInfo info)
            throws HttpException {
        // Sends the same filters as getHousescount, including expectHousePrice and
        // familyStructure, to the per-area count.
        String url = "/tinyhouse/citys/child/estate/count";
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (info != null) {
            // Keeps the 0 default for a missing area id, matching the other two filter builders.
            if (info.getCityAreaId() == null) {
                map.put("cityAreaId", 0);
            } else {
                map.put("cityAreaId", info.getCityAreaId());
            }
            if (info.getCenterLatitude() != null) {
                map.put("centerLatitude", info.getCenterLatitude());
            }
            if (info.getCenterLongitude() != null) {
                map.put("centerLongitude", info.getCenterLongitude());
            }
            if (info.getCarportRate() != null) {
                map.put("carportRate", info.getCarportRate());
            }
            if (info.getMinEstatePrice() != null) {
                map.put("minEstatePrice", info.getMinEstatePrice());
            }
            if (info.getMaxEstatePrice() != null) {
                map.put("maxEstatePrice", info.getMaxEstatePrice());
            }
            if (info.getRooms() != null) {
                map.put("rooms", info.getRooms());
            }
            if (info.getProductTypes() != null) {
                map.put("productTypes", info.getProductTypes());
            }
            if (info.getMinBuildingArea() != null) {
                map.put("minBuildingArea", info.getMinBuildingArea());
            }
            if (info.getMaxBuildingArea() != null) {
                map.put("maxBuildingArea", info.getMaxBuildingArea());
            }
            if (info.getToilet() != null) {
                map.put("toilet", info.getToilet());
            }
            if (info.getOrientationTypes() != null) {
                map.put("orientationTypes", info.getOrientationTypes());
            }
            if (info.getLabelIds() != null) {
                map.put("labelIds", info.getLabelIds());
            }
            if (info.getOrder() != null) {
                map.put("order", info.getOrder());
            }
            if (info.getEstateName() != null && !info.getEstateName().equals("")) {
                map.put("searchText", info.getEstateName());
            }
            if (info.getExpectHousePrice() != null && info.getExpectHousePrice().doubleValue() != 0.0) {
                map.put("expectHousePrice", info.getExpectHousePrice());
            }
            if (info.getFamilyStructure() != null && !info.getFamilyStructure().equals("")) {
                map.put("familyStructure", info.getFamilyStructure());
            }
        }

        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 定位改变城市
     */
    public SmallHouseJsonBean getLocationCityArea(String cityAreaCode)
            throws HttpException {
        // Read with get. cityAreaCode is a String rather than a numeric id like cityAreaId, and it
        // is put even when null.
        String url = "/tinyhouse/citys/location/top";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityAreaCode", cityAreaCode);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(url, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

}
