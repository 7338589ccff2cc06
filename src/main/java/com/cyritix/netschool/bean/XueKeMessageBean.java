/*
 * Declares an empty class with no fields, methods or nested types.
 */
package com.cyritix.netschool.bean;

public class XueKeMessageBean {

}
