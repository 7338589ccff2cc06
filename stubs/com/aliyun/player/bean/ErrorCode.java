/*
 * Stand-in for ErrorCode of the Aliyun player SDK (com.aliyun.player.bean), whose served build is native and not
 * available here. The two STS-expiry codes the app checks, plus the ones the download stand-in reports; the values
 * are this stand-in's own.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20010001),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20010002),
    /** The video could not be fetched (connection, HTTP status or read failure). */
    ERROR_NETWORK_UNKNOWN(0x20020001),
    /** The downloaded file could not be written. */
    ERROR_UNKNOWN(0x20030001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
