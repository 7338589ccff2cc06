/*
 * Stand-in for Global of the Aliyun player demo's vodplayerview module, never published: the download records the
 * screens share. The screens replace and fill it themselves.
 */
package com.aliyun.vodplayerview.global;

import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

public class Global {

    public static List<AliyunDownloadMediaInfo> mDownloadMediaLists = new ArrayList<>();
}
