/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.cyritix.netschool.bean;

public class SaveBean {
}
