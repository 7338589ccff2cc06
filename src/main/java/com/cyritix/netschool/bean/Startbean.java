/*
 * Read-only wrapper for one nested entity carrying an image path; a missing entity makes
 * getStartFigureEntity return null.
 */
package com.cyritix.netschool.bean;

public class Startbean {

    private StartFigureEntityBean startFigureEntity;

    public StartFigureEntityBean getStartFigureEntity() {
        return startFigureEntity;
    }

    public static class StartFigureEntityBean {

        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }
}
