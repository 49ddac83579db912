package com.gd.platform.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.gd.platform.db.GDBindingUserRecordDb;
import com.gd.platform.db.GDUserRecordDb;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.GDPluginParams;
import com.gd.utils.ResLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * What the platform knows of the game and its user: the logged-in user's session, the remembered
 * users and their bound accounts, the role and server the user last chose, the machine id, and the
 * game's code, platform, version, language and plugin params.
 */
public class GDAppInfo {
	/**
	 * Made on first use; getInstance is synchronized so two threads cannot both create it.
	 */
	private static GDAppInfo instance;
	private static final String SP_NAME = "gd_app_info";

	public static synchronized GDAppInfo getInstance() {
		if (instance == null) {
			instance = new GDAppInfo();
		}
		return instance;
	}

	private SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public void saveUserInfo(Context context, GDInfoUser user) {
		// commit writes synchronously, so the user is stored by the time this returns.
		sp(context).edit().putString("user", JSON.toJSONString(user)).commit();
	}

	/** The logged-in user, or null when nobody is logged in. */
	public GDInfoUser getUserInfo(Context context) {
		String json = sp(context).getString("user", null);
		return json == null ? null : JSON.parseObject(json, GDInfoUser.class);
	}

	public void clearUserInfo(Context context) {
		sp(context).edit().remove("user").commit();
	}

	public void saveUserRecord(Context context, GDUserRecordInfo record) {
		new GDUserRecordDb(context, false).save(record);
	}

	/** The remembered accounts, the last added first. */
	public List<GDUserRecordInfo> getUserRecord(Context context) {
		return new GDUserRecordDb(context, false).query();
	}

	public GDBindingUserRecord getUserBindingAccount(Context context, String userId) {
		return new GDBindingUserRecordDb(context, false).query(userId);
	}

	public void saveUserBindingAccount(Context context, int loginType, GDBindingUserRecord record) {
		new GDBindingUserRecordDb(context, false).save(record);
	}

	/**
	 * The key is "role" plus the user id, so each user keeps one role and a new save replaces the
	 * old.
	 */
	public void saveRoleInfo(Context context, GDRoleIdInfo role) {
		GDInfoUser user = getUserInfo(context);
		String userid = user == null ? "" : user.getUserid();
		sp(context).edit().putString("role" + userid, JSON.toJSONString(role)).commit();
	}

	/** The role the game last saved for this user, or null. */
	public GDRoleIdInfo getRoleInfo(Context context, String userid) {
		String json = sp(context).getString("role" + userid, null);
		return json == null ? null : JSON.parseObject(json, GDRoleIdInfo.class);
	}

	/**
	 * With nobody logged in there is no user id to look up, so this gives null.
	 */
	public GDRoleIdInfo getRoleInfo(Context context) {
		GDInfoUser user = getUserInfo(context);
		return user == null ? null : getRoleInfo(context, user.getUserid());
	}

	/** The server the logged-in user last chose, from the app's store or else the one on the SD card. */
	public GDServerInfo getServer(Context context) {
		GDInfoUser user = getUserInfo(context);
		if (user == null) {
			return null;
		}
		// The app's own store is asked first (false); the SD-card store (true) is only the
		// fallback.
		GDUserServer kept = new GDUserServerRecordDb(context, false).queryByUid(user.getUserid());
		if (kept == null) {
			kept = new GDUserServerRecordDb(context, true).queryByUid(user.getUserid());
		}
		if (kept == null) {
			return null;
		}
		// The record keeps no repair notice, hot or new flag, so the server comes back with none
		// of them.
		return new GDServerInfo(kept.getGamecode(), kept.getServercode(), kept.getPort(), kept.getAddress(),
				kept.getStatus(), kept.getServerName(), null, false, false);
	}

	/** This device's id, made once and kept in GDConfig.GAME_FILE_PATH. */
	public synchronized String getMachineID(Context context) {
		File file = new File(GDConfig.GAME_FILE_PATH, GDConfig.GD_MACHINE_CODE_FILE);
		try {
			if (file.exists()) {
				byte[] data = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				try {
					in.read(data);
				} finally {
					in.close();
				}
				// trim drops any whitespace around the stored id.
				return new String(data, StandardCharsets.UTF_8).trim();
			}
			// A random UUID without its four dashes: 36 characters become 32.
			String id = UUID.randomUUID().toString().replace("-", "");
			// The folder may not exist yet, and the file cannot be written without it.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(id.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
			return id;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void setPluginParams(Context context, GDPluginParams params) {
		GDLib.getInstance().getConfigSP(context).setPluginParams(JSON.toJSONString(params));
	}

	/** The params stored by the screens, or the game's own settings when none are stored yet. */
	public GDPluginParams getPluginParams(Context context) {
		String json = GDLib.getInstance().getConfigSP(context).getPluginParams();
		// Stored params win. The fallback is built again from resources on every call and is never
		// stored.
		if (json != null) {
			return JSON.parseObject(json, GDPluginParams.class);
		}
		GDPluginParams params = new GDPluginParams();
		params.setPluginPackageName(context.getPackageName());
		params.setGameName(ResLoader.getString(context, "game_name"));
		params.setGameCode(ResLoader.getString(context, "gd_gamecode"));
		params.setPlatform(ResLoader.getString(context, "gd_platform"));
		return params;
	}

	/**
	 * Each call parses the stored params again.
	 */
	public String getGameCode(Context context) {
		return getPluginParams(context).getGameCode();
	}

	public String getPlatform(Context context) {
		return getPluginParams(context).getPlatform();
	}

	/** The game's version name. */
	public String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty version rather than an exception when the package cannot be found.
			return "";
		}
	}

	public String getLanguage(Context context) {
		return ResLoader.getString(context, "gd_language");
	}
}
