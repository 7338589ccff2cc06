// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext;

public enum RichType {
    html
}
