package com.cyritix.netschool.utils;

/**
 * The invite poster's name for ImageUtli's picture helpers (a view drawn into a bitmap, a bitmap
 * saved to the gallery).
 */
public class SaveImageUtli extends ImageUtli {
}
