// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow), which no registry serves: only the members this app calls.
package com.yhao.floatwindow;

/** The app only tears the default floating window down; it never builds one. */
public class FloatWindow {

    private FloatWindow() {
    }

    /** Removes the default floating window. The app creates none, so there is never one to remove. */
    public static void destroy() {
    }
}
