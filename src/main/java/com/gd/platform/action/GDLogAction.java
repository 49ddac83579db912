/*
 * Uploads locally stored log lines and crash stacks to the server, and clears the crash files once
 * a crash upload gets a response. gdLogEvent and sendCrashLog both build a JSON array,
 * Base64-encode it as "content", sign it with the MD5 of the timestamp followed by
 * GDConfig.LOGIN_KEY, and hand a GDPostBean to the inherited jsonRequest. Responses come back
 * through jsonRequestHandle or nativeJsonRequestHandler. Request type 501 (the crash upload)
 * empties the gdcrash directory, while 502 (the plain log upload) gets nothing beyond the base
 * class handling. getKeyHash stands apart from the upload path.
 */
package com.gd.platform.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.gd.core.GDApplication;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDIOUtil;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.share.GDFCMTokenShare;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GDLogAction extends GDAction {

    public GDLogAction(Context context) {
        super(context);
    }

    /**
     * 主动上传日志
     */
    public void gdLogEvent() {
        List<String> logs = GDIOUtil.readLog(context);
        // An empty result from readLog sends nothing at all, so no request, token read or
        // signature happens.
        if (logs.size() > 0) {
            JSONArray ja = new JSONArray();
            for (String log : logs) {
                ja.add(log);
            }
            GDFCMTokenShare gdfcmTokenShare = new GDFCMTokenShare(context);
            String fcmToken = gdfcmTokenShare.get();
            // getBytes() uses the platform default charset, and Base64.DEFAULT wraps the output
            // with line breaks, so the server must accept MIME-style Base64.
            String content = Base64.encodeToString(ja.toString().getBytes(), Base64.DEFAULT);
            String timestamp = "" + System.currentTimeMillis();
            // The signature covers only the timestamp and the key, not the content, and the same
            // timestamp string is sent alongside so the server can recompute it.
            String signature = MD5.getMD5(timestamp + GDConfig.LOGIN_KEY);
            HashMap<String, String> body = new HashMap<>();
            body.put("content", content);
            body.put("timestamp", timestamp);
            body.put("signature", signature);
            body.put("noticeToken", fcmToken);
            // Type 502 is not matched by either response handler here, and all four flags are set
            // to false for this background upload.
            GDPostBean logBean = new GDPostBean(GDUtil.getLogUrl(context), 502, body);
            logBean.setHandlerError(false);
            logBean.setShowLoading(false);
            logBean.setHandlerService(false);
            logBean.setShowErrorToast(false);
            jsonRequest(logBean);
        }
    }


    /**
     * 客户端crash 上传后台
     *
     * @param logs 日志
     */
    public void sendCrashLog(ArrayList<String> logs) {
        // One crash record is built per call, and the "stack" entry keeps the whole list of lines,
        // so fastjson serialises it as a nested array.
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("type", "1");
        contentMap.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
        contentMap.put("sdkVersion", GDApplication.getInstance().getVersionCode());
        contentMap.put("gameVersion", GDAppInfo.getInstance().getVersion(context));
        contentMap.put("platform", GDAppInfo.getInstance().getPlatform(context));
        contentMap.put("model", Build.MODEL);
        contentMap.put("modelOSVersion", Build.VERSION.RELEASE);
        contentMap.put("time", "" + System.currentTimeMillis());
        // With no saved user, userid stays "", and the role lookups below are then made with an
        // empty user id.
        String userid = "";
        if (GDAppInfo.getInstance().getUserInfo(context) != null) {
            userid = GDAppInfo.getInstance().getUserInfo(context).getUserid();
        }
        contentMap.put("userid",userid);
        // Each lookup runs twice, once for the null check and once for the value; a null role or
        // server yields "".
        contentMap.put("roleid", GDAppInfo.getInstance().getRoleInfo(context, userid) != null ? GDAppInfo.getInstance().getRoleInfo(context, userid).getRoleId() : "");
        contentMap.put("rolename", GDAppInfo.getInstance().getRoleInfo(context, userid) != null ? GDAppInfo.getInstance().getRoleInfo(context, userid).getRoleName() : "");
        contentMap.put("servercode", GDAppInfo.getInstance().getServer(context) != null ? GDAppInfo.getInstance().getServer(context).getServercode() : "");
        contentMap.put("errorid", "80000");
        contentMap.put("steps", "");
        contentMap.put("name", "");
        contentMap.put("stack", logs);
        contentMap.put("reason", "");

        // The single record is wrapped in an array so the content has the same array shape as the
        // log upload.
        JSONArray ja = new JSONArray();
        ja.add(contentMap);

        String content = Base64.encodeToString(ja.toString().getBytes(), Base64.DEFAULT);
        String timestamp = "" + System.currentTimeMillis();
        String signature = MD5.getMD5(timestamp + GDConfig.LOGIN_KEY);

        HashMap<String, String> body = new HashMap<>();
        body.put("content", content);
        body.put("timestamp", timestamp);
        body.put("signature", signature);

        // Type 501 is the value both response handlers check before deleting the local crash
        // files.
        GDPostBean errorBean = new GDPostBean(GDUtil.getErrorLogUrl(context), 501, body);
        errorBean.setNative(true);
        errorBean.setHandlerError(false);
        errorBean.setShowLoading(false);
        jsonRequest(errorBean);
    }

    /**
     * Each signing certificate is hashed with SHA (SHA-1) and Base64-encoded, but the loop
     * overwrites key, so with several signatures only the last one is returned. An unknown package
     * or a missing algorithm yields "". Base64.DEFAULT also appends a trailing newline to the
     * result.
     */
    public String getKeyHash(Context context, String packageName) {
        String key = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 删除本地日志
     */
    public void deleteCrashLogFile() {
        if (Environment.getExternalStorageDirectory().toString() + File.separator != null) {
            // Resolves to <external storage>/gamedreamer/<package name>/gdcrash/. listFiles
            // returns null when that directory is missing, and then nothing is deleted.
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + "gamedreamer" + File.separator + context.getPackageName() + File.separator + "gdcrash" + File.separator;
            File file = new File(path);
            File[] logs = file.listFiles();
            if (logs != null) {
                // Only direct entries are removed, and File.delete fails silently on a non-empty
                // subdirectory.
                for (File log : logs) {
                    log.delete();
                }
            }
        }

    }

    @Override
    public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
        super.jsonRequestHandle(response, requestType, code, gdPostBean);
        // Deletion follows any 501 response, whatever its code, because code is not checked here.
        if (requestType == 501) {
            deleteCrashLogFile();
        }

    }

    @Override
    public void nativeJsonRequestHandler(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
        super.nativeJsonRequestHandler(response, requestType, code, gdPostBean);
        // The same deletion as in jsonRequestHandle, for responses delivered through the native
        // path.
        if (requestType == 501) {
            deleteCrashLogFile();
        }

    }

    @Override
    public void requestFailed(VolleyError error, int requestType, GDPostBean gdPostBean) {
        super.requestFailed(error, requestType, gdPostBean);
    }
}
