package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity: the engine is not rebuilt, so the game's activity runs as
 * a plain Activity; what the bridge sends to Unity goes to UnityPlayer.UnitySendMessage.
 */
public class UnityPlayerActivity extends Activity {
}
