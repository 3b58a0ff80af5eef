/*
 * Shared click-log event constant for the home page customer service icon.
 */
package com.cytavel.carbundle.business.ubt;

import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;

public class CarClickBtnLogEvents {
    /**
     * 首页-客服图标
     */
    public static final ClickBtnLogEvent CALLCENTERICON_HOMEPAGE = new ClickBtnLogEvent("APP_首页_客服图标", "APP_首页", "客服");
}
