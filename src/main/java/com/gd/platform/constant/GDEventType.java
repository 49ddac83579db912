/*
 * Defines the integer codes the SDK uses to tag reported events: game launch, guest, Facebook and
 * account logins, account recovery and binding, payment and customer-service screens, server
 * switching, Facebook share and invite, role creation and selection, logout, and three Google Play
 * purchase steps. Each named event gets its own code, running from 1 to 27 in the order declared.
 */
package com.gd.platform.constant;

/**
 * Holds only static int fields; the fields are not final, so assigning one anywhere changes the
 * code every later reader sees.
 */
public class GDEventType {

    /**
     * Zero sits below every named event code, which all start at 1; the Google Play codes further
     * down keep the EVEVT spelling in their names.
     */
    public static int GD_EVENT_TYPE = 0;
    // 游戏启动
    public static int GD_EVENT_TYPE_START = 1;

    // 游客登陆
    public static int GD_EVENT_TYPE_GUEST_LOGIN = 2;
    // FB登录
    public static int GD_EVENT_TYPE_FB_LOGIN = 3;
    // 账号登陆
    public static int GD_EVENT_TYPE_ACCOUNT_LOGIN = 4;
    // 登陆界面空白点击
    public static int GD_EVENT_TYPE_NULL_LOGIN = 5;

    // 找回账号
    public static int GD_EVENT_TYPE_ACCOUNT_FIND = 6;
    // 寻找游客账号
    public static int GD_EVENT_TYPE_GUEST_FIND = 7;
    // 绑定账号
    public static int GD_EVENT_TYPE_ACCOUNT_BIND = 8;
    // 绑定手机
    public static int GD_EVENT_TYPE_PHONE_BIND = 9;
    // 绑定邮箱
    public static int GD_EVENT_TYPE_EMAIL_BIND = 10;

    // 进入充值页面
    public static int GD_EVENT_TYPE_OPEN_PAY = 11;
    // 进入充值页面购买商品
    public static int GD_EVENT_TYPE_PURCHASE_ITEM = 12;
    // 进入充值页面点击查询
    public static int GD_EVENT_TYPE_OPEN_QUERY_ORDER = 13;
    // 充值成功
    public static int GD_EVENT_TYPE_PURCHASE_SUCCESS = 14;
    // 进入客服界面
    public static int GD_EVENT_TYPE_OPEN_CS = 15;

    // 游客绑定成功
    public static int GD_EVENT_TYPE_GUEST_BIND = 16;
    // 切换服务器
    public static int GD_EVENT_TYPE_SWITCH_SERVER = 17;
    // FB分享
    public static int GD_EVENT_TYPE_FB_SHARE = 18;
    // FB邀请
    public static int GD_EVENT_TYPE_FB_INVITE = 19;

    // 创建角色成功
    public static int GD_EVENT_TYPE_CREATE_ROLE = 20;
    // 登出接口调用成功
    public static int GD_EVENT_TYPE_LOGOUT = 21;
    // 点击游戏开始按钮的时候
    public static int GD_EVENT_TYPE_START_GAME = 22;
    // 选角色点击成功
    public static int GD_EVENT_TYPE_SELECT_ROLE = 23;
    // FB账号绑定界面
    public static int GD_EVENT_TYPE_FACEBOOK_BIND = 24;

    /**
     * Google play充值
     */
    // 获取商品列表成功
    public static int GD_EVEVT_TYPE_GET_GP_ITEM_LIST_SUCCESS = 25;
    // 获取GD订单成功
    public static int GD_EVEVT_TYPE_GET_GD_ORDER_SUCCESS = 26;
    // 元宝发货
    public static int GD_EVEVT_TYPE_GD_CONSUME_SUCCESS = 27;

}
