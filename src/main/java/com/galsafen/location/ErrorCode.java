package com.galsafen.location;

public class ErrorCode {
	
	/*
	 * 公共的错误
	 */
	
	/**
	 * 上下文为空的错误代码
	 */
	public static final int ERROR_CONTEXT_NULL = 10000;

	/*
	* WIFI定位库错误
	* */

	/**
	 * WIFI  -  服务链接断开
	 */
	public static final int WIFI_ERROR_SERVICE_DISCONNECTED =  10001;
	/**
	 * WIFI  -  WIFI信息为空
	 */
	public static final int WIFI_ERROR_WIFI_INFO_NULL =  10002;
	/**
	 * WIFI  -  远程服务异常
	 */
	public static final int WIFI_ERROR_REMOTE_EXCEPTION =  10003;
	/**
	 * WIFI  -  JSON异常
	 */
	public static final int WIFI_ERROR_JSON_SYNTAX_EXCEPTION =  10004;
	/**
	 * WIFI  -  授权异常
	 */
	public static final int WIFI_ERROR_AUTHORIZATION_EXCEPTION =  10005;
	/**
	 * WIFI  -  数组为空
	 */
	public static final int WIFI_ERROR_LIST_EMPTY =  10006;
	/**
	 * WIFI  -  其它异常
	 */
	public static final int WIFI_ERROR_OTHER_EXCEPTION =  10007;




	/**
	 * 定位库错误
	 */

	/**
	 * 定位  -  不支持的编码
	 */
	public static final int LOCATION_ERROR_UNSUPPORTED_ENCODING_EXCEPTION = 10008;
	/**
	 * 定位  -  HTTP异常
	 */
	public static final int LOCATION_ERROR_HTTP_GET_EXCEPTION = 10009;
	/**
	 * 定位  -  JSON异常
	 */
	public static final int LOCATION_ERROR_JSON_SYNTAX_EXCEPTION = 10010;
	/**
	 * 定位  -  TF信息错误
	 */
	public static final int LOCATION_ERROR_TF_NULL = 10011;
	/**
	 * 定位  -  APP密钥错误
	 */
	public static final int LOCATION_ERROR_APP_KEY_NULL = 10012;
	/**
	 * 定位  -  APP TOKEN错误
	 */
	public static final int LOCATION_ERROR_APP_TOKEN_NULL = 10013;
	/**
	 * 定位  -  APP LOCATION TOKEN错误
	 */
	public static final int LOCATION_ERROR_APP_LOCATION_TOKEN_NULL = 10014;
}
