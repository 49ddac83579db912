/*
 * Shows Facebook dialogs from an Activity: a link share and a game request. init sets up the event
 * logger, initializes the SDK and creates one callback manager that both dialogs register with, so
 * one onActivityResult call serves both. Share results show a toast and reach the listener as 1
 * for success, 2 for cancel and -1 for error, and a success is also logged as an event. Every
 * outcome of either dialog finishes the Activity, so the Activity is meant to exist only for this
 * one dialog.
 */
package com.gd.platform.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.gd.platform.action.GDEventAction;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.util.GDToast;

public class GDFacebookShare{

	private Activity activity;
	
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private GDEventAction eventAction;
	private GDShareFacebookListener shareFacebookListener;

	public GDFacebookShare(Activity activity) {
		this.activity = activity;
		init();
	}
	
	private void init() {
		eventAction = new GDEventAction(activity);
		eventAction.setContext(activity);
		// Called every time, unlike the isInitialized check used for login.
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				GDToast.showFastToast(activity,"gd_fb_share_success");
				if(shareFacebookListener != null){
					shareFacebookListener.onShareFacebookResult(1);
				}

				// The share event is logged with a null second argument and only after a success.
				eventAction.handlerLogEvent(GDEventType.GD_EVENT_TYPE_FB_SHARE, null);

				// Finishing right after the result closes the host Activity, so no further dialog
				// can be shown from it.
				activity.finish();
			}

			@Override
			public void onCancel() {
				GDToast.showFastToast(activity,"gd_fb_share_cancel");
				if(shareFacebookListener != null){
					shareFacebookListener.onShareFacebookResult(2);
				}
				activity.finish();
			}

			@Override
			public void onError(FacebookException error) {
				GDToast.showFastToast(activity,"gd_fb_share_error");
				if(error != null){
					error.printStackTrace();
				}
				if(shareFacebookListener != null){
					shareFacebookListener.onShareFacebookResult(-1);
				}
				activity.finish();
			}
		});

		// Writes the requestDialog field declared further down, under the friend invite section.
		requestDialog = new GameRequestDialog(activity);
		requestDialog.registerCallback(callbackManager,new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				// The toast shows the request id itself. No listener call is made for game
				// requests.
				String id = result.getRequestId();
				GDToast.showFastToast(activity,id);
				activity.finish();
			}

			@Override
			public void onCancel() {
				GDToast.showFastToast(activity,"gd_fb_share_cancel");
				activity.finish();
			}

			@Override
			public void onError(FacebookException error) {
				GDToast.showFastToast(activity,"gd_fb_share_error");
				if(error != null){
					error.printStackTrace();
				}
				activity.finish();
			}
		});

	}
	
	/**
	 * The share fields are used in this order: name becomes the title, caption the description,
	 * imageURL the image and urlLink the link. Both URLs go through Uri.parse.
	 */
	public void shareFb(String name, String caption,String imageURL,String urlLink) {
		ShareLinkContent content = null;
		try{
			content = new ShareLinkContent.Builder()
					.setContentTitle(name)
					.setContentDescription(caption)
					.setImageUrl(Uri.parse(imageURL))
					.setContentUrl(Uri.parse(urlLink))
					.build();
		}catch(Exception e){
			e.printStackTrace();
		}
		shareDialog.show(content);
	}

	public interface GDShareFacebookListener{
		public void onShareFacebookResult(int code);
	}

	/**
	 * Only the share dialog results use this listener, and it may be set at any time before the
	 * result arrives.
	 */
	public void setOnShareFacebookListener(GDShareFacebookListener shareFacebookListener){
		this.shareFacebookListener = shareFacebookListener;
	}

	/**
	 * fb好友邀请相关代码
	 */

	GameRequestDialog requestDialog ;
	public void fbInvitableFriends() {
		// Only a fixed message is set; the builder names no recipients.
		GameRequestContent content = new GameRequestContent.Builder()
				.setMessage("Come play this level with me")
				.build();
		requestDialog.show(content);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the host Activity's onActivityResult. Without it neither dialog's
		// callback runs, and the Activity is never finished.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
