/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.cyritix.netschool.bean;

public class OutBean {

}
