// Stand-in for Tencent IMSDK (com.tencent.imsdk): the error code the app checks. This stand-in's applyJoinGroup
// lets a member join again, so it never answers with this code.
package com.tencent.imsdk;

public class BaseConstants {
    public static final int ERR_SVR_GROUP_ALLREADY_MEMBER = 10013;
}
