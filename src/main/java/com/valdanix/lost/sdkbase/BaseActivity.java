/*
 * Extends the Unity player activity with SDK startup and helper methods. onCreate registers login
 * and pay delegates with LostAPI and initializes LostHelper, LostLogin, LostPay and ReYunChannel.
 * It then sets up memory-query state and starts a background thread that samples this process's
 * PSS each second. The public methods return plain values or JSON strings: package name, store
 * launch, app meta-data, a microphone check and memory figures. totalPss is shared between the
 * sampler thread and GetMemoryInfo, and onDestroy interrupts the sampler.
 */
package com.valdanix.lost.sdkbase;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.valdanix.lost.api.LostAPI;
import com.valdanix.lost.delegate.LoginDelegate;
import com.valdanix.lost.delegate.PayDelegate;
import com.valdanix.lost.helper.LostHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends UnityPlayerActivity {
    /**
     * sdk 基类
     */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		LostAPI.setLgoinDelegate(new LoginDelegate());
		LostAPI.setPayDelegate(new PayDelegate());

		// LostHelper is initialized before the others; Config.instance later takes its context
		// from LostHelper.getActivity().
		LostHelper.init(this);
		// Calling these here loads LostLogin and LostPay on the main thread, so their static
		// Handlers bind to the main looper and posted callbacks run there.
		LostLogin.init();
		LostPay.init();

        // Stores this activity as the context that ReYunChannel.initWithKeyAndChannelId later
        // hands to the tracker.
        ReYunChannel.init(this);


        // am and pids must be set before SetTotalPss starts its thread, which reads both; pids
        // holds only this process's id.
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        int pid = android.os.Process.myPid();
        pids = new int[1];
        pids[0] = pid;

        SetTotalPss();


	}


    /**
     * Returns null only if getPackageName throws; JumpToStore builds both store addresses from it.
     */
    public String GetPackageName(){
	    String packageName = null;
        try{
            packageName = this.getPackageName();
        }catch(Exception e){
            e.printStackTrace();
        }
        return packageName;
    }

    public void JumpToStore(){
        Log.i("lost", "\u5bee\ufffd\u6fee\u5b2d\u70e6\u675e\ue100\u7c32\u9422\u3125\u6662\u6434\ufffd ... ");
        // The market: scheme resolves only when a store app can handle it; otherwise the Play
        // Store web page is tried, and if neither resolves the method only logs.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=" + GetPackageName()));

        if(intent.resolveActivity(getPackageManager()) != null){
            this.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + GetPackageName()));
            if(intent.resolveActivity(getPackageManager()) != null){
                this.startActivity(intent);
            } else {
                Log.i("lost", "\u93b5\u5b2b\u6e80\u5a0c\u2033\u7568\u7441\u546d\u7c32\u9422\u3125\u7af6\u9366\u7334\u7d1d\u6769\u70b4\u797b\u7459\u581d\u6ad2\u6d94\u71b8\u75c5\u93c8\u591b\u7d1d\u93ae\u3124\u62f1\u6d93\ue045\u589c\u93c8\u54c4\u5171\u935f\u30ef\u7d35");
            }
        }

    }

    /**
     * Returns the string under key from the application's meta-data, or "" when the package lookup
     * fails. A missing key, or no meta-data at all, returns null.
     */
    public String GetAppMetaData(String key){
        String value = "";                                                                      //  创建接收返回meta值的字符串
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);     //  得到ApplicationInfo
            value = appInfo.metaData == null ? null : appInfo.metaData.getString(key);                                   //  得到data字符串，并存放到返回strings
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void SetErrorLogPath(String path){

    }

	/**
	 * Probes microphone access by starting a real 44.1 kHz stereo 16-bit recording. An
	 * IllegalStateException from startRecording is swallowed, and the answer comes from whether
	 * the recorder reached RECORDSTATE_RECORDING. The recorder is released on both paths so the
	 * microphone is not held.
	 */
	public boolean HasRecordPermission(){

        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        try{
            audioRecord.startRecording();
        }catch(IllegalStateException e) {
            e.printStackTrace();
        }
        boolean ret = false;
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.release();
            ret = false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            ret = true;
        }
        return ret;
    }

    public String GetMemoryInfo(){

        // memoryInfo is refilled in place on each call. Byte counts are shifted right by 20 to
        // give MiB, e.g. availMem 2147483648 >> 20 = 2048; totalPss is the sampler's latest value,
        // 0 until its first sample.
        am.getMemoryInfo(memoryInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("totalPss", totalPss);
            json.put("availMem", memoryInfo.availMem >> 20);
            json.put("lowMemory", memoryInfo.lowMemory);
            json.put("threshold", memoryInfo.threshold >> 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Latest PSS in MiB, written by the sampler thread and read by GetMemoryInfo; volatile makes
     * each write visible to the reading thread.
     */
    volatile int totalPss = 0;
    ActivityManager am;
    ActivityManager.MemoryInfo memoryInfo;
    int[] pids;
    Thread sampler;

    /**
     * Starts a thread that refreshes totalPss about once a second until the activity is destroyed.
     */
    public void SetTotalPss() {
        Runnable runnable = new Runnable(){
            public void run() {
                while (true) {
                    try {
                        Debug.MemoryInfo memoryInfoArray[] = am.getProcessMemoryInfo(pids);
                        // getTotalPss reports KiB, so >> 10 gives MiB, e.g. 524288 >> 10 = 512.
                        totalPss = memoryInfoArray[0].getTotalPss()>>10;
                        Log.i("lost", "totalPss = " + totalPss);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        System.out.println(e);
                        return;
                    }
                }}};

        sampler = new Thread(runnable);
        sampler.start();
    }

    @Override
    protected void onDestroy() {
        sampler.interrupt();
        super.onDestroy();
    }

}
