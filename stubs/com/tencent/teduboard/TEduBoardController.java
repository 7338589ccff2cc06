/*
 * Stand-in for Tencent's interactive whiteboard SDK (TEduBoard, com.tencent.teduboard), which is not served and whose
 * board is drawn by a web view fed from Tencent's cloud, which cannot be had here. The controller gives a render view
 * (a plain white View; nobody draws on it here) and, after init, reports onTEBInit and then
 * onTEBHistroyDataSyncCompleted to its callbacks on the main thread. No files are added to this board, so
 * getFileInfo knows none.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {

    /** Who uses the board. */
    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    /** An RGBA colour, each part 0-255. */
    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    /** How the board starts. */
    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor = new TEduBoardColor(255, 0, 0, 255);
        public float smoothLevel = 0.1f;
    }

    /** Progress of a file being converted for the board. */
    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String url;
        public int pages;
        public int progress;
    }

    /** A file shown on the board. */
    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
    }

    /** Board events, called on the main thread. */
    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBSetBackgroundImage(String url);

        void onTEBAddImageElement(String url);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBAddBoard(List<String> boardList, String fileId);

        void onTEBDeleteBoard(List<String> boardList, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBRectSelected();

        void onTEBRefresh();

        void onTEBAddTranscodeFile(String fileId);

        void onTEBAddImagesFile(String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg);

        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg,
                                        TEduBoardTranscodeFileResult result);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBSnapshot(String path, int code, String msg);
    }

    private final Context context;
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private View renderView;
    private boolean drawEnable = true;
    private boolean initialized;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /** Sets the board up for the room; onTEBInit and onTEBHistroyDataSyncCompleted follow on the main thread. */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    return;
                }
                for (TEduBoardCallback cb : callbacks) {
                    cb.onTEBInit();
                }
                for (TEduBoardCallback cb : callbacks) {
                    cb.onTEBHistroyDataSyncCompleted();
                }
            }
        });
    }

    /** Leaves the board; a pending init report is dropped. */
    public void uninit() {
        initialized = false;
    }

    /** The view the board is drawn in; the same view on every call. */
    public View getBoardRenderView() {
        if (renderView == null) {
            renderView = new View(context);
            renderView.setBackgroundColor(Color.WHITE);
        }
        return renderView;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    /** The file's info, or null: no file is ever on this board. */
    public TEduBoardFileInfo getFileInfo(String fileId) {
        return null;
    }
}
