/*
 * Shared click-resource log events for the car buoy advert; both carry the same label and third
 * value and differ only in their resource code.
 */
package com.cytavel.carbundle.business.ubt;

import com.cytavel.bundlelibrary.ubt.ClickResourceLogEvent;

public class CarClickResourceLogEvents {
    /**
     * 平台营销
     */
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_CAR_DEFAULT_EVENT = new ClickResourceLogEvent("平台营销", "qc_map_f01", "2");

    /**
     * 平台营销
     */
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_CAR_OPENED_EVENT = new ClickResourceLogEvent("平台营销", "qc_map_f02", "2");
}
