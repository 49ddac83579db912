package com.gd.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The guest account's card: an image with the game name, the guest's shown id and password, kept
 * under GDConfig.GAME_FILE_PATH so the guest can find the account again.
 */
public class GDBitmap {
	private static final String TRIAL_FILE = "gd_trial_uid.png";

	public static void saveTrialUIDBitmap(Context context, String showid, String randomPwd, String gameName) {
		// The card is a fixed 480x200. Baselines 60 px apart at y 50, 110 and 170 with text size
		// 32 leave 28 px between lines.
		Bitmap bitmap = Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		// String.valueOf draws "null" instead of throwing when gameName is null.
		canvas.drawText(String.valueOf(gameName), 20, 50, paint);
		canvas.drawText("ID: " + showid, 20, 110, paint);
		canvas.drawText("PW: " + randomPwd, 20, 170, paint);
		File dir = new File(GDConfig.GAME_FILE_PATH);
		dir.mkdirs();
		FileOutputStream out = null;
		// Errors are printed, not thrown, so the method returns the same whether or not the card
		// was written.
		try {
			out = new FileOutputStream(new File(dir, TRIAL_FILE));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The saved card, or null when no guest card was saved. */
	public static Bitmap getTrialBitmap(Context context) {
		File file = new File(GDConfig.GAME_FILE_PATH, TRIAL_FILE);
		// Each call decodes the file anew. decodeFile also returns null when the file is not a
		// readable image.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
