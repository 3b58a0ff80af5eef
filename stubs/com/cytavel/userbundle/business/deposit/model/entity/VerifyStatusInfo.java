package com.cytavel.userbundle.business.deposit.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** Stand-in for the host user module's verification status (userbundle): ID card and driving licence checked. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyStatusInfo {

    private boolean idCardVerifed;
    private boolean driveLicenceVerifed;

    public boolean isIdCardVerifed() {
        return idCardVerifed;
    }

    public void setIdCardVerifed(boolean idCardVerifed) {
        this.idCardVerifed = idCardVerifed;
    }

    public boolean isDriveLicenceVerifed() {
        return driveLicenceVerifed;
    }

    public void setDriveLicenceVerifed(boolean driveLicenceVerifed) {
        this.driveLicenceVerifed = driveLicenceVerifed;
    }
}
