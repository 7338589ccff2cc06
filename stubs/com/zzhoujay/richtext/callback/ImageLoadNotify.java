// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext.callback;

/** Told by an ImageGetter when an image it returned has finished loading. */
public interface ImageLoadNotify {
    void done(Object from);
}
