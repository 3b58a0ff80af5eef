/*
 * Holds shared UBTEvent constants for car-related clicks, each pairing an event key with a Chinese
 * description. Classes pass them to UbtEventRecorder, as CarVehicleLayer does with
 * sharedCarIconEvent when a car marker is clicked.
 */
package com.cytavel.carbundle.ubt;

import com.talrelia.ckubt.event.UBTEvent;

/**
 * The fields are static and final, so every caller records the same event instances. They cover
 * the home tab switch, the car icon, the detail bar, the order-success, reservation and
 * door-opening prompts, the driving page, return-car prompts and failures, the settlement page and
 * the customer-service icon.
 */
public class CarUbtEvents {

    /**
     * 点击首页顶部业务切换tab
     */
    public static final UBTEvent tabSwitchEvent =
            new UBTEvent("click_tab_homepage", "点击首页顶部业务切换tab");

    /**
     * 点击首页共享汽车icon
     */
    public static final UBTEvent sharedCarIconEvent =
            new UBTEvent("click_sharedcar_homepage", "点击首页共享汽车icon");

    /**
     * 点击共享汽车详情栏各入口按钮
     */
    public static final UBTEvent sharedCarDetailEntryEvent =
            new UBTEvent("click_detailbar_sharedcar", "点击共享汽车详情栏各入口按钮");

    /**
     * 点击共享汽车下单成功弹窗按钮
     */
    public static final UBTEvent sharedCarOrderSuccessEvent =
            new UBTEvent("click_ordersuccess_sharedcar", "点击共享汽车下单成功弹窗按钮");

    /**
     * 点击共享汽车预约状态各入口按钮
     */
    public static final UBTEvent sharedCarReserveEvent =
            new UBTEvent("click_reservestatus_sharedcar", "点击共享汽车预约状态各入口按钮");

    /**
     * 点击开车门确认弹窗中各入口按钮
     */
    public static final UBTEvent openCarPopupEvent =
            new UBTEvent("click_popup_opencar", "点击开车门确认弹窗中各入口按钮");

    /**
     * 点击用车中页面各入口按钮
     */
    public static final UBTEvent drivingPageButtonEvent =
            new UBTEvent("click_button_drivingpage", "点击用车中页面各入口按钮");

    /**
     * 点击还车提示弹窗中各按钮
     */
    public static final UBTEvent returnCarPromptEvent =
            new UBTEvent("click_prompt_returncar", "点击还车提示弹窗中各按钮");

    /**
     * 点击还车失败弹窗中各按钮
     */
    public static final UBTEvent returnCarFailEvent =
            new UBTEvent("click_fail_returncar", "点击还车失败弹窗中各按钮");

    /**
     * 共享骑车订单结算页中各入口按钮
     */
    public static final UBTEvent carEndPageButtonEvent =
            new UBTEvent("click_button_carendpage", "点击共享骑车订单结算页个入口按钮");

    /**
     * 点击骑行中客服图标
     */
    public static final UBTEvent callCenterIconEvent =
            new UBTEvent("callcentericon_homepage", "点击骑行中客服图标");
}
