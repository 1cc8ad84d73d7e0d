/*
 * Client-side calls to the tinyhouse server for the discovery feed, questionnaire answers,
 * review-reward topics, evaluation activities and poll activities. Each method builds a request
 * path, fills a fresh parameter map and makes a new DataLoader. It then either issues a GET or
 * posts the map as JSON, and returns the response parsed into a SmallHouseJsonBean. No state is
 * kept between calls, so the methods can be invoked in any order, and an HttpException from the
 * loader reaches the caller. Only the discovery and evaluation-activity lookups pass a named cache
 * key; the rest pass an empty one.
 */
package com.norlavo.tinyhouse.client.ui.found.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields; each method creates its own map and loader, so an instance carries nothing
 * from one request to the next.
 */
public class FoundSvcImpl {
  public SmallHouseJsonBean getFounds() throws HttpException {
    String actionClass = "/tinyhouse/discovery";
    HashMap<String, Object> map = new HashMap<String, Object>();
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // The empty map sends no parameters; foundsCache is handed to the loader as the cache key for
    // this response.
    SmallHouseJsonBean json = data.get(actionClass, map, "foundsCache", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 提交答卷
   * @param userQuestionAnswers
   * @throws HttpException
   */
  public SmallHouseJsonBean submitAnswers(List<UserQuestionAnswer> userQuestionAnswers)
      throws HttpException {
    String actionClass = "/tinyhouse/qa/submit";
    HashMap<String, Object> map = new HashMap<String, Object>();
    // The whole answer list goes under the single key qaList, so it travels as one entry of the
    // posted body rather than as separate parameters.
    map.put("qaList", userQuestionAnswers);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 答卷查询
   * @throws HttpException
   */
  public SmallHouseJsonBean getAnswers() throws HttpException {
    String actionClass = "/tinyhouse/qa";
    HashMap<String, Object> map = new HashMap<String, Object>();
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // Pairs with submitAnswers: this GET sends an empty map, while the POST carries the list under
    // qaList.
    SmallHouseJsonBean json = data.get(actionClass, map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 点评有奖获取话题信息
   * @param cityAreaId 城市区域ID
   */
  @Deprecated
  public SmallHouseJsonBean getfullInfoTopics(Integer cityAreaId) throws HttpException {
    String actionClass = "/tinyhouse/fullInfoTopics/activity/%1$d";
    HashMap<String, Object> map = new HashMap<String, Object>();
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // String.format fills %1$d with the area id, so 12 gives
    // /tinyhouse/fullInfoTopics/activity/12; a null id is formatted as the text null rather than
    // throwing.
    SmallHouseJsonBean json =
        data.get(String.format(actionClass, cityAreaId), map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 获取点评活动信息
   * @param cityAreaId 城市区域ID
   * @param isHomeDisplay 是否首页展示
   * @throws HttpException
   */
  public SmallHouseJsonBean getEvaluationActivity(Integer cityAreaId, Integer isHomeDisplay)
      throws HttpException {
    String actionClass = "/tinyhouse/activity/evaluation/%1$d/%2$d";
    HashMap<String, Object> map = new HashMap<String, Object>();
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // Both ids fill the path in order, so area 3 with isHomeDisplay 1 gives
    // /tinyhouse/activity/evaluation/3/1; the result is tied to the evaluationActivityCache key.
    SmallHouseJsonBean json =
        data.get(String.format(actionClass, cityAreaId, isHomeDisplay), map, "evaluationActivityCache", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 点评有奖获取投票话题活动
   * @param cityAreaId 城市区域ID
   * @param visitMac 访问设备标识
   */
  @Deprecated
  public SmallHouseJsonBean getfullInfoActivity(Integer cityAreaId, String visitMac)
      throws HttpException {
    String actionClass = "/tinyhouse/pollTopics/activity/%1$d";
    HashMap<String, Object> map = new HashMap<String, Object>();
    // The device identifier travels as a request parameter, not in the path, and it is put into
    // the map even when null.
    map.put("visitMac", visitMac);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    SmallHouseJsonBean json =
        data.get(String.format(actionClass, cityAreaId), map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   *
   * 保存用户选择的问卷投票选项ID以及问卷活动ID
   * @param pollTopicEstateRefId
   * @param pollTopicId 点评有奖问题主键
   * @param visitMac 访问设备标识
   */
  @Deprecated
  public SmallHouseJsonBean savefullInfo(Integer pollTopicEstateRefId, String visitMac,
      Integer pollTopicId) throws HttpException {
    String actionClass = "/tinyhouse/pollTopics/poll/save";
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("pollTopicEstateRefId", pollTopicEstateRefId);
    map.put("pollTopicId", pollTopicId);
    map.put("visitMac", visitMac);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // All three values are posted together in one JSON body; null ids are put into the map as they
    // are rather than skipped.
    SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 点评有奖填写期望楼盘
   * @param pollTopicId 问卷活动主键ID
   * @param expectEstateName 问卷期望楼盘名称
   * @param estateId 用户所选楼盘主键
   */
  @Deprecated
  public SmallHouseJsonBean savefullInfoEstate(Integer pollTopicId, String expectEstateName,
      Integer estateId) throws HttpException {
    String actionClass = "/tinyhouse/pollTopics/estate/expect/save";
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("pollTopicId", pollTopicId);
    map.put("expectEstateName", expectEstateName);
    map.put("estateId", estateId);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 获取点评有奖参与用户经纬度范围内的楼盘信息
   * @param cityAreaId 城市区域ID
   * @param centerLongitude 中心经度
   * @param centerLatitude 中心纬度
   */
  @Deprecated
  public SmallHouseJsonBean getFullInfoEstates(Integer cityAreaId, BigDecimal centerLongitude,
      BigDecimal centerLatitude) throws HttpException {
    String actionClass = "/tinyhouse/fullInfoTopics/%1$d";
    HashMap<String, Object> map = new HashMap<String, Object>();
    // Coordinates are sent only as a pair; if either is null, neither is added, and the request
    // then carries only the area id in its path.
    if (centerLongitude != null && centerLatitude != null) {
      // Each BigDecimal is narrowed to double and then concatenated into a string, so 121.4737 is
      // sent as "121.4737"; digits beyond double precision are lost.
      map.put("centerLongitude", "" + centerLongitude.doubleValue());
      map.put("centerLatitude", "" + centerLatitude.doubleValue());
    }
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    SmallHouseJsonBean json =
        data.get(String.format(actionClass, cityAreaId), map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 获取问卷投票活动
   * @param cityAreaId 城市区域ID
   * @param visitMac 访问设备标识
   */
  public SmallHouseJsonBean getPollActivity(Integer cityAreaId, String visitMac)
      throws HttpException {
    String actionClass = "/tinyhouse/activity/poll/%1$d";
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("visitMac", visitMac);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // Same GET shape as getfullInfoActivity but under /activity/poll, so area 5 gives
    // /tinyhouse/activity/poll/5, with visitMac as a request parameter.
    SmallHouseJsonBean json =
        data.get(String.format(actionClass, cityAreaId), map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   *
   * 保存用户选择的问卷投票选项ID以及问卷活动ID
   * @param pollSuggestionId 问卷建议主键ID
   * @param pollActivityId 问卷活动主键ID
   * @param visitMac 访问设备标识
   */
  public SmallHouseJsonBean savePoll(Integer pollSuggestionId, String visitMac, Integer pollActivityId)
      throws HttpException {
    String actionClass = "/tinyhouse/activity/poll/save";
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("pollSuggestionId", pollSuggestionId);
    map.put("pollActivityId", pollActivityId);
    map.put("visitMac", visitMac);
    DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
    // Posts the chosen suggestion id with its activity id and device identifier; the response bean
    // is returned without any check of its content.
    SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
    return json;
  }

  /**
   * 问卷活动填写自定义建议
   * @param pollActivityId 问卷活动主键
   * @param otherSuggestion 用户自定义建议
   */
  public SmallHouseJsonBean saveOtherSuggestion(Integer pollActivityId, String otherSuggestion)
        throws HttpException {
      String actionClass = "/tinyhouse/activity/poll/custom";
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("pollActivityId", pollActivityId);
      map.put("otherSuggestion", otherSuggestion);
      DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
      // The free-text suggestion and its activity id are posted together; unlike savePoll, no
      // device identifier is sent.
      SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
      return json;
  }
}
