/*
 * Wraps the account-settings HTTP endpoints: each method builds a fresh parameter map and a fresh
 * DataLoader, sends one request to a fixed relative path and returns the response parsed as
 * SmallHouseJsonBean. No state is kept between calls, so the methods can be called in any order,
 * and any HttpException from the loader goes straight to the caller. Most calls post their map
 * with doPostJson. The avatar and picture uploads use doPost with a separate file map, and the
 * service-number and version lookups use get.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingSvcImpl {
	
	/**
	 * The logout post carries an empty parameter map, and the parsed bean is returned without
	 * checking its contents.
	 */
	public SmallHouseJsonBean loginOut() throws HttpException {
		String url = "/tinyhouse/users/logout";
		Map<String, String> map = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * Puts imgFile in the file map under the key "avatar" and sends it with an empty
	 * text-parameter map to the avatar-update path.
	 */
	public SmallHouseJsonBean changeUserHeaderImg(String mobilePhone,File imgFile) throws HttpException {
		String url = "/tinyhouse/users/avatar/update";
		Map<String, String> map = new HashMap<String, String>();
		Map<String, File> files = new HashMap();
		files.put("avatar", imgFile);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPost(url, "", files, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * Posts one picture under the file key "file" together with a "filetype" value. fileType must
	 * be non-null, because intValue() is called on it and would throw a NullPointerException
	 * before any request is sent.
	 */
	public SmallHouseJsonBean avatarUpload(Integer fileType,Integer userId,File fromObject) throws HttpException {
		String actionClass = "/tinyhouse/resources/upload/picture";
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();
		// The type is stored as text, so fileType 2 becomes "2".
		map.put("filetype", String.valueOf(fileType.intValue()));
		Map<String, File> filesMap = new HashMap<String, File>();
		filesMap.put("file", fromObject);
		SmallHouseJsonBean json = data.doPost(actionClass,"", filesMap, map, "", SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * Sends only the given picture URL as "avatarUrl", so this call uploads no file.
	 */
	public SmallHouseJsonBean modifyAvatar(String allPicUrl) throws HttpException {
		String url = "/tinyhouse/users/avatar/modify";
		Map<String, String> map = new HashMap<String, String>();
		map.put("avatarUrl", allPicUrl);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * method describe：用户意见反馈
	 * return type：SmallHouseJsonBean
	 * @param feedbackContent 反馈内容
	 * @param feedBackContactMethod 反馈联系方式
	 * @return
	 * @throws HttpException
	 */
	public SmallHouseJsonBean feedBack(String feedbackContent,String feedBackContactMethod) throws HttpException {
		// Both values are posted as given. A null argument is kept as a null map value, since
		// HashMap accepts nulls.
		String url = "/tinyhouse/feedbacks/save";
		Map<String, String> map = new HashMap<String, String>();
		map.put("feedbackContent", feedbackContent);
		map.put("feedBackContactMethod", feedBackContactMethod);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	public SmallHouseJsonBean updateMobile(String mobilePhone,String newMobilePhone,String smsCaptcha) throws HttpException {
		String url = "/tinyhouse/users/mobilePhone/update";
		Map<String, String> map = new HashMap<String, String>();
		map.put("newMobilePhone", newMobilePhone);
		map.put("smsCaptcha", smsCaptcha);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	public SmallHouseJsonBean bindingMobile(String mobilePhone,String smsCaptcha,String password) throws HttpException {
		String url = "/tinyhouse/users/mobilePhone/binding";
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("smsCaptcha", smsCaptcha);
		map.put("password", password);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * Reads the customer-service configuration with a GET and an empty parameter map, so the
	 * request adds no query values.
	 */
	public SmallHouseJsonBean getServiceNo() throws HttpException{
		String url = "/tinyhouse/customerService/config";
		Map<String, String> map = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.get(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * method describe：修改用户密码
	 * return type：SmallHouseJsonBean
	 * @param mobilePhone 手机号
	 * @param oldPassword 原始密码
	 * @param newPassword 新密码
	 * @return
	 * @throws HttpException
	 */
	public SmallHouseJsonBean updatePassword(String mobilePhone,String oldPassword,String newPassword) throws HttpException {
		// Only the old and new passwords go into the posted map.
		String url = "/tinyhouse/users/password/update";
		Map<String, String> map = new HashMap<String, String>();
		map.put("oldPassword", oldPassword);
		map.put("newPassword", newPassword);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * method describe：用户修改昵称
	 * return type：SmallHouseJsonBean
	 * @param mobilePhone 手机号
	 * @param nickName 用户昵称
	 * @return
	 * @throws HttpException
	 */
	public SmallHouseJsonBean updateNiceName(String mobilePhone,String nickName) throws HttpException {
		String url = "/tinyhouse/users/nickname/update";
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickName", nickName);
		map.put("mobilePhone", mobilePhone);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(url, map, "",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * method describe：检查应用版本
	 * return type：SmallHouseJsonBean
	 * @param appId 应用ID
	 * @return
	 * @throws HttpException
	 */
	public SmallHouseJsonBean updateVersion(Integer appId) throws HttpException{
		// url stays empty and json stays null unless appId is given. A null appId therefore
		// returns null without any request, and callers must handle a null result.
		String url = "";
		Map<String, String> map = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = null;
		if(appId!=null){
			// %1$s inserts appId as a string, so appId 7 gives "/tinyhouse/app/7/version".
			url = String.format("/tinyhouse/app/%1$s/version", appId);
			json = data.get(url, map, "",SmallHouseJsonBean.class);
		}
		return json;
	}
	
	
	/**
	 * Posts the phone, the captcha and a type string to the captcha-verify path, passing the type
	 * through unchanged.
	 */
	public SmallHouseJsonBean vertifyCode(String mobilePhon,String smsCaptcha,String type) throws HttpException {
		String actionClass = "/tinyhouse/sms/captcha/verify";
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhon);
		map.put("smsCaptcha", smsCaptcha);
		map.put("type", type);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * Unlike updatePassword, no old password is sent; a token from the caller is posted instead,
	 * with the phone and the new password.
	 */
	public SmallHouseJsonBean resetPassword(String mobilePhon,String token,String newPassword) throws HttpException {
		String actionClass = "/tinyhouse/users/password/reset";
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhon);
		map.put("token", token);
		map.put("newPassword", newPassword);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "", SmallHouseJsonBean.class);
		return json;
	}
	
	

}
