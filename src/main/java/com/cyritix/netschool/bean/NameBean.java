/*
 * Mutable record of a path, a size, a count, a play time, a text and two boolean flags, with a
 * getter and setter for each and no validation or derived values.
 */
package com.cyritix.netschool.bean;

public class NameBean {

    /**
     * A long, so sizes past Integer.MAX_VALUE (about 2.1 billion) are held without overflow.
     */
    private long fileSize;
    private int num;
    private String path;
    private int playTime;
    private String str;
    private boolean isboo;
    private boolean islock;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * The getter names add the boolean "is" prefix to fields already called isboo and islock,
     * which gives isIsboo and isIslock.
     */
    public boolean isIsboo() {
        return isboo;
    }

    public void setIsboo(boolean isboo) {
        this.isboo = isboo;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }
}
