/*
 * Sends one form POST for each GDPostBean through a process-wide Volley queue and turns the answer
 * into a notification for the observers. jsonRequest calls requestBefore, may show a progress
 * dialog, then queues the request. On a response, onAnswer parses the JSON, calls
 * jsonRequestHandle and notifies. Any failure, including a parse failure, goes to onError, which
 * calls requestFailed and notifies with success set to false.
 */
package com.gd.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gd.platform.util.GDToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

/**
 * Posts a GDPostBean's form fields to its URL with Volley, reads the JSON answer's code, message
 * and data, parses the answer into the bean's class, lets the action handle it, then tells the
 * observers with a GData.
 */
public class GDBaseActionV2 extends Observable {
    /**
     * One queue is shared by every action. It is built from the application context, so it holds
     * no Activity.
     */
    private static RequestQueue queue;
    protected Context context;
    private ProgressDialog loading;

    public GDBaseActionV2(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized, so two actions that start together still create only one queue.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public void jsonRequest(final GDPostBean bean) {
        // This runs before the request is queued, so a subclass can reset its result map before
        // any answer arrives.
        requestBefore();
        if (bean.isShowLoading()) {
            handlerShowLoading();
        }
        StringRequest request = new StringRequest(Request.Method.POST, bean.getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handlerCancelLoading();
                onAnswer(bean, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handlerCancelLoading();
                onError(bean, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads the form fields from the bean when it sends the request, so changes
                // made to that map before then are sent.
                return bean.getBodyMap();
            }
        };
        // Caching is turned off, so each POST goes to the server.
        request.setShouldCache(false);
        queue(context).add(request);
    }

    private void onAnswer(GDPostBean bean, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (bean.getCls() != null) {
                // The answer is parsed twice: once as a JSONObject for the code and message, and
                // once into the bean's class, which is kept in obj for handlers to cast.
                bean.setObj(JSON.parseObject(response, bean.getCls()));
            }
        } catch (Exception e) {
            // A body that is not JSON, or that does not fit the class, is handled as a network
            // failure, so the handler never sees a half-read answer.
            onError(bean, new VolleyError(e));
            return;
        }
        int code = json.optInt("code");
        String message = json.optString("message", null);
        // A toast is shown only for a code other than 1000 that has a message. For example, code
        // 1000, or an answer with no message, shows nothing.
        if (code != 1000 && bean.isShowErrorToast() && message != null) {
            GDToast.showToast(context, message);
        }
        jsonRequestHandle(json, bean.getRequestType(), code, bean);
        if (bean.isHandlerService()) {
            // The map is copied into a new HashMap, so later puts by the action do not reach what
            // the observers received.
            notify(new GData(true, bean.getRequestType(), new HashMap<String, Object>(getMap()), message));
        }
    }

    private void onError(GDPostBean bean, VolleyError error) {
        // When handlerError is false, a failure is dropped with no toast, no requestFailed call
        // and no notification.
        if (!bean.isHandlerError()) {
            return;
        }
        if (bean.isShowErrorToast()) {
            GDToast.showFastToast(context, "gd_network_error");
        }
        requestFailed(error, bean.getRequestType(), bean);
        notify(new GData(false, bean.getRequestType(), new HashMap<String, Object>(getMap()), error.getMessage()));
    }

    private void notify(GData data) {
        // Observable delivers only after setChanged, so each notification needs both calls.
        setChanged();
        notifyObservers(data);
    }

    /** The result map handed to the observers; actions fill it in their handlers. */
    public Map<String, Object> getMap() {
        return new HashMap<String, Object>();
    }

    public void requestBefore() {
    }

    public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
    }

    public void requestFailed(VolleyError error, int requestType, GDPostBean gdPostBean) {
    }

    public void handlerShowLoading() {
        // The dialog needs a live Activity window, so with an application context no loading is
        // shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (loading == null) {
                loading = new ProgressDialog(context);
                loading.setCancelable(false);
            }
            loading.show();
        }
    }

    public void handlerCancelLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
