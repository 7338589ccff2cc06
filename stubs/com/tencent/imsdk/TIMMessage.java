/*
 * Stand-in for Tencent IMSDK (com.tencent.imsdk, legacy V1 TIM* API of IMSDK 4.x), whose served build needs native
 * libraries that cannot load on the JVM and Tencent's IM cloud, which cannot be had here.
 * A message: its elements, who sent it, in which conversation and when.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    private String sender = "";
    private TIMConversation conversation;
    private long timestamp = System.currentTimeMillis() / 1000;

    /** Adds an element; returns 0, or 1 when elem is null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    /** The sending user's id ("" until sent). */
    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    void markSent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    /** The message as another member of the conversation receives it. */
    TIMMessage received() {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.sender = sender;
        copy.conversation = conversation;
        copy.timestamp = timestamp;
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TIMMessage{sender=").append(sender);
        if (conversation != null) {
            sb.append(", ").append(conversation.getType()).append(':').append(conversation.getPeer());
        }
        sb.append(", time=").append(timestamp).append(", elems=[");
        for (int i = 0; i < elems.size(); i++) {
            TIMElem e = elems.get(i);
            sb.append(i == 0 ? "" : ", ").append(e.getType());
            if (e instanceof TIMTextElem) {
                sb.append(':').append(((TIMTextElem) e).getText());
            }
        }
        return sb.append("]}").toString();
    }
}
