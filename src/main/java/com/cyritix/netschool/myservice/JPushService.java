/*
 * Subclass of the JPush library's JCommonService that adds no members of its own.
 */
package com.cyritix.netschool.myservice;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
