/*
 * Wraps each account-related server call (SMS captcha request and check, registration lookup,
 * registration, password login, search-history binding and third-party login) in one method. Each
 * method builds a path under /tinyhouse, fills a parameter map (or, for search history, a JSON
 * string) and hands both to a fresh DataLoader, returning the reply parsed as SmallHouseJsonBean.
 * Only getCode uses get; the rest use doPostJson. Nothing is kept between calls, and any
 * HttpException goes straight to the caller.
 */
package com.norlavo.tinyhouse.client.ui.login.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchServerInfo;

import java.util.HashMap;
import java.util.List;

public class LoginSvcImpl {

	/**
	 * 获取验证码
	 * 
	 * @param mobilePhone
	 * @throws HttpException
	 */
	public SmallHouseJsonBean getCode(String mobilePhone) throws HttpException {
		String actionClass = "/tinyhouse/sms/captcha";
		HashMap<String, String> map = new HashMap<String, String>();
		// The map is left empty because the number travels in the path: for mobilePhone "123" the
		// request goes to "/tinyhouse/sms/captcha/123".
		actionClass = actionClass + "/" + mobilePhone;
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The empty map and empty string are still passed, so the get call has the same argument
		// shape as the doPostJson calls below.
		SmallHouseJsonBean json = data.get(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * 验证码验证
	 * 
	 * @param mobilePhon
	 * @param smsCaptcha
	 * @throws HttpException
	 */
	public SmallHouseJsonBean vertifyCode(String mobilePhon, String smsCaptcha)
			throws HttpException {
		String actionClass = "/tinyhouse/sms/captcha/verify";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhon);
		map.put("smsCaptcha", smsCaptcha);
		// The type is hard-wired to "register", so every check made through this method is sent as
		// the registration kind.
		map.put("type", "register");
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * 验证是否注册
	 * 
	 * @param mobilePhone
	 * @throws HttpException
	 */
	public SmallHouseJsonBean hasRegist(String mobilePhone)
			throws HttpException {
		String actionClass = "/tinyhouse/users/verify/existence";
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the phone number is sent; the answer comes back inside the returned bean.
		map.put("mobilePhone", mobilePhone);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;
	}

	/**
	 * 注册
	 * 
	 * @param mobilePhone
	 * @param password
	 * @param smsCaptcha
	 * @throws HttpException
	 */
	public SmallHouseJsonBean register(String mobilePhone, String password,
			String smsCaptcha) throws HttpException {
		String actionClass = "/tinyhouse/users/register";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("password", password);
		// The captcha goes along with the password, so the user must have received a code through
		// getCode first.
		map.put("smsCaptcha", smsCaptcha);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;

	}

	/**
	 * 系统登录
	 * 
	 * @param mobilePhone
	 * @param password
	 * @throws HttpException
	 */
	public SmallHouseJsonBean login(String mobilePhone, String password)
			throws HttpException {
		String actionClass = "/tinyhouse/users/login";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("password", password);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * 保存用户名成功后的相关查询信息
	 * @param list
	 */
	public SmallHouseJsonBean saveSearchHis(List<SearchServerInfo> list)
			throws HttpException {
		String actionClass = "/tinyhouse/search/keyword/binding";
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// Unlike the other posts, no map is built; fastjson serializes the whole list into a JSON
		// array string, which is passed where the others pass their map.
		return data.doPostJson(actionClass, JSON.toJSONString(list),
				"", SmallHouseJsonBean.class);

	}
	
	
	/**
	 * 第三方登录
	 * @param platformUniqueId
	 * @param platformNickName
	 * @param platformAvatarUrl
	 * @param platformType
	 */
	public SmallHouseJsonBean platormLogin(String platformUniqueId, String platformNickName, String platformAvatarUrl, Integer platformType)
			throws HttpException {
		String actionClass = "/tinyhouse/users/use/platform/login";
		// The map is typed Object so that platformType goes in as an Integer instead of being
		// turned into a string.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("platformUniqueId", platformUniqueId);
		map.put("platformNickName", platformNickName);
		map.put("platformAvatarUrl", platformAvatarUrl);
		map.put("platformType", platformType);
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson(actionClass, map, "",
				SmallHouseJsonBean.class);
		return json;
	}
}
