package com.cyritix.netschool.utils.liveutil;

import com.tencent.teduboard.TEduBoardController;

/**
 * What joinClassroom needs: the classroom (its IM group, TRTC room and whiteboard room share this id),
 * the whiteboard's callback and its start settings.
 */
public class TICClassroomOption {
    public int classId;
    public TEduBoardController.TEduBoardCallback boardCallback;
    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
