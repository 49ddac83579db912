/*
 * Drives guest and third-party (Facebook) sign-in against the server and stores the resulting
 * session locally. setActivity must run before loginFacebook or onActivityResult, because both use
 * the GDFacebookLogin it creates. loginFacebook obtains a Facebook user id and forwards it to
 * loginThird with sitecode "fb". loginTrial and loginThird post signed requests of types 101 and
 * 102, whose replies reach jsonRequestHandle. On success the handler saves binding accounts, user
 * info and a user record through GDAppInfo, puts a User into the result map, may ask the listener
 * to show a binding reminder and logs an event; Facebook failures log the Facebook session out.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDBindingUserAccountInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDThirdLogin;
import com.gd.platform.dto.GDTourLogin;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginActionListener;
import com.gd.platform.login.GDFacebookLogin;
import com.gd.platform.util.GDBitmap;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDLoginAction extends GDAction {

    /**
     * Null until setActivity is called.
     */
    private GDFacebookLogin mGDFacebookLogin;
    /**
     * Optional; showBindingToast only reaches it when it is non-null.
     */
    private GDLoginActionListener mGDLoginActionListener;

    public GDLoginAction(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.mGDFacebookLogin = new GDFacebookLogin(activity);
    }

    /**
     * Returns false once the stored flag is true. With no saved user it returns true but leaves
     * the flag unset, so the next call returns true again. A user with a phone or email binding
     * gets false and the flag stays unset. Any other user sets the flag and gets true, so later
     * calls return false.
     */
    public boolean showWarningDialog() {
        boolean b = false;
        if (GDLib.getInstance().getConfigSP(context).getIsShowTrialWarnning() == false) {
            GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
            if (userInfo == null) {
                b = true;
            } else {
                GDBindingUserRecord userBindingAccount = GDAppInfo.getInstance().getUserBindingAccount(context, userInfo.getUserid());
                if (userBindingAccount != null) {
                    String bindingPhoneAccount = userBindingAccount.getUserPhoneName();
                    String bindingEmailAccount = userBindingAccount.getUserEmailName();
                    if (bindingPhoneAccount != null || bindingEmailAccount != null) {
                        b = false;
                    } else {
                        GDLib.getInstance().getConfigSP(context).setIsShowTrialWarnning(true);
                        b = true;
                    }
                } else {
                    GDLib.getInstance().getConfigSP(context).setIsShowTrialWarnning(true);
                    b = true;
                }

            }

        }
        return b;
    }

    /**
     * 游客登录
     */
    public void loginTrial() {
        HashMap<String, String> mapBody = new HashMap<String, String>();

        String machineid = GDAppInfo.getInstance().getMachineID(context);
        String gamecode = GDAppInfo.getInstance().getGameCode(context);
        String sitecode = "gd";
        String comefrom = "android";
        String timestamp = GDTimeUtil.getTimestamp();
        String SIGN_KEY = "YOUR_SIGN_KEY";
        // The server must concatenate in exactly this order: machineid, gamecode, sitecode,
        // comefrom, timestamp, key. Language, platform, cpu and the emulator fields are sent
        // unsigned.
        String signature = MD5.getMD5(machineid + gamecode + sitecode + comefrom + timestamp + SIGN_KEY);

        mapBody.put("machineid", machineid);
        mapBody.put("gamecode", gamecode);
        mapBody.put("sitecode", sitecode);
        mapBody.put("comefrom", comefrom);
        mapBody.put("timestamp", timestamp);
        mapBody.put("language", GDAppInfo.getInstance().getLanguage(context));
        mapBody.put("platform", GDAppInfo.getInstance().getPlatform(context));
        mapBody.put("cpu", Build.CPU_ABI);
        // putAll runs before "signature" is put, so a signature key from the emulator map could
        // never replace the real one.
        mapBody.putAll(GDUtil.getAndroidEmulatorData(context));
        mapBody.put("signature", signature);
        // Type 101 makes the reply parse into GDTourLogin, which jsonRequestHandle reads back
        // through getObj.
        GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_TRIAL, 101, mapBody, GDTourLogin.class);
        jsonRequest(bean);
    }

    /**
     * 第三方登录
     */
    public void loginThird(String thirdid, String sitecode) {
        HashMap<String, String> mapBody = new HashMap<String, String>();
        String machineid = GDAppInfo.getInstance().getMachineID(context);
        String gamecode = GDAppInfo.getInstance().getGameCode(context);
        String comefrom = "android";
        String timestamp = GDTimeUtil.getTimestamp();
        String SIGN_KEY = "YOUR_SIGN_KEY";
        // This order differs from the guest login: thirdid comes first and machineid follows
        // comefrom.
        String signature = MD5.getMD5(thirdid + gamecode + sitecode + comefrom + machineid + timestamp + SIGN_KEY);

        mapBody.put("thirdid", thirdid);
        mapBody.put("machineid", machineid);
        mapBody.put("gamecode", gamecode);
        mapBody.put("sitecode", sitecode);
        mapBody.put("comefrom", comefrom);
        mapBody.put("timestamp", timestamp);
        mapBody.put("language", GDAppInfo.getInstance().getLanguage(context));
        mapBody.put("platform", GDAppInfo.getInstance().getPlatform(context));
        mapBody.put("signature", signature);

        HashMap<String, Object> mapData = new HashMap<String, Object>();
        // type 1 marks a Facebook attempt. On a non-success code or a network failure, the
        // handlers read it back and log the Facebook session out; every caller here sends 1.
        mapData.put("type", 1);

        GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_THIRD, 102, mapBody, GDThirdLogin.class);
        bean.setData(mapData);
        jsonRequest(bean);
    }

    // Facebook 登录
    public void loginFacebook() {

        mGDFacebookLogin.loginFacebbok(new GDFacebookLogin.LoginFacebookLitener() {
            @Override
            public void onFacebook(String fbUserId) {
                String sitecode = "fb";
                // The "fb" sitecode is read back from the request body after success to decide
                // whether the Facebook login event is logged.
                loginThird(fbUserId, sitecode);
            }
        });
    }

    @Override
    public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
        Map<String, Object> map = getMap();
        // "code" is always recorded, while "user" is added only on success.
        map.put("code", code);
        if (requestType == 101) {
            GDTourLogin tourLogin = (GDTourLogin) gdPostBean.getObj();
            // default_code from the base class marks success; a guest login with any other code
            // only records the code.
            if (code == default_code) {
                List<GDBindingUserAccountInfo> listBinding = tourLogin.getData();
                // getCurrentType must be numeric or parseInt throws. Bindings are saved before
                // showBindingToast so the reminder check sees the record from this reply.
                checkBinding(Integer.parseInt(tourLogin.getCurrentType()), tourLogin.getUserid(), listBinding);

                GDInfoUser user = new GDInfoUser();
                user.setUserid(tourLogin.getUserid());
                user.setShowname(tourLogin.getShowname());
                user.setLoginType(Integer.parseInt(tourLogin.getCurrentType()));
                user.setSessionid(tourLogin.getSessionid());
                user.setToken(tourLogin.getToken());
                GDAppInfo.getInstance().saveUserInfo(context, user);

                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserId(tourLogin.getUserid());
                userRecordInfo.setUserName(tourLogin.getShowname());
                userRecordInfo.setUserLoginType(Integer.parseInt(tourLogin.getCurrentType()));
                userRecordInfo.setUserSessionid(tourLogin.getSessionid());
                GDAppInfo.getInstance().saveUserRecord(context, userRecordInfo);


                // 保存图片
                GDBitmap.saveTrialUIDBitmap(context, tourLogin.getShowid(), tourLogin.getRandomPwd(), GDAppInfo.getInstance().getPluginParams(context).getGameName());

                User userInfo = new User();
                userInfo.setUserId(tourLogin.getUserid());
                userInfo.setSessionId(tourLogin.getSessionid());
                userInfo.setToken(tourLogin.getToken());
                userInfo.setLoginType(Integer.parseInt(tourLogin.getCurrentType()));

                map.put("user", userInfo);
                showBindingToast(userInfo);
                handlerLogEvent(GDEventType.GD_EVENT_TYPE_GUEST_LOGIN, null);
            }
        } else if (requestType == 102) {
            GDThirdLogin thirdLogin = (GDThirdLogin) gdPostBean.getObj();
            HashMap<String, String> bodyMap = gdPostBean.getBodyMap();

            if (code == default_code) {
                List<GDBindingUserAccountInfo> listBinding = thirdLogin.getData();
                checkBinding(Integer.parseInt(thirdLogin.getCurrentType()), thirdLogin.getUserid(), listBinding);
                // The Facebook id comes from the request body that was sent, not from the reply.
                String fbUserID = bodyMap.get("thirdid");
                GDInfoUser user = new GDInfoUser();
                user.setUserid(thirdLogin.getUserid());
                user.setShowname(thirdLogin.getShowname());
                user.setLoginType(Integer.parseInt(thirdLogin.getCurrentType()));
                user.setSessionid(thirdLogin.getSessionid());
                user.setToken(thirdLogin.getToken());
                GDAppInfo.getInstance().saveUserInfo(context, user);

                GDAppInfo.getInstance().getUserInfo(context);
                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserId(thirdLogin.getUserid());
                userRecordInfo.setUserName(thirdLogin.getShowname());
                userRecordInfo.setUserLoginType(Integer.parseInt(thirdLogin.getCurrentType()));
                userRecordInfo.setUserSessionid(thirdLogin.getSessionid());
                userRecordInfo.setFbUserID(fbUserID);
                GDAppInfo.getInstance().saveUserRecord(context, userRecordInfo);

                User userInfo = new User();
                userInfo.setUserId(thirdLogin.getUserid());
                userInfo.setSessionId(thirdLogin.getSessionid());
                userInfo.setToken(thirdLogin.getToken());
                userInfo.setLoginType(Integer.parseInt(thirdLogin.getCurrentType()));
                userInfo.setFbUserID(fbUserID);

                map.put("user", userInfo);
                showBindingToast(userInfo);
                String sitecode = gdPostBean.getBodyMap().get("sitecode");
                // Only sitecode "fb" logs an event; a successful login with any other sitecode
                // logs nothing.
                if (sitecode.equalsIgnoreCase("fb")) {
                    handlerLogEvent(GDEventType.GD_EVENT_TYPE_FB_LOGIN, null);
                }


            } else {
                // A non-success reply to a Facebook attempt ends the Facebook session through
                // handlerFBError.
                int type = (int) gdPostBean.getData().get("type");
                if (type == 1) {
                    handlerFBError();
                }
            }

        }


    }

    @Override
    public void requestFailed(VolleyError error, int requestType, GDPostBean gdPostBean) {

        // Only type 102 is handled, and super.requestFailed is not called; a failed guest login
        // does nothing here.
        if (requestType == 102) {
            int type = (int) gdPostBean.getData().get("type");
            if (type == 1) {
                handlerFBError();
            }
        }
    }

    /**
     * 检查绑定帐号
     */
    private void checkBinding(int loginType, String userId, List<GDBindingUserAccountInfo> listBinding) {
        // A null or empty list leaves any earlier stored record in place. Type 4 is phone, 3 is
        // email and 5 is Facebook; other types are ignored, and a repeated type keeps the last
        // entry.
        if (listBinding != null && listBinding.size() > 0) {
            GDBindingUserRecord user = new GDBindingUserRecord();
            user.setUserId(userId);
            for (GDBindingUserAccountInfo info : listBinding) {
                int type = info.getType();
                if (type == 4) {
                    // 手机号
                    user.setUserTypePhone(type);
                    user.setUserPhoneName(info.getUsername());
                } else if (type == 3) {
                    //邮件
                    user.setUserTypeEmail(type);
                    user.setUserEmailName(info.getUsername());
                } else if (type == 5) {
                    // facebook
                    user.setUserTypeFacebook(type);
                    user.setUserFacebookName(info.getUsername());
                }
            }

            // The record is saved together with the login type of this session.
            GDAppInfo.getInstance().saveUserBindingAccount(context, loginType, user);
        }
    }

    public void setEventListener(GDLoginActionListener listener) {
        this.mGDLoginActionListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mGDFacebookLogin.onActivityResult(requestCode, resultCode, data);
    }


    // 专门处理登录FB 错误
    public void handlerFBError() {
        // The isInitialized check keeps LoginManager from being used before the Facebook SDK is
        // set up.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }


    /**
     * 显示用户绑定账号提示
     */
    public void showBindingToast(User user) {

        // Any stored phone or email binding suppresses the reminder.
        GDBindingUserRecord userBindingAccount = GDAppInfo.getInstance().getUserBindingAccount(context, user.getUserId());
        if (userBindingAccount != null) {
            String bindingPhoneAccount = userBindingAccount.getUserPhoneName();
            String bindingEmailAccount = userBindingAccount.getUserEmailName();
            if (bindingPhoneAccount != null || bindingEmailAccount != null) {
                return;
            }
        }

        int loginType = user.getLoginType();
        // 邮件和电话登录不提示
        if (loginType != 3 && loginType != 4) {
            String format = null;
            if (loginType == 2) {// 游客登录
                format = "gd_login_binding_msg_trial";
            } else if (loginType == 1) {// Facebook登录
                format = "gd_login_binding_msg_facebook";
            } else if (loginType == 5) {// Google登录
                format = "gd_login_binding_msg_google";
            }
            if (mGDLoginActionListener != null) {
                mGDLoginActionListener.showLoginBindingToast(ResLoader.getString(context, format));
            }
        }
    }

    /**
     * Returns one map per bound account, with "type" set to "phone" or "email" and "value" set to
     * the name; for example, a phone-only binding gives one phone entry. It returns null rather
     * than an empty list when there is no record or neither account is bound.
     */
    public List<Map<String,String>> showBindingedDialog(Context context) {
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();
        GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
        // A saved user is required, since user is dereferenced without a null check.
        GDBindingUserRecord userRecord = GDAppInfo.getInstance().getUserBindingAccount(context, user.getUserid());
        if (userRecord == null) {
            list = null;
        } else {
            String bindingPhoneAccount = userRecord.getUserPhoneName();
            String bindingEmailAccount = userRecord.getUserEmailName();
            if (bindingPhoneAccount != null) {
                Map<String,String> mapPhone = new HashMap<String, String>();
                mapPhone.put("type", "phone");
                mapPhone.put("value", userRecord.getUserPhoneName());
                list.add(mapPhone);
            }
            if (bindingEmailAccount != null) {
                Map<String,String> mapEmail = new HashMap<String, String>();
                mapEmail.put("type", "email");
                mapEmail.put("value", userRecord.getUserEmailName());
                list.add(mapEmail);
            }
            if (list.size() <= 0) {
                list = null;
            }
        }

        return list;
    }
}
