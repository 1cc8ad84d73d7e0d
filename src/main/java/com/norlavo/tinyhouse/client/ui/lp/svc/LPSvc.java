/*
 * Client-side wrappers for the tinyhouse HTTP endpoints covering estates, buildings, progress,
 * licenses, map places, articles, comments, praises, notices, favorites, image upload and price
 * data. Each method creates its own DataLoader typed to SmallHouseJsonBean. It then either embeds
 * ids in the path for a GET, passes a parameter map to a GET, posts a map as JSON, or posts a
 * multipart form, and returns the parsed bean as received. No state is kept between calls, and any
 * HttpException goes straight to the caller; ZJSListActivity calls getArticles inside a background
 * task.
 */
package com.norlavo.tinyhouse.client.ui.lp.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LPSvc {

	/**
	 * @Title getLPInfo
	 * @Description 获取楼盘基础信息
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getLPInfo(Integer estateId) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The id is concatenated into the path, so estateId 12 requests /tinyhouse/estates/12/all;
		// a null id puts the text null into the path.
		SmallHouseJsonBean json = data.get("/tinyhouse/estates/" + estateId
				+ "/all", "", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getLPInfo2
	 * @Description 获取楼盘相關內容
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getLPInfo2(Integer estateId) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		// Uses the same estate endpoint family as getLPInfo, but the id travels in the JSON body
		// rather than in the path.
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/estates/all",
				map, "", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getCoupons
	 * @Description 查询抵用券的相应信息
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getCoupons(Integer estateId) throws HttpException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/estates/coupons",
				map, "", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getProgress
	 * @Description 查询楼盘/楼栋项目进度
	 * @param estateId
	 * @param projectProgressType
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getProgress(Integer estateId,
			Integer projectProgressType) throws HttpException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		// projectProgressType is put into the map even when null, unlike the optional keys in
		// getPlaces.
		map.put("projectProgressType", projectProgressType);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/progress", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getProgressBuildings
	 * @Description 查询楼盘关联的楼栋进度
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getProgressBuildings(Integer estateId)
			throws HttpException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// Takes only estateId, whereas getProgress also narrows by projectProgressType.
		SmallHouseJsonBean json = data.doPostJson(
				"/tinyhouse/progress/type/buildings/relationship", map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getBuildings
	 * @Description 查询楼栋信息及战况销售动态
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getBuildings(Integer estateId)
			throws HttpException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		// All six isContain flags are fixed to true, so every caller gets the full building
		// payload, with sale state, layouts, storeys, units, progress and licenses.
		map.put("isContainSaleState", true);
		map.put("isContainHouseLayout", true);
		map.put("isContainStorey", true);
		map.put("isContainUnit", true);
		map.put("isContainProjectProgress", true);
		map.put("isContainLicense", true);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/buildings", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getPlaces
	 * @Description 查询地图关联POI信息
	 * @param centerLongitude
	 *            中心经度
	 * @param centerLatitude
	 *            中心纬度
	 * @param radius
	 *            半径
	 * @param types
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getPlaces(Double centerLongitude,
			Double centerLatitude, Integer radius, List<Integer> types)
			throws HttpException {
		Map<String, Object> map = new HashMap<String, Object>();
		// Each filter is added only when given. A null coordinate or radius, or a null or empty
		// types list, leaves that key out of the body entirely, so a call with all nulls posts an
		// empty map.
		if (centerLongitude != null) {
			map.put("centerLongitude", centerLongitude);
		}
		if (centerLatitude != null) {
			map.put("centerLatitude", centerLatitude);
		}
		if (radius != null) {
			map.put("radius", radius);
		}
		if (types != null && types.size() > 0) {
			map.put("types", types);
		}

		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/places", map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getLicensesCount
	 * @Description 查询楼盘证数量
	 * @param estateId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getLicensesCount(Integer estateId)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// %1$d formats the Integer id in decimal, so 5 gives /tinyhouse/licenses/estate/5/count; a
		// null id is formatted as the text null.
		SmallHouseJsonBean json = data.get(String.format(
				"/tinyhouse/licenses/estate/%1$d/count", estateId), "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getLicenses
	 * @Description 查询楼盘/楼栋证信息
	 * @param estateId
	 * @param licenseType
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getLicenses(Integer estateId, Integer licenseType)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		// licenseType is put even when null; getLicensesWithBuildings sends this same two-key body
		// to a different path.
		map.put("licenseType", licenseType);
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/licenses", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getLicensesWithBuildings
	 * @Description 查询楼盘/楼栋证信息及关联楼栋
	 * @param estateId
	 * @param licenseType
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getLicensesWithBuildings(Integer estateId,
			Integer licenseType) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		map.put("licenseType", licenseType);
		SmallHouseJsonBean json = data.doPostJson(
				"/tinyhouse/licenses/buildings/relationship", map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getArticles
	 * @Description 查询文章列表—下拉
	 * @param beginNum
	 * @param size
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getArticles(Integer entityType, Integer entityId,
			Boolean isContainContent, Boolean isContainSubject,
			Boolean isContainAuthor, Integer beginNum, Integer size)
					throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// beginNum is a row offset, not a page number. ZJSListActivity passes page * 20, so its
		// page 1 would send beginNum 20 with size 20. The three Boolean flags are put as given,
		// even when null.
		map.put("entityType", entityType);
		map.put("entityId", entityId);
		map.put("isContainContent", isContainContent);
		map.put("isContainSubject", isContainSubject);
		map.put("isContainAuthor", isContainAuthor);
		map.put("beginNum", beginNum);
		map.put("size", size);
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/articles", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getComments
	 * @Description 查询评论列表
	 * @param entityType
	 * @param entityId
	 * @param replyUserCommentId
	 * @param userPraiseUserId
	 * @param beginNum
	 * @param size
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getComments(Integer entityType,
			Integer entityId, Integer replyUserCommentId,
			Integer userPraiseUserId, Integer beginNum, Integer size)
					throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("entityType", entityType);
		map.put("entityId", entityId);
		// replyUserCommentId is always put, even when null, while userPraiseUserId is left out
		// when null.
		map.put("replyUserCommentId", replyUserCommentId);
		if (userPraiseUserId != null) {
			map.put("userPraiseUserId", userPraiseUserId);
		}
		map.put("beginNum", beginNum);
		map.put("size", size);
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/comments", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title saveComments
	 * @Description 保存评论
	 * @param replyUserCommentId
	 *            被回复评论id,可为null
	 * @param userCommentContent
	 *            评论内容
	 * @param userCommentImgUrls
	 *            评论图片，可为null
	 * @param entityType
	 *            实体类型
	 * @param entityId
	 *            实体id
	 * @param userId
	 *            评论用户id
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean saveComments(Integer replyUserCommentId,
			String userCommentContent, String userCommentImgUrls,
			Integer entityType, Integer entityId, Integer userId)
					throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// A null reply id or null image URLs leaves that key out, whereas content, entity type,
		// entity id and user id are always put.
		if (replyUserCommentId != null) {
			map.put("replyUserCommentId", replyUserCommentId);
		}
		map.put("userCommentContent", userCommentContent);
		if (userCommentImgUrls != null) {
			map.put("userCommentImgUrls", userCommentImgUrls);
		}
		map.put("entityType", entityType);
		map.put("entityId", entityId);
		map.put("userId", userId);

		SmallHouseJsonBean json = data.doPostJson(
				"/tinyhouse/comments/save", map, "", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title savePraise
	 * @Description 点赞
	 * @param userCommentId
	 * @param userPraiseUserId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean savePraise(Integer userCommentId,
			Integer userPraiseUserId) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Both ids are always put; savePraise posts them as JSON, while deletePraise sends the
		// same pair as query parameters on a GET.
		map.put("userCommentId", userCommentId);
		map.put("userPraiseUserId", userPraiseUserId);

		SmallHouseJsonBean json = data.doPostJson(
				"/tinyhouse/comments/praises/save", map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title deletePraise
	 * @Description 取消点赞
	 * @param userCommentId
	 * @param userPraiseUserId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean deletePraise(Integer userCommentId,
			Integer userPraiseUserId) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();

		// The query string is built with String.format, so ids 7 and 12 give
		// ?userCommentId=7&userPraiseUserId=12; a null id appears as the text null in the URL.
		SmallHouseJsonBean json = data
				.get(String
						.format("/tinyhouse/comments/praises/delete?userCommentId=%1$d&userPraiseUserId=%2$d",
								userCommentId, userPraiseUserId), "",
								SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title getCommentDetail
	 * @Description 根据评论id查询评论详情
	 * @param userCommentId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean getCommentDetail(Integer userCommentId)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The comment id forms the last path segment, so id 30 requests /tinyhouse/comments/30.
		SmallHouseJsonBean json = data.get(String.format(
				"/tinyhouse/comments/%1$d", userCommentId), "",
				SmallHouseJsonBean.class);
		return json;
	}

	// 开盘待通知
	public SmallHouseJsonBean notice(Integer estateId, Integer subscribeType,
			Integer userId, String mobilePhone, Integer receiveType)
					throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estateId", estateId);
		map.put("subscribeType", subscribeType);
		// Only userId is optional here; mobilePhone and receiveType are put even when null.
		if (userId != null) {
			map.put("userId", userId);
		}
		map.put("mobilePhone", mobilePhone);
		map.put("receiveType", receiveType);

		SmallHouseJsonBean json = data.doPostJson(
				"/tinyhouse/noticeConfig/submit", map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title favStatus
	 * @Description 查看用户是否收藏过该实体
	 * @param favoriteEntityType
	 * @param favoriteEntityId
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean favStatus(Integer favoriteEntityType,
			Integer favoriteEntityId) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Appending an empty string turns each Integer into its decimal text for this query-map
		// GET; a null becomes the string null.
		map.put("favoriteEntityType", favoriteEntityType + "");
		map.put("favoriteEntityId", favoriteEntityId + "");

		SmallHouseJsonBean json = data.get("/tinyhouse/favorites/status", map,
				"", SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * @Title uploadImage
	 * @Description 上传图片
	 * @param filetype
	 * @param file
	 * @return
	 * @throws HttpException
	 * @Return SmallHouseJsonBean
	 */
	public SmallHouseJsonBean uploadImage(Integer filetype, File file)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// intValue() unboxes before any request is made, so a null filetype throws
		// NullPointerException here; otherwise the value goes as text, so 3 becomes "3".
		map.put("filetype", filetype.intValue() + "");

		Map<String, File> filesMap = new HashMap<String, File>();
		// The file goes under the form field name file, and doPost sends it alongside the text
		// fields in map.
		filesMap.put("file", file);
		SmallHouseJsonBean json = data.doPost(
				"/tinyhouse/resources/upload/picture", "", filesMap, map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	public SmallHouseJsonBean estateHouseLayout(Integer estateId)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The id goes in the path with no body, so estateId 8 requests
		// /tinyhouse/estates/8/houseLayouts.
		SmallHouseJsonBean json = data.get(String.format(
				"/tinyhouse/estates/%1$d/houseLayouts", estateId), "",
				SmallHouseJsonBean.class);
		return json;
	}

	public SmallHouseJsonBean buildingLevel(Integer estateId)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// Same path scheme as estateHouseLayout, ending in building/level instead.
		SmallHouseJsonBean json = data.get(String.format(
				"/tinyhouse/estates/%1$d/building/level", estateId), "",
				SmallHouseJsonBean.class);
		return json;
	}

	public SmallHouseJsonBean building(Integer buildingId)
			throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// Keyed by buildingId rather than estateId, unlike the other path-based lookups here.
		SmallHouseJsonBean json = data.get(String.format(
				"/tinyhouse/buildings/%1$d/all", buildingId), "",
				SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * @Description: 获取贷款利率信息
	 * @return SmallHouseJsonBean
	 * @throws HttpException
	 */
		public SmallHouseJsonBean getLoanRate() throws HttpException {
			DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
			// The pattern has no format specifiers and no arguments, so String.format returns it
			// unchanged.
			SmallHouseJsonBean json = data.get(String.format(
					"/tinyhouse/loanRate/getLoanRate"), "",
					SmallHouseJsonBean.class);
			return json;
		}

	/**
	 * @Description: 获取楼盘近期历史价格
	 * @param estateId
	 * @param cityAreaId
	 * @return SmallHouseJsonBean
	 * @throws HttpException
	 */
		public SmallHouseJsonBean historyEstatePrice(Integer estateId,Integer cityAreaId) throws HttpException {
			DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
			Map<String, Object> map = new HashMap<String, Object>();
			// Both ids are sent as text query values, as in favStatus; a null id becomes the
			// string null.
			map.put("estateId", estateId + "");
			map.put("cityAreaId", cityAreaId + "");

			SmallHouseJsonBean json = data.get("/tinyhouse/estates/prices/getHistoricalPriceForApp", map,
					"", SmallHouseJsonBean.class);
			return json;
		}
}
