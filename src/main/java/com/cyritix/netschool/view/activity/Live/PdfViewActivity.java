/*
 * Shows a PDF whose web address arrives as the path extra. The file is stored under the external
 * storage root by its last path segment and downloaded with OkHttp only if absent. It is then
 * opened three ways at once: a WebView page given the local path, an external viewer app through a
 * FileProvider uri, and the embedded PDFView. Download callbacks run off the main thread, so view
 * updates and toasts are posted back with runOnUiThread. A failed write deletes the partial file
 * so a later visit downloads again.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class PdfViewActivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    WebView web;
    private PDFView pdfview;

    @Override
    public int initlayout() {
        return R.layout.pdfview;
    }

    @Override
    public void initview() {
        web = findViewById(R.id.web);
        pdfview = findViewById(R.id.pdfview);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("PDF预览");
        int statusBarHeight1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight1;
        }
        // The download starts as soon as the views exist, and path must be non-null because
        // DownloadPdf takes a substring of it.
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        DownloadPdf(path);
    }


    @Override
    public void initdata() {
        // Turns on JavaScript and file access, including from file URLs, so the viewer page loaded
        // by show can run and read the local file.
        WebSettings setting = web.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true); // 设置允许访问文件数据

        web.getSettings().setAllowFileAccessFromFileURLs(true);
        web.getSettings().setAllowUniversalAccessFromFileURLs(true);
        HashMap<String, String> memuData = new HashMap<>();
        memuData.put("style", "1");
        memuData.put("local", "true");
        memuData.put("memuData", "");
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    private void DownloadPdf(String url) {
        // Example: a url ending in /docs/a.pdf is saved as a.pdf in the storage root. A url with
        // no slash gives lastIndexOf -1, so the whole string becomes the name.
        String path = Environment.getExternalStorageDirectory() + "/";
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        Log.e("地址", fileName + "路径" + path);
        final File file = new File(path, fileName);

        // An existing file of that name is reused without checking its contents.
        if (file.exists()) {
            show(path + fileName);
            voiddoOpenWord(file);
            pdfview.fromFile(file).load();
            Log.e("地址", "已存在" + path + fileName);
        } else {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            OkHttpClient client = new OkHttpClient();
            // enqueue runs the request asynchronously, so both callbacks below run off the main
            // thread.
            client.newCall(request).enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("地址", "下载失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PdfViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink bufferedSink = null;
                    try {
                        // A non-2xx reply stops before any file is created, leaving nothing to
                        // delete.
                        if (!response.isSuccessful()) {
                            Log.e("地址", "下载失败 " + response.code());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PdfViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        bufferedSink = Okio.buffer(Okio.sink(file));
                        // writeAll copies the whole response body stream into the file.
                        bufferedSink.writeAll(response.body().source());
                        bufferedSink.close();
                        Log.e("下载", "下载成功 " + path + fileName);
                        // views may only be touched on the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiddoOpenWord(file);
                                show(path + fileName);
                                pdfview.fromFile(file).load();
                                Toast.makeText(PdfViewActivity.this, "下载成功" + fileName, Toast.LENGTH_SHORT).show();
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removing a partly written file stops the exists check above from
                        // treating it as a complete download later.
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PdfViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        // The response is closed whether the body was copied, rejected or failed,
                        // releasing its connection.
                        response.close();
                        if (bufferedSink != null) {
                            bufferedSink.close();
                        }
                    }


                }
            });
        }
    }

    /**
     * Loads a web-hosted PDF viewer page, passing the local file path as its file query parameter.
     */
    public void show(String path) {
        web.loadUrl("http://mozilla.github.io/pdf.js/es5/web/viewer.html?file=" + path);
    }

    private void voiddoOpenWord(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus .fileprovider, which must match the provider
        // declared for the app. The read grant flag lets the receiving viewer open the content
        // uri.
        android.net.Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, "未找到软件", Toast.LENGTH_LONG).show();
        } catch (RuntimeException exception) {
            Toast.makeText(this, "无法打开文件", Toast.LENGTH_LONG).show();
        }
    }



}
