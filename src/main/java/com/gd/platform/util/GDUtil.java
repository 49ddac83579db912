/*
 * Static helpers shared by the SDK's screens: locale switching, login-type icons, JSON and Base64
 * conversion, soft-keyboard hiding, legal-page links chosen by language, a map of device and build
 * details, and selection of server endpoints. setUrlType rewrites the statically imported GDConfig
 * endpoint fields from base addresses picked by the stored URL type. getADUrl, getErrorLogUrl and
 * getLogUrl rebuild their one address from that same stored type on each call. The JSON helpers
 * serialize through fastjson, and toExtraJson(key, obj) builds the payload GDLoginGetServer puts
 * into the server-list intent.
 */
package com.gd.platform.util;

import static com.gd.platform.util.GDConfig.*;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.GDLib;
import com.gd.utils.ResLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GDUtil {
	
	/**
	 * Mutates the Configuration held by the resources and pushes it back with updateConfiguration;
	 * the display metrics are passed unchanged, so only the locale differs afterwards.
	 */
	public static void setLanguage(Resources resources, Locale locale) {
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * Sets the resources' locale to the game's language, e.g. "zh_TW" gives zh-TW.
	 */
	public static void setLanguage(Context context, Resources resources) {
		// Only the first two parts of the split are used: "en" gives Locale("en"), and "pt_BR_x"
		// gives Locale("pt", "BR").
		String[] language = GDAppInfo.getInstance().getLanguage(context).split("_");
		setLanguage(resources, language.length > 1 ? new Locale(language[0], language[1]) : new Locale(language[0]));
	}

	/**
	 * Switches on the GDConfig login-type constants; each case loads a drawable by resource name
	 * through ResLoader, except trial, which gets a bitmap from GDBitmap.
	 */
	public static void setLoginTypeIcon(int loginType, ImageView loginTypeView) {
		switch (loginType) {
		// Email and phone share one icon; any other type leaves the view unchanged.
		case GD_LOGIN_TYPE_FACEBOOK:// 1 facebook 2 试玩 3/4 gamedreamer 5 google
			loginTypeView.setImageDrawable(ResLoader.getDrawable(loginTypeView.getContext(), "gd_login_type_facebook"));
			break;
		case GD_LOGIN_TYPE_TRIAL:
			loginTypeView.setImageBitmap(GDBitmap.getTrialBitmap(loginTypeView.getContext()));
			break;
		case GD_LOGIN_TYPE_EMAIL:
			loginTypeView.setImageDrawable(ResLoader.getDrawable(loginTypeView.getContext(), "gd_login_type_gamedreamer"));
			break;
		case GD_LOGIN_TYPE_PHONE:
			loginTypeView.setImageDrawable(ResLoader.getDrawable(loginTypeView.getContext(), "gd_login_type_gamedreamer"));
			break;
		case GD_LOGIN_TYPE_GOOGLE:
			loginTypeView.setImageDrawable(ResLoader.getDrawable(loginTypeView.getContext(), "gd_login_type_google"));
			break;
		}
	}



	/**
	 * Each object is keyed by its lower-cased simple class name, so a User becomes "user"; two
	 * arguments of the same class share a key and the later one wins. Every argument must be
	 * non-null because getClass() is called on each.
	 */
	@SuppressWarnings("unchecked")
	public static String toJson(Object... objects) {
		Map map = new HashMap();
		for (Object o : objects) {
			map.put(o.getClass().getSimpleName().toLowerCase(), o);
		}
		// JSON.toJSON turns the map into a fastjson JSON object whose toString() is the JSON text.
		return JSON.toJSON(map).toString();
	}

	public static String toExtraJson(Object obj) {
		// Serializes the object itself, with no wrapping key.
		return JSON.toJSON(obj).toString();
	}

	@SuppressWarnings("unchecked")
	public static String toExtraJson(String key, Object obj) {
		// Wraps obj under the given key, so ("user", u) gives {"user": {...}} holding u's
		// serialized fields.
		Map map = new HashMap();
		map.put(key, obj);
		return JSON.toJSON(map).toString();
	}
	
	public static String toExtraJsonWithEnumToString(Object obj) {
		// WriteEnumUsingToString writes enum fields with their toString() value instead of
		// fastjson's default enum form.
		return JSON.toJSONString(obj, SerializerFeature.WriteEnumUsingToString);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard is hidden
		// however it was shown; the window is found through the view's token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static String base64Encode(String text) {
		// Bytes come from the platform default charset, and Base64.DEFAULT wraps long output and
		// ends it with a newline, so the result is not a single-line token.
		return new String(Base64.encode(text.getBytes(), Base64.DEFAULT));
	}

	public static String base64Decode(String text) {
		// Reverses base64Encode, accepting line-wrapped input and building the string with the
		// default charset.
		return new String(Base64.decode(text.getBytes(), Base64.DEFAULT));
	}

    public static String getPrivacy(String language){
        String base;
        // Matching is case-insensitive against full tags such as "zh_HK"; any tag not listed,
        // including a bare "zh", falls to the EN folder. The argument must be non-null.
        if (language.equalsIgnoreCase("zh_CN") || language.equalsIgnoreCase("zh_TW") || language.equalsIgnoreCase("zh_HK")) {
            base = "https://www.sdk-portal.example/CH/";
        } else if (language.equalsIgnoreCase("th_TH")) {
            base = "https://www.sdk-portal.example/TH/";
        } else if (language.equalsIgnoreCase("ko_KR")) {
            base = "https://www.sdk-portal.example/KR/";
        }else {
            base = "https://www.sdk-portal.example/EN/";
        }
        return base+"privacy.html";
    }

    public static String getServiceterms(String language){
        String base;
        // Same language-to-folder choice as getPrivacy, pointing at the service-terms page.
        if (language.equalsIgnoreCase("zh_CN") || language.equalsIgnoreCase("zh_TW") || language.equalsIgnoreCase("zh_HK")) {
            base = "https://www.sdk-portal.example/CH/";
        } else if (language.equalsIgnoreCase("th_TH")) {
            base = "https://www.sdk-portal.example/TH/";
        } else if (language.equalsIgnoreCase("ko_KR")) {
            base = "https://www.sdk-portal.example/KR/";
        }else {
            base = "https://www.sdk-portal.example/EN/";
        }
        return base+"serviceterms.html";
    }

    public static String getSuratcara(String language){
        String base;
        if (language.equalsIgnoreCase("zh_CN") || language.equalsIgnoreCase("zh_TW") || language.equalsIgnoreCase("zh_HK")) {
            base = "https://www.sdk-portal.example/CH/";
        } else if (language.equalsIgnoreCase("th_TH")) {
            base = "https://www.sdk-portal.example/TH/";
        } else if (language.equalsIgnoreCase("ko_KR")) {
                // Unlike the other two link helpers, "ko_KR" returns an empty string here instead
                // of a page address.
                return "";
        }else {
            base = "https://www.sdk-portal.example/EN/";
        }
        return base+"suratcara.html";
    }

	public static Map<String, String> getAndroidEmulatorData(Context context) {
		// Always returns exactly four entries: serial, IMEI, network operator name and build
		// details. Each null value from the system is replaced by an empty string, so the map
		// never holds null.
		Map<String, String> map = new HashMap<String, String>();
		String serial = android.os.Build.SERIAL;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String androidIMEI = telephonyManager.getDeviceId();
		String networkOperatorName = telephonyManager.getNetworkOperatorName();

		StringBuilder androidBuildDetails = new StringBuilder();
		androidBuildDetails.append(Build.FINGERPRINT).append(" , ");
		androidBuildDetails.append(Build.DEVICE).append(" , ");
		androidBuildDetails.append(Build.MODEL).append(" , ");
		androidBuildDetails.append(Build.BRAND).append(" , ");
		androidBuildDetails.append(Build.PRODUCT).append(" , ");
		androidBuildDetails.append(Build.MANUFACTURER).append(" , ");
		androidBuildDetails.append(Build.HARDWARE);
		// Seven Build fields joined by " , " and lower-cased, in the order fingerprint, device,
		// model, brand, product, manufacturer, hardware.
		String androidBuild = androidBuildDetails.toString().toLowerCase();
		if (serial == null) {
			serial = "";
		}
		map.put("androidSerial", serial);
		if (androidIMEI == null) {
			androidIMEI = "";
		}
		map.put("androidIMEI", androidIMEI);
		if (networkOperatorName == null) {
			networkOperatorName = "";
		}
		map.put("androidNetworkOperator", networkOperatorName);
		map.put("androidBuildDetails", androidBuild);
		return map;

	}

    public static void setUrlType(Context context) {
        int type = GDLib.getInstance().getConfigSP(context).getGDUrlType();
        // Only types 1 and 2 rewrite the endpoints; any other value leaves every GDConfig field as
        // it already was. The two branches assign the same fields with the same paths, differing
        // only in which set of base constants they prefix.
        if (type == 1) {
            //登陆，注册
            GD_LOGIN_FREE=GD_XMUSER_TW+"/user/freeLogin";
            GD_LOGIN_TRIAL=GD_XMUSER_TW+"/user/tourLogin";
            GD_LOGIN_THIRD=GD_XMUSER_TW+"/user/tpLogin";
            GD_LOGIN_MEMBER=GD_XMUSER_TW+"/user/phEmailLogin";
            GD_FORGET_SEND_EMAIL=GD_XMUSER_TW+"/user/forgetPwdMail";
            GD_FORGET_PASSWORD=GD_XMUSER_TW+"/user/forgotPwd";
            GD_LOGIN_BINDING_EMAIL=GD_XMUSER_TW+"/user/emailBind";
            GD_LOGIN_BINDING_PHONE=GD_XMUSER_TW+"/user/mobileBind";
            GD_LOGIN_BINDING_FACEBOOK=GD_XMUSER_TW+"/user/tourBindFB";
            GD_CHECK_UID=GD_XMUSER_TW+"/user/checkTouristPwd";
            GD_FIND_UID_BINDING_EMAIL=GD_XMUSER_TW+"/user/forgotNEmailBind";
            GD_FIND_UID_BINDING_MOBILE=GD_XMUSER_TW+"/user/forgotNMobileBind";
            //客服
            GET_QUESTION_TYPE_LIST=GD_XMDATA_TW+"/enum/getCustomerType";
            GET_QUESTION_LIST=GD_XMCUSTOMER_TW+"/gameQuestion/question/list";
            SEND_QUESTION=GD_XMCUSTOMER_TW+"/gameQuestion/question/save";
            GET_QA_LIST=GD_XMCUSTOMER_TW+"/gameQuestion/answer/list";
            CS_SCORE=GD_XMCUSTOMER_TW+"/gameQuestion/question/mark";
            CS_SAVE=GD_XMCUSTOMER_TW+"/gameQuestion/answer/save";
            //登陆服务器相关
            GET_SERVICE_LIST=GD_XMDATA_TW+"/server/get/server/list";
            APPOIT_SERVER=GD_XMDATA_TW+"/server/get/appoint/server";
            SAVE_SERVER=GD_XMDATA_TW+"/server/setNearestServer";
            GET_STORES=GD_XMDATA_TW+"/data/getStoreList";
            GD_SYSTEM_MESSAGE=GD_XMDATA_TW+"/data/getGameMessage";
            GD_CHECK_SERVER=GD_XMDATA_TW+"/server/check";
            //游戏礼包、重置密码
            GD_GAME_GIFT_LIST=GD_XMACTIVITY_TW+"/active/getGamePackage";
            GD_GET_GAME_GIFT=GD_XMACTIVITY_TW+"/active/getGamePackageNum";
            GD_RESET_PASSWORD=GD_XMUSER_TW+"/user/changePwd";
            GD_GET_PHONE_AREA=GD_XMDATA_TW+"/enum/getPhoneArea";
            //支付
            GD_GET_PAY_LIST=GD_XMDATA_TW+"/payChannel/getGamePayChannel";
            GD_GET_ITEM_LIST=GD_XMDATA_TW+"/item/get/itemList";
            // Order, pay and missed-pay calls all go to the pay base under a /google/ path.
            GD_GET_ORDER=GD_XMPAY_TW+"/google/order";
            GD_PAY=GD_XMPAY_TW+"/google/pay";
            GD_PAY_MISS=GD_XMPAY_TW+"/google/pay4miss";
            //测试登录环境
            TEST_TOUR_LOGIN_URL=GD_XMUSER_TW+"/user/tourLogin";
            //错误日志服务器地址
            ERR_LOG_URL=GD_XMERRORLOG_TW+"/errorlog/sdk";
            //吐给服务器日志
            EVENT_LOG_URL=GD_XMLOG_TW+"/log/db";
            //发送短信
            GD_FORGET_SMS=GD_XMUSER_TW+"/user/forgetPwdSMS";
            GD_BIND_SMS=GD_XMUSER_TW+"/user/userBindSMS";
            GD_BIND_VALID_SMS=GD_XMUSER_TW+"/user/validsms";
            //发送邮箱
            GD_VALID_EMAIL=GD_XMUSER_TW+"/user/validmail";
            GD_ADV_START=GD_XMADV_TW+"/adv/openApps";
        } else if (type == 2) {
            //登陆，注册
            GD_LOGIN_FREE=GD_XMUSER_EFUNFUN+"/user/freeLogin";
            GD_LOGIN_TRIAL=GD_XMUSER_EFUNFUN+"/user/tourLogin";
            GD_LOGIN_THIRD=GD_XMUSER_EFUNFUN+"/user/tpLogin";
            GD_LOGIN_MEMBER=GD_XMUSER_EFUNFUN+"/user/phEmailLogin";
            GD_FORGET_SEND_EMAIL=GD_XMUSER_EFUNFUN+"/user/forgetPwdMail";
            GD_FORGET_PASSWORD=GD_XMUSER_EFUNFUN+"/user/forgotPwd";
            GD_LOGIN_BINDING_EMAIL=GD_XMUSER_EFUNFUN+"/user/emailBind";
            GD_LOGIN_BINDING_PHONE=GD_XMUSER_EFUNFUN+"/user/mobileBind";
            GD_LOGIN_BINDING_FACEBOOK=GD_XMUSER_EFUNFUN+"/user/tourBindFB";
            GD_CHECK_UID=GD_XMUSER_EFUNFUN+"/user/checkTouristPwd";
            GD_FIND_UID_BINDING_EMAIL=GD_XMUSER_EFUNFUN+"/user/forgotNEmailBind";
            GD_FIND_UID_BINDING_MOBILE=GD_XMUSER_EFUNFUN+"/user/forgotNMobileBind";
            //客服
            GET_QUESTION_TYPE_LIST=GD_XMDATA_EFUNFUN+"/enum/getCustomerType";
            GET_QUESTION_LIST=GD_XMCUSTOMER_EFUNFUN+"/gameQuestion/question/list";
            SEND_QUESTION=GD_XMCUSTOMER_EFUNFUN+"/gameQuestion/question/save";
            GET_QA_LIST=GD_XMCUSTOMER_EFUNFUN+"/gameQuestion/answer/list";
            CS_SCORE=GD_XMCUSTOMER_EFUNFUN+"/gameQuestion/question/mark";
            CS_SAVE=GD_XMCUSTOMER_EFUNFUN+"/gameQuestion/answer/save";
            //登陆服务器相关
            GET_SERVICE_LIST=GD_XMDATA_EFUNFUN+"/server/get/server/list";
            APPOIT_SERVER=GD_XMDATA_EFUNFUN+"/server/get/appoint/server";
            SAVE_SERVER=GD_XMDATA_EFUNFUN+"/server/setNearestServer";
            GET_STORES=GD_XMDATA_EFUNFUN+"/data/getStoreList";
            GD_SYSTEM_MESSAGE=GD_XMDATA_EFUNFUN+"/data/getGameMessage";
            GD_CHECK_SERVER=GD_XMDATA_EFUNFUN+"/server/check";
            //游戏礼包、重置密码
            GD_GAME_GIFT_LIST=GD_XMACTIVITY_EFUNFUN+"/active/getGamePackage";
            GD_GET_GAME_GIFT=GD_XMACTIVITY_EFUNFUN+"/active/getGamePackageNum";
            GD_RESET_PASSWORD=GD_XMUSER_EFUNFUN+"/user/changePwd";
            GD_GET_PHONE_AREA=GD_XMDATA_EFUNFUN+"/enum/getPhoneArea";
            //支付
            GD_GET_PAY_LIST=GD_XMDATA_EFUNFUN+"/payChannel/getGamePayChannel";
            GD_GET_ITEM_LIST=GD_XMDATA_EFUNFUN+"/item/get/itemList";
            GD_GET_ORDER=GD_XMPAY_EFUNFUN+"/google/order";
            GD_PAY=GD_XMPAY_EFUNFUN+"/google/pay";
            GD_PAY_MISS=GD_XMPAY_EFUNFUN+"/google/pay4miss";
            //测试登录环境
            TEST_TOUR_LOGIN_URL=GD_XMUSER_EFUNFUN+"/user/tourLogin";
            //错误日志服务器地址
            ERR_LOG_URL=GD_XMERRORLOG_EFUNFUN+"/errorlog/sdk";
            //吐给服务器日志
            EVENT_LOG_URL=GD_XMLOG_EFUNFUN+"/log/db";
            //发送短信
            GD_FORGET_SMS=GD_XMUSER_EFUNFUN+"/user/forgetPwdSMS";
            GD_BIND_SMS=GD_XMUSER_EFUNFUN+"/user/userBindSMS";
            GD_BIND_VALID_SMS=GD_XMUSER_EFUNFUN+"/user/validsms";
            GD_VALID_EMAIL=GD_XMUSER_EFUNFUN+"/user/validmail";
            GD_ADV_START=GD_XMADV_EFUNFUN+"/adv/openApps";
        }
    }

    public static String getADUrl(Context context)
    {
        // Starts from the current GD_ADV_START, so a type other than 1 or 2 returns whatever that
        // field last held; types 1 and 2 rebuild the address from base constants, so the result
        // does not depend on whether setUrlType has run.
        String url=GD_ADV_START;
        switch (GDLib.getInstance().getConfigSP(context).getGDUrlType())
        {
            case 1:
                url = GD_XMADV_TW+"/adv/openApps";
                break;
            case 2:
                url = GD_XMADV_EFUNFUN+"/adv/openApps";
                break;
        }
        return url;
    }

    public static String getErrorLogUrl(Context context)
    {
        // Same pattern as getADUrl, for the error-log address.
        String url=ERR_LOG_URL;
        switch (GDLib.getInstance().getConfigSP(context).getGDUrlType())
        {
            case 1:
                url = GD_XMERRORLOG_TW+"/errorlog/sdk";
                break;
            case 2:
                url = GD_XMERRORLOG_EFUNFUN+"/errorlog/sdk";
                break;
        }
        return url;
    }

    public static String getLogUrl(Context context)
    {
        // Same pattern again for the event-log address; type 1, for example, yields the
        // GD_XMLOG_TW base followed by "/log/db".
        String url=EVENT_LOG_URL;
        switch (GDLib.getInstance().getConfigSP(context).getGDUrlType())
        {
            case 1:
                url = GD_XMLOG_TW+"/log/db";
                break;
            case 2:
                url = GD_XMLOG_EFUNFUN+"/log/db";
                break;
        }
        return url;
    }

}
