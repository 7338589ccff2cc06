/*
 * Stand-in for QualityItem of the Aliyun player demo (alivcplayerexpand), never published: the name shown for a
 * video quality code (FD, LD, SD, HD, OD, 2K, 4K, SQ, HQ); an unknown code is shown as itself.
 */
package com.aliyun.player.alivcplayerexpand.view.quality;

import android.content.Context;

public class QualityItem {

    private final String quality;
    private final String name;

    private QualityItem(String quality, String name) {
        this.quality = quality;
        this.name = name;
    }

    /** isMts (media-transcoding qualities) names the same codes the same way here. */
    public static QualityItem getItem(Context context, String quality, boolean isMts) {
        return new QualityItem(quality, nameOf(quality));
    }

    private static String nameOf(String quality) {
        if (quality == null) {
            return "";
        }
        switch (quality) {
            case "FD":
                return "流畅";
            case "LD":
                return "标清";
            case "SD":
                return "高清";
            case "HD":
                return "超清";
            case "OD":
                return "原画";
            case "2K":
                return "2K";
            case "4K":
                return "4K";
            case "SQ":
                return "普通音质";
            case "HQ":
                return "高音质";
            default:
                return quality;
        }
    }

    public String getQuality() {
        return quality;
    }

    public String getName() {
        return name;
    }
}
