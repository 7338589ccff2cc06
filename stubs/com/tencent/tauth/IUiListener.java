// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk), which no registry serves: only the members this app calls.
package com.tencent.tauth;

/** The outcome of a QQ operation: exactly one of these is called. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
