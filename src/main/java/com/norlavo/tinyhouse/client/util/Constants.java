/*
 * Holds the client's static constants, grouped as nested classes. It has relative endpoint names,
 * server result-code strings, base URLs, integer refresh-type flags, paths to bundled HTML pages,
 * and key names for stored login fields. Other classes read these directly. For example,
 * ImageLoaderImpl prefixes HTTPIMAGE.url to relative image paths.
 */
package com.norlavo.tinyhouse.client.util;

public class Constants {
	/**
	 * 接口地址
	 * 
	 */
	public final static class INETNT_URIS {
		public final static String LOGIN = "login";
		public final static String SMALLHOUSE = "smallhouse";
	}

	/**
	 * HTTP接口正确返回码
	 * 
	 * 
	 */
	public final static class HTTP_INFO {
		/**
		 * Result codes are strings and are compared as strings, so leading zeros matter.
		 */
		public final static String RIGHR_CODE = "00000";
		public final static String UNLOGIN_CODE = "00001";
		public final static String ERROR_DATA = "暂无数据";
        /**
         * Enum constants are single shared instances, so calling setCode changes the code seen by
         * every user of Right for the rest of the process.
         */
        public enum HTTP_CODE{
        	Right("0000");
        	private String code;
        	private HTTP_CODE(String code){this.code=code;};
        	public String getCode() {
				return code;
			}
			public void setCode(String code) {
				this.code = code;
			}
        }
	}

	/***
	 * HTTP图片基地址配置接口
	 * 
	 * 
	 */
	public final static class HTTPIMAGE {
		/**
		 * The base URL has no trailing slash and is joined by plain concatenation, so a relative
		 * path needs its own leading slash to become a separate path segment.
		 */
		public final static String url = "http://www.sample-host.example/resource";// 最后是不带/斜杠了

	}

	/***
	 * HTTP资源地址配置接口
	 * 
	 * 
	 */
	public final static class HTTPRESOURCE {
		public final static String url = "http://www.sample-host.example/resource";// 最后是不带/斜杠了

	}

	/**
	 * 领取房源、预约刷新 1：看房委托 2：领取房源
	 * 
	 * 
	 */
	public final static class Appoint {
		public final static int APPOINT_HOUSE = 1;// 看房委托
		public final static int APPOINT_Field = 2;// 单领取房源
	}

	/**
	 * 我的服务刷新 1：看房委托 2：领取房源
	 * 
	 * 
	 */
	public final static class Mine {
		public final static int MINE_APPOINT = 1;// 看房委托
		public final static int MINE_APPOINT_FIELD = 2;// 单领取房源
		public final static String headerimg = "smallhouse_face.jpg";  //我的头像 有头像用头像，没头像用小房小屋
		/**
		 * Declared as a boxed Integer, so comparisons with == against other Integer objects
		 * compare references, not values.
		 */
		public final static Integer APPID = 1;
	}

	/**
	 * 本地html页面的Url
	 * 
	 * 
	 */
	public final static class AssertUrl {
		public final static String FLOW = "file:///android_asset/html/dongxian.html";
		public final static String ACTIVESTATIC = "file:///android_asset/html/djfq.html";
		public final static String GAINRATE = "file:///android_asset/html/dfl.html";
		public final static String PUBLICPRIVATE = "file:///android_asset/html/gsfq.html";
		public final static String WETDRY = "file:///android_asset/html/gsfl.html";
		public final static String TRANSPARENT = "file:///android_asset/html/tongtou.html";
	}

	/**
	 * 键值
	 * 
	 * 
	 */
	public final static class Login {

		/**
		 * These are key names only; the credential values themselves are stored under these keys
		 * elsewhere.
		 */
		public static final String LOGIN_PASSWORD = "login_password";

		public static final String LOGIN_NAME = "login_name";

		public static final String LOGIN_TYPE = "login_type";

		public static final String LOGIN_PLATFORM_AVATAR = "platform_avatar_url";

		public static final String LOGIN_PLATFORM_NICKNAME = "platform_nickName";

		public static final String LOGIN_PLATFORM_ID = "platform_unique_id";
	}
}
