package com.cytavel.bundlelibrary.business.fragments.business;

/** Stand-in for the host's business-tab view contract: the home page's tab group, title and right icon. */
public interface BusinessView {
    void onTabGroupVisible();

    void onTabGroupVisible(boolean visible);

    void setTitleImage(int drawableRes);

    void onRightImgVisible(boolean visible);
}
