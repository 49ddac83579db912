package com.gd.core;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to a GD server: its URL, request type and form fields, the class its JSON answer is
 * parsed into (kept in obj), extra data for the handler, and how the answer is handled.
 */
public class GDPostBean {
    private String url;
    private int requestType;
    /**
     * Starts empty, so a bean built from only a URL and type posts no fields. The other
     * constructors keep the caller's map itself, not a copy.
     */
    private HashMap<String, String> bodyMap = new HashMap<String, String>();
    /**
     * When cls is null the answer is not parsed, and obj stays null.
     */
    private Class<?> cls;
    private Object obj;
    /**
     * Values the caller hands to the action's handler; null unless set.
     */
    private Map<String, Object> data;
    /**
     * All four flags default to true: show loading, toast errors, tell the observers, handle
     * failures.
     */
    private boolean showLoading = true;
    private boolean showErrorToast = true;
    private boolean handlerService = true;
    private boolean handlerError = true;

    public GDPostBean(String url, int requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    public GDPostBean(String url, int requestType, HashMap<String, String> bodyMap) {
        this(url, requestType);
        this.bodyMap = bodyMap;
    }

    public GDPostBean(String url, int requestType, HashMap<String, String> bodyMap, Class<?> cls) {
        this(url, requestType, bodyMap);
        this.cls = cls;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public HashMap<String, String> getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(HashMap<String, String> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public Class<?> getCls() {
        return cls;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /** False when no observer needs the answer: the action handles it and tells nobody. */
    public boolean isHandlerService() {
        return handlerService;
    }

    public void setHandlerService(boolean handlerService) {
        this.handlerService = handlerService;
    }

    /** False when a failed request is dropped without telling the action or its observers. */
    public boolean isHandlerError() {
        return handlerError;
    }

    public void setHandlerError(boolean handlerError) {
        this.handlerError = handlerError;
    }
}
