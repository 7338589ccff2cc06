package com.cyritix.netschool.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyritix.netschool.view.activity.pohoview.PohoviewActivity;

/**
 * The object a course introduction page calls as "imagelistner": a tap on one of its pictures
 * opens that picture full-screen.
 */
public class JavascriptInterface {
    private final FragmentActivity context;

    public JavascriptInterface(FragmentActivity context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, PohoviewActivity.class);
        intent.putExtra("url", img);
        context.startActivity(intent);
    }
}
