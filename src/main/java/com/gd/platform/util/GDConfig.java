/*
 * Shared constants for the SDK: layout reference sizes, login, binding and payment type codes,
 * request parameter and response field names, local database file names, and server endpoint URLs.
 * Each endpoint is a base host plus a path, and the concatenation runs once when the class is
 * first loaded, so assigning a new host afterwards leaves every endpoint built from the old one
 * unchanged. The static final primitives and strings are compile-time constants copied into the
 * classes that use them, so changing one needs those classes rebuilt, while the non-final strings
 * are read at run time.
 */
package com.gd.platform.util;

import android.os.Environment;

import java.io.File;

/**
 * 常用数据配置
 */
public class GDConfig {
	/**
	 * Reference sizes for layouts: a square window of 1020 by 1020 and a portrait screen of 1080
	 * by 1920.
	 */
	public static final float designWindowWidth = 1020f;
	public static final float designWindowHeight = 1020f;
	public static final float designWidth = 1080f;
	public static final float designHeight = 1920f;
	/**
	 * Resolved from external storage once at class load and ends with a separator, so a file name
	 * such as GD_MACHINE_CODE_FILE can be appended directly.
	 */
	public static String GAME_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "gamedreamer" + File.separator;
	public static String GD_MACHINE_CODE_FILE = "machine_code.file";
	public static final int REQUEST_CODE_ALERT = 901;
	public static final int GD_TRIAL_BINDING = 2;
	public static final int GD_LOGIN_BINDING = 1;
	/**
	 * Login type codes run 1 to 5; email and phone share their numbers with the binding codes
	 * below, but Facebook is 1 here and 5 there, so the two sets can't be swapped.
	 */
	public static final int GD_LOGIN_TYPE_FACEBOOK = 1;
	public static final int GD_LOGIN_TYPE_TRIAL = 2;
	public static final int GD_LOGIN_TYPE_EMAIL = 3;
	public static final int GD_LOGIN_TYPE_PHONE = 4;
	public static final int GD_LOGIN_TYPE_GOOGLE = 5;
	public static final int GD_BINDING_TYPE_EMAIL = 3;
	public static final int GD_BINDING_TYPE_PHONE = 4;
	public static final int GD_BINDING_TYPE_FACEBOOK = 5;
	public static final int GD_PAY_TIME = 20000;
	public static final String GD_PRO_ITEM_ID = "proItemid";
	/**
	 * Payment channel codes, numbered 0 to 3 with no gaps.
	 */
	public static final int GD_PAY_GP = 0;
	public static final int GD_PAY_WEB = 1;
	public static final int GD_PAY_MORE = 2;
	public static final int GD_PAY_TTZ = 3;
	/**
	 * The final key is inlined where used; LOGIN_KEY starts with the same text but can be
	 * reassigned at run time.
	 */
	public static final String GD_LOGIN_KEY = "YOUR_LOGIN_KEY";
	public static String LOGIN_KEY = "YOUR_LOGIN_KEY";
	/**
	 * GD_COMEFROM has the same text as GD_VALUE_ANDROID below.
	 */
	public static final String GD_COMEFROM = "android";
	public static final String TTZ_COMEFROM = "tiantianzuan";

	/**
	 * Selects which page the web view opens, passed as its "loadUrl" extra.
	 */
	public static final int GD_FROM_WEB_PRIVACY = 1;
	/**
	 * Values 2 to 5 continue the series started by GD_FROM_WEB_PRIVACY, one code per page.
	 */
	public static final int GD_FROM_WEB_SERVICE = 2;
	public static final int GD_FROM_WEB_RULES= 3;
	public static final int GD_FROM_WEB_CLAUSE= 4;
	public static final int GD_FROM_WEB_NOTICE= 5;

	/**
	 * Privacy, service terms and SURAT_CARA pages each come in four regional variants, labelled
	 * TW, EN, KR and TH.
	 */
	public static final String PRIVACY_TW = "https://www.game-portal.example/CH/privacy.html";
	public static final String PRIVACY_EN = "https://www.game-portal.example/EN/privacy.html";
	public static final String PRIVACY_KR = "https://www.game-portal.example/KR/privacy.html";
	public static final String PRIVACY_TH = "https://www.game-portal.example/TH/privacy.html";

	public static final String SERVICE_TERMS_TW = "https://www.game-portal.example/CH/serviceterms.html";
	public static final String SERVICE_TERMS_EN = "https://www.game-portal.example/EN/serviceterms.html";
	public static final String SERVICE_TERMS_KR = "https://www.game-portal.example/KR/serviceterms.html";
	public static final String SERVICE_TERMS_TH = "https://www.game-portal.example/TH/serviceterms.html";

	public static final String SURAT_CARA_TW = "https://www.game-portal.example/CH/suratcara.html";
	public static final String SURAT_CARA_EN = "https://www.game-portal.example/EN/suratcara.html";
	public static final String SURAT_CARA_KR = "";
	public static final String SURAT_CARA_TH = "https://www.game-portal.example/TH/suratcara.html";



	/**
	 * Values sent for platform and login origin fields.
	 */
	public static final String GD_VALUE_ANDROID = "android";

	public static final String GD_VALUE_FACEBOOK = "fb";
	public static final String GD_VALUE_GOOGLE = "g+";
	public static final String GD_VALUE_GAMEDREAMER = "gd";

	/**
	 * Request parameter names; the constant names can change freely, but the string values are
	 * what goes into each request.
	 */
	public static final String GD_PARAMS_COMEFROM = "comefrom";
	public static final String GD_PARAMS_USERNAME = "username";
	public static final String GD_PARAMS_PASSWORD = "password";
	public static final String GD_PARAMS_AREACODE = "areacode";
	public static final String GD_PARAMS_PHONE= "mobile";
	public static final String GD_PARAMS_FILE = "file";
	public static final String GD_PARAMS_EMAIL = "email";
	public static final String GD_PARAMS_FBID = "fbid";
	public static final String GD_PARAMS_GAMECODE = "gamecode";
	/**
	 * GD_PARAMS_SERVER_CODE further down holds the same "servercode" text.
	 */
	public static final String GD_PARAMS_SERVERCODE = "servercode";
	public static final String GD_PARAMS_SIGNATURE = "signature";

	public static final String GD_PARAMS_TIMESTAMP = "timestamp";
	public static final String GD_PARAMS_MARK = "mark";
	public static final String GD_PARAMS_SESSIONID = "sessionid";
	public static final String GD_PARAMS_TOKEN = "token";
	public static final String GD_PARAMS_USERID = "userId";
	public static final String GD_PARAMS_THIRDID = "thirdid";
	public static final String GD_PARAMS_QPID = "qpid";
	public static final String GD_PARAMS_STATUS = "status";
	public static final String GD_PARAMS_CODE = "code";
	/**
	 * GD_PARAMS_ROLE_ID below differs only in case ("roleid"), and string keys compare
	 * case-sensitively, so the two are not interchangeable.
	 */
	public static final String GD_PARAMS_ROLEID = "roleId";
	public static final String GD_PARAMS_SERVER_CODE = "servercode";
	public static final String GD_PARAMS_MAIL_CODE = "mailcode";

	public static final String GD_PARAMS_SMSCODE = "smscode";
	public static final String GD_PARAMS_TITLE = "title";
	public static final String GD_PARAMS_VERSION = "version";
	public static final String GD_PARAMS_MACHINEID = "machineid";
	public static final String GD_PARAMS_PLATFORM = "platform";
	public static final String GD_PARAMS_LANGUAGE = "language";

	/**
	 * File names for local databases, one per kind of stored record.
	 */
	public static final String GD_DB_NAME_LOGIN_RECORD = "login_record.db";
	public static final String GD_DB_PHONE_AREA = "phone_area_code.db";
	public static final String GD_DB_CS_QUESTION_TYPE = "cs_quesiton_type.db";
	public static final String GD_DB_SYSTEM_MESSAGE_RECORD = "system_message_record.db";
	public static final String GD_DB_LOGIN_BINDING_RECORD = "login_binding_record.db";
	public static final String GD_DB_USER_SERVER_RECORD = "user_server_record.db";

	/**
	 * Paging and other request field names; GD_PARAMS_TYPE shares its text with GD_VALUE_TYPE, one
	 * used for requests and one for responses.
	 */
	public static final String GD_PARAMS_PAGE_ID = "pageId";
	public static final String GD_PARAMS_PAGE_SIZE = "pageSize";
	public static final String GD_PARAMS_ID = "id";
	public static final String GD_PARAMS_CPU = "cpu";
	public static final String GD_PARAMS_CHANNEL = "channel";
	public static final String GD_PARAMS_RANDPWD = "randPwd";
	public static final String GD_PARAMS_VALIDCODE = "validCode";
	public static final String GD_PARAMS_OLDPWD = "oldPwd";
	public static final String GD_PARAMS_NEWPWD = "newPwd";
	public static final String GD_PARAMS_START_TIME = "startTime";
	public static final String GD_PARAMS_END_TIME = "endTime";
	public static final String GD_PARAMS_CONTENT = "content";
	public static final String GD_PARAMS_ADVID = "advertisingId";
	public static final String GD_PARAMS_ROLE_ID = "roleid";
	public static final String GD_PARAMS_ROLE_Name = "roleName";
	public static final String GD_PARAMS_SHOWNAME = "showname";
	public static final String GD_PARAMS_SHOWID = "showid";
	public static final String GD_PARAMS_SITECODE = "sitecode";
	public static final String GD_PARAMS_TTZ_ITEMID = "itemid";
	public static final String GD_PARAMS_TYPE = "type";


	/**
	 * 返回值
	 */
	public static final String GD_VALUE_CODE = "code";
	/**
	 * GD_VALUE_CODE and GD_VALUE_TYPE have the same text as GD_PARAMS_CODE and GD_PARAMS_TYPE.
	 */
	public static final String GD_VALUE_TYPE = "type";
	public static final String GD_VALUE_MESSAGE = "message";
	public static final String GD_VALUE_DATA = "data";
	public static final String GD_VALUE_USER = "user";
	public static final String GD_VALUE_USERNAME = "username";
	public static final String GD_VALUE_COUNT = "count";
	public static final String GD_VALUE_SERVER = "server";


	public static final boolean isShowLoginMore = false;
	/**
	 * Default host set, one host per service; every endpoint constant below is built from this
	 * set.
	 */
	public static String GD_XMUSER = "https://xmuser.game-platform.example";
	public static String GD_XMDATA = "https://xmdata.game-platform.example";
	public static String GD_XMCUSTOMER = "https://xmcustomer.game-platform.example";
	public static String GD_XMACTIVITY = "https://xmactivity.game-platform.example";
	public static String GD_XMPAY = "https://xmpay.game-platform.example";
	public static String GD_XMERRORLOG = "https://xmerrorlog.game-platform.example";
	public static String GD_XMLOG = "https://xmlog.game-platform.example";
	public static String GD_XMADV = "https://xmadv.game-platform.example";

	/**
	 * Alternative host set with the same eight services; no endpoint below is built from it, so
	 * using it means rebuilding the endpoint strings.
	 */
	public static String GD_XMUSER_TW = "https://twuser.game-platform.example";
	public static String GD_XMDATA_TW = "https://twdata.game-platform.example";
	public static String GD_XMCUSTOMER_TW = "https://twcustomer.game-platform.example";
	public static String GD_XMACTIVITY_TW = "https://twactivity.game-platform.example";
	public static String GD_XMPAY_TW = "https://twpay.game-platform.example";
	public static String GD_XMERRORLOG_TW = "https://twerrorlog.game-platform.example";
	public static String GD_XMLOG_TW = "https://twlog.game-platform.example";
	public static String GD_XMADV_TW = "https://twadv.game-platform.example";


	/**
	 * A third host set with the same eight services, likewise not referenced by the endpoints
	 * below.
	 */
	public static String GD_XMUSER_EFUNFUN = "http://xmt-user.test-platform.example";
	public static String GD_XMDATA_EFUNFUN = "http://xmt-data.test-platform.example";
	public static String GD_XMCUSTOMER_EFUNFUN = "http://xmt-customer.test-platform.example";
	public static String GD_XMACTIVITY_EFUNFUN = "http://xmt-activity.test-platform.example";
	public static String GD_XMPAY_EFUNFUN = "http://xmt-pay.test-platform.example";
	public static String GD_XMERRORLOG_EFUNFUN = "http://xmt-errorlog.test-platform.example";
	public static String GD_XMLOG_EFUNFUN = "http://xmt-log.test-platform.example";
	public static String GD_XMADV_EFUNFUN = "http://xmt-adv.test-platform.example";//adv

	/**
	 * User-service endpoints for login, password reset and account binding.
	 */
	public static String GD_LOGIN_FREE = GD_XMUSER + "/user/freeLogin";
	public static String GD_LOGIN_TRIAL = GD_XMUSER + "/user/tourLogin";
	public static String GD_LOGIN_THIRD = GD_XMUSER + "/user/tpLogin";
	public static String GD_LOGIN_MEMBER = GD_XMUSER + "/user/phEmailLogin";
	public static String GD_FORGET_SEND_EMAIL = GD_XMUSER + "/user/forgetPwdMail";
	public static String GD_FORGET_PASSWORD = GD_XMUSER + "/user/forgotPwd";
	public static String GD_LOGIN_BINDING_EMAIL = GD_XMUSER + "/user/emailBind";
	public static String GD_LOGIN_BINDING_PHONE = GD_XMUSER + "/user/mobileBind";
	public static String GD_LOGIN_BINDING_FACEBOOK = GD_XMUSER + "/user/tourBindFB";
	public static String GD_CHECK_UID = GD_XMUSER + "/user/checkTouristPwd";

	/**
	 * Endpoints split between data and customer services: question types come from the data host,
	 * questions and answers from the customer host.
	 */
	public static String GD_FIND_UID_BINDING_EMAIL = GD_XMUSER + "/user/forgotNEmailBind";
	public static String GD_FIND_UID_BINDING_MOBILE = GD_XMUSER + "/user/forgotNMobileBind";
	public static String GET_QUESTION_TYPE_LIST = GD_XMDATA + "/enum/getCustomerType";
	public static String GET_QUESTION_LIST = GD_XMCUSTOMER + "/gameQuestion/question/list";
	public static String SEND_QUESTION = GD_XMCUSTOMER + "/gameQuestion/question/save";
	public static String GET_QA_LIST = GD_XMCUSTOMER + "/gameQuestion/answer/list";
	public static String CS_SCORE = GD_XMCUSTOMER + "/gameQuestion/question/mark";
	public static String CS_SAVE = GD_XMCUSTOMER + "/gameQuestion/answer/save";
	public static String GET_SERVICE_LIST = GD_XMDATA + "/server/get/server/list";
	public static String APPOIT_SERVER = GD_XMDATA + "/server/get/appoint/server";


	/**
	 * Server, store, message, gift and item endpoints mix the data and activity hosts, so each
	 * line's host has to be checked when moving a service.
	 */
	public static String SAVE_SERVER = GD_XMDATA + "/server/setNearestServer";
	public static String GET_STORES = GD_XMDATA + "/data/getStoreList";
	public static String GD_SYSTEM_MESSAGE = GD_XMDATA + "/data/getGameMessage";
	public static String GD_GAME_GIFT_LIST = GD_XMACTIVITY + "/active/getGamePackage";
	public static String GD_CHECK_SERVER = GD_XMDATA + "/server/check";
	public static String GD_GET_GAME_GIFT = GD_XMACTIVITY + "/active/getGamePackageNum";
	public static String GD_RESET_PASSWORD = GD_XMUSER + "/user/changePwd";
	public static String GD_GET_PHONE_AREA = GD_XMDATA  + "/enum/getPhoneArea";
	public static String GD_GET_PAY_LIST = GD_XMDATA + "/payChannel/getGamePayChannel";
	public static String GD_GET_ITEM_LIST = GD_XMDATA + "/item/get/itemList";
	/**
	 * Google Play order and payment endpoints on the pay host; GD_PAY_MISS is the "pay4miss"
	 * variant of the pay path.
	 */
	public static String GD_GET_ORDER = GD_XMPAY + "/google/order";

	public static String GD_PAY = GD_XMPAY + "/google/pay";
	public static String GD_PAY_MISS = GD_XMPAY + "/google/pay4miss";

	/**
	 * Same path and host as GD_LOGIN_TRIAL; the error and event log endpoints use their own hosts.
	 */
	public static String TEST_TOUR_LOGIN_URL = GD_XMUSER + "/user/tourLogin";
	public static String ERR_LOG_URL = GD_XMERRORLOG + "/errorlog/sdk";
	public static String EVENT_LOG_URL = GD_XMLOG + "/log/db";

	/**
	 * Channel labels; GD_ANDROID holds "GD", not "android".
	 */
	public static final String GD_ANDROID = "GD";
	public static final String GD_ANDROID_GP = "Google";

	/**
	 * SMS and mail verification endpoints on the user host; GD_ADV_START is the one endpoint on
	 * the advertising host.
	 */
	public static String GD_FORGET_SMS = GD_XMUSER + "/user/forgetPwdSMS";
	public static String GD_BIND_SMS = GD_XMUSER + "/user/userBindSMS";
	public static String GD_BIND_VALID_SMS = GD_XMUSER + "/user/validsms";
	public static String GD_VALID_EMAIL = GD_XMUSER + "/user/validmail";
	public static String GD_ADV_START = GD_XMADV + "/adv/openApps";

	/**
	 * TTZ order, pay and pay4miss endpoints mirror the three Google Play ones on the same pay
	 * host.
	 */
	public static String GD_TTZ_ORDER = GD_XMPAY + "/ttz/order";
	public static String GD_TTZ_PAY = GD_XMPAY + "/ttz/pay";
	public static String GD_TTZ_PAY4MISS = GD_XMPAY + "/ttz/pay4miss";

	/**
	 * Fixed prefix ending in "?", so query text appended to it forms the share link directly.
	 */
	public static final String LINE_SHARE_URL = "http://line.naver.jp/R/msg/text/?";
}
