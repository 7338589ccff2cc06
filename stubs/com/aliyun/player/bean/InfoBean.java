/*
 * Stand-in for InfoBean of the Aliyun player SDK (com.aliyun.player.bean), whose served build is native and not
 * available here: one onInfo report (its code and value).
 */
package com.aliyun.player.bean;

public class InfoBean {

    private InfoCode code;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
