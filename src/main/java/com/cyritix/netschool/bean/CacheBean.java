/*
 * Holds a name and a cover string in package-private fields, with no accessors.
 */
package com.cyritix.netschool.bean;

public class CacheBean {
    String name;
    String cover;
}
