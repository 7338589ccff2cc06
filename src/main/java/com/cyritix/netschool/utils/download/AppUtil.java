package com.cyritix.netschool.utils.download;

import com.arialyy.aria.core.common.AbsEntity;

/**
 * Helpers for the download list.
 */
public class AppUtil {

    /**
     * Whether the entity stands for a task Aria knows: one that has been created gets an id; a
     * new entity's id is -1.
     */
    public static boolean chekEntityValid(AbsEntity entity) {
        return entity != null && entity.getId() != -1;
    }
}
