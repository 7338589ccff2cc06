/*
 * Holds one process-wide, mutable topic type string, starting as "1", behind static accessors.
 */
package com.cyritix.netschool.view.activity.examination;

public class TopId {
    public static String topicType = "1";

    public static String getTopicType() {
        return topicType;
    }

    public static void setTopicType(String topicType) {
        TopId.topicType = topicType;
    }
}
