/*
 * Shared page-view log events for the home page car buoy and car banner adverts, both in the
 * marketing category.
 */
package com.cytavel.carbundle.business.ubt;

import com.cytavel.bundlelibrary.ubt.PageViewLogEvent;

public class CarPageViewLogValues {
    /**
     * 首页_汽车_浮标
     */
    public static final PageViewLogEvent PV_MAIN_BUOY_ADVERT_CAR = new PageViewLogEvent("APP_首页_汽车_浮标", "营销");

    /**
     * 首页_汽车_banner
     */
    public static final PageViewLogEvent PV_MAIN_BANNER_ADVERT_CAR = new PageViewLogEvent("APP_首页_汽车_banner", "营销");
}
