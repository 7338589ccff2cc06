/*
 * Stand-in for GlobalPlayerConfig of the Aliyun player demo (alivcplayerexpand), never published: where downloads and
 * the encryption file go (relative to FileUtils.getDir, which ends with a separator) and the play type the player
 * screens use.
 */
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {

    public static final String DOWNLOAD_DIR_PATH = "save_download/";

    /** Ends with a separator: callers append the file name directly. */
    public static final String ENCRYPT_DIR_PATH = "encrypt/";

    public enum PLAYTYPE {
        URL, STS
    }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.STS;
}
