// Stand-in for JPush (cn.jiguang.sdk:jpush), which no registry serves: only the members this app calls.
package cn.jpush.android.api;

/** A custom (in-app) message as the push SDK hands it to the app's JPushMessageReceiver. */
public class CustomMessage {

    /** The message text. */
    public String message;

    /** The message's extras, a JSON object as text. */
    public String extra;
}
