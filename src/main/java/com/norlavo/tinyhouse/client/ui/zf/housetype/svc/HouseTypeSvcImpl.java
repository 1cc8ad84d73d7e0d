/*
 * Builds the requests behind the house-layout screens. Each method turns its arguments into a path
 * and a parameter map, creates a new DataLoader typed to SmallHouseJsonBean, and returns what that
 * loader's get, doPostJson or doPost call yields. Every call makes its own map and loader, so the
 * methods share no state and need no call order. Most optional arguments are added only when
 * non-null. getHouseType joins its three array filters into comma-separated strings. No method
 * catches anything, so an HttpException from the loader reaches the caller unchanged.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.svc;

import android.text.TextUtils;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.io.File;
import java.util.HashMap;

/**
 * Has no fields, so one instance can serve any number of calls in any order.
 */
public class HouseTypeSvcImpl {
    /**
     * 当前接口功能：获取户型（楼盘户型）列表
     */

    public SmallHouseJsonBean getHouseType(int estateId, Double minTotalPrice,
                                           Double maxTotalPrice, Integer[] rooms, Integer[] productTypes,
                                           Double minBuildingArea, Double maxBuildingArea,
                                           Integer toilet, Integer[] orientationTypes)
            throws HttpException {
        // estateId becomes a path segment rather than a map entry: estateId 42 gives
        // /tinyhouse/estates/42/houseLayouts, and only the filters go in the map.
        StringBuilder uri=new StringBuilder();
        uri.append("/tinyhouse/estates/").append(String.valueOf(estateId)).append("/houseLayouts");
        HashMap<String, String> map = new HashMap<String, String>();
        // Price and area bounds are sent as the text of String.valueOf(Double), so a bound of 150
        // is sent as "150.0", not "150".
        if(null!=minTotalPrice){
            map.put("minTotalPrice", String.valueOf(minTotalPrice));
        }

        if(null!=maxTotalPrice){
            map.put("maxTotalPrice", String.valueOf(maxTotalPrice));
        }
        if(rooms!=null){
            StringBuilder bd=new StringBuilder();
            // Each element is followed by a comma, so rooms {2, 3} builds "2,3,", and the
            // deleteCharAt below trims it to "2,3".
            for(Integer i:rooms){
                bd.append(String.valueOf(i)).append(",");
            }
            // rooms must have at least one element. With an empty array the builder stays empty,
            // and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
            bd.deleteCharAt(bd.length()-1);

            map.put("rooms", bd.toString());
        }

        // Joined the same way as rooms, and the same rule holds: a non-null array must not be
        // empty.
        if(productTypes!=null){
            StringBuilder bd=new StringBuilder();
            for(Integer i:productTypes){
                bd.append(String.valueOf(i)).append(",");
            }
            bd.deleteCharAt(bd.length()-1);

            map.put("productTypes", bd.toString());
        }

        if(null!=minBuildingArea){
            map.put("minBuildingArea", String.valueOf(minBuildingArea));
        }

        if(null!=maxBuildingArea){
            map.put("maxBuildingArea", String.valueOf(maxBuildingArea));
        }

        // toilet is a single value, so it is sent as one number with no joining.
        if(toilet!=null){
            map.put("toilet", String.valueOf(toilet));
        }
        // Joined like rooms. A one-element array such as {1} gives "1" with no trailing comma,
        // because the last comma is always removed.
        if(orientationTypes!=null){
            StringBuilder bd=new StringBuilder();
            for(Integer i:orientationTypes){
                bd.append(String.valueOf(i)).append(",");
            }
            bd.deleteCharAt(bd.length()-1);

            map.put("orientationTypes", bd.toString());
        }
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(
                uri.toString(), map, "", SmallHouseJsonBean.class);
        return result;
    }



    /**
     * 当前接口功能：获取户型信息
     */
    public SmallHouseJsonBean getHouseLayoutInfo(Integer houseLayoutId) throws HttpException{
        // The map stays empty because the layout is chosen only by the id in the path:
        // houseLayoutId 7 gives /tinyhouse/houseLayouts/7.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder uri=new StringBuilder();
        uri.append("/tinyhouse/houseLayouts/").append(houseLayoutId);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(
                uri.toString(), map, "", SmallHouseJsonBean.class);
        return result;
    }


    /**
     * 收藏户型
     */

    public SmallHouseJsonBean saveFavorites(Integer userId,Integer favoriteEntityType,
                                            int favoriteEntityId) throws HttpException
    {
        HashMap<String, String> map = new HashMap<String, String>();
        // All three values go into a String map as text. favoriteEntityId is a primitive int, so
        // that key always holds a number.
        map.put("userId", String.valueOf(userId));
        map.put("favoriteEntityType", String.valueOf(favoriteEntityType));
        map.put("favoriteEntityId", String.valueOf(favoriteEntityId));
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/favorites/save", map, "", SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 当前接口功能：取消关注
     */
    public SmallHouseJsonBean deleteFavorites(Integer favoriteId,Integer favoriteEntityType,
                                              Integer favoriteEntityId ) throws HttpException
    {
        // Unlike saveFavorites, the values stay as Integer objects, and each one is added only
        // when non-null. The request carries only the identifiers the caller supplied, and with
        // all three null the posted map is empty.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (favoriteId != null) {
            map.put("favoriteId", favoriteId);
        }
        if (favoriteEntityType != null) {
            map.put("favoriteEntityType", favoriteEntityType);
        }
        if (favoriteEntityId != null) {
            map.put("favoriteEntityId", favoriteEntityId);
        }
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/favorites/delete", map, "", SmallHouseJsonBean.class);
        return result;
    }

    /**
     * Posts an article query to /tinyhouse/articles. The five optional arguments (three flags and
     * the beginNum/size paging pair) are each added only when non-null.
     */
    public SmallHouseJsonBean getArticles(Integer entityType, Integer entityId,
                                          Boolean isContainContent, Boolean isContainSubject,
                                          Boolean isContainAuthor, Integer beginNum, Integer size)
            throws HttpException
    {
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These two are put without a null check, so a null argument becomes a key with a null
        // value rather than a missing key.
        map.put("entityType",entityType);
        map.put("entityId", entityId);
        if (isContainContent != null) {
            map.put("isContainContent", isContainContent);
        }
        if (isContainSubject != null) {
            map.put("isContainSubject", isContainSubject);
        }
        if (isContainAuthor != null) {
            map.put("isContainAuthor", isContainAuthor);
        }
        if (beginNum != null) {
            map.put("beginNum", beginNum);
        }
        if (size != null) {
            map.put("size", size);
        }
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/articles", map, "", SmallHouseJsonBean.class);
        return result;
    }

    public SmallHouseJsonBean saveComments(Integer replyUserCommentId, String userCommentContent,
                                           String userCommentImgUrls, Integer entityType, Integer entityId,
                                           Integer userId, Boolean sort)  throws HttpException
    {
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (replyUserCommentId != null) {
            map.put("replyUserCommentId",replyUserCommentId);
        }

        // The content and the three id fields below are put unconditionally. Only the reply id and
        // the image URLs are optional.
        map.put("userCommentContent", userCommentContent);

        // TextUtils.isEmpty is true for both null and "", so either one leaves the
        // userCommentImgUrls key out.
        if (!TextUtils.isEmpty(userCommentImgUrls)) {
            map.put("userCommentImgUrls", userCommentImgUrls);
        }
        map.put("entityType", entityType);
        map.put("entityId", entityId);
        map.put("userId", userId);
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/comments/save", map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    public SmallHouseJsonBean getBuildings(Integer estateId, Integer houseLayoutId,
                                           Boolean  isContainStorey, Boolean isContainUnit,
                                           Boolean  isContainHouseLayout, Boolean isContainSaleState)
            throws HttpException
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("estateId", estateId);
        // houseLayoutId is the only optional entry here. estateId and the four flags below are put
        // even when null.
        if (houseLayoutId != null) {
            map.put("houseLayoutId", houseLayoutId);
        }
        map.put("isContainSaleState", isContainSaleState);
        map.put("isContainHouseLayout", isContainHouseLayout);
        map.put("isContainStorey", isContainStorey);
        map.put("isContainUnit", isContainUnit);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/buildings", map, "", SmallHouseJsonBean.class);
        return result;
    }


    public SmallHouseJsonBean getHouses(Integer estateId, Integer buildingId,
                                        Integer saleState, Integer houseLayoutId) throws HttpException
    {
        // estateId is always sent. buildingId, saleState and houseLayoutId are added only when
        // non-null.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("estateId", estateId);
        if (buildingId != null) {
            map.put("buildingId", buildingId);
        }
        if (saleState != null) {
            map.put("saleState", saleState);
        }
        if (houseLayoutId != null) {
            map.put("houseLayoutId", houseLayoutId);
        }
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/houses", map, "", SmallHouseJsonBean.class);
        return result;
    }


    public SmallHouseJsonBean getHousesStatus(Integer buildingId, Integer houseLayoutId)
            throws HttpException
    {
        // Same shape as getHouses, but keyed by buildingId and posted to the saleStatus path, with
        // houseLayoutId as the only optional key.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("buildingId", buildingId);
        if (houseLayoutId != null) {
            map.put("houseLayoutId", houseLayoutId);
        }
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPostJson(
                "/tinyhouse/houses/saleStatus", map, "", SmallHouseJsonBean.class);
        return result;
    }


    public SmallHouseJsonBean uploadPic(Integer filetype, HashMap<String, File> file,
                                        Integer id) throws HttpException
    {
        // Text fields go in map and files in fileHashMap, and doPost receives both together.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("filetype", String.valueOf(filetype));
        map.put("id", String.valueOf(id));
        HashMap<String, File> fileHashMap = new HashMap<String, File>();
        // Copies the caller's entries into a new map, so the loader gets a map of its own while
        // the File objects are shared. file must be non-null, because putAll(null) throws
        // NullPointerException.
        fileHashMap.putAll(file);
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.doPost(
                "/tinyhouse/resources/upload/picture", "", fileHashMap, map, "",
                SmallHouseJsonBean.class);
        return result;
    }

    /**
     * 户型详情页，判断是否被收藏
     */
    public SmallHouseJsonBean getHouseTypeStatus(Integer favoriteEntityType,
                                                 Integer favoriteEntityId) throws HttpException
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The values are converted to String even though the map accepts Object. deleteFavorites,
        // by contrast, puts the Integer objects themselves.
        map.put("favoriteEntityType", String.valueOf(favoriteEntityType));
        map.put("favoriteEntityId", String.valueOf(favoriteEntityId));
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        // The favorite state is read with get, while saveFavorites and deleteFavorites post to
        // their paths.
        SmallHouseJsonBean result = loader.get(
                "/tinyhouse/favorites/status", map, "", SmallHouseJsonBean.class);
        return result;
    }



    /**
     * 楼盘基本信息
     */
    public SmallHouseJsonBean getEstateBase(Integer estateId) throws HttpException{
        StringBuilder uri=new StringBuilder();
        uri.append("/tinyhouse/estates");
        // A null estateId drops the id segment: 5 gives /tinyhouse/estates/5/base, while null
        // gives /tinyhouse/estates/base.
        if(estateId!=null){
            uri.append( "/").append(String.valueOf(estateId));
        }
        uri.append("/base");

        // The map stays empty because the whole request is carried by the path.
        HashMap<String, Object> map = new HashMap<String, Object>();
        DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean result = loader.get(
                uri.toString(), map, "", SmallHouseJsonBean.class);
        return result;
    }
}
