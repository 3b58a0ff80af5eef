package com.cytavel.userbundle.pay.model.entity;

/** Stand-in for the host user module's pre-pay payload base (userbundle): action, pay type and the city codes. */
public class PreOrder {

    private String action;
    private int type;
    private String adCode;
    private String cityCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
