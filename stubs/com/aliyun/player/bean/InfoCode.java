/*
 * Stand-in for InfoCode of the Aliyun player SDK (com.aliyun.player.bean), whose served build is native and not
 * available here: what an onInfo report is about.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    /** The play position (extra value: milliseconds), reported while playing. */
    CurrentPosition,
    /** The buffered position (extra value: milliseconds). */
    BufferedPosition,
    /** Playback started on its own after preparing (auto play). */
    AutoPlayStart
}
