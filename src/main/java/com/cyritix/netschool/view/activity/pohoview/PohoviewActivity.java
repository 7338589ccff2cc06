/*
 * Full-screen image viewer. It reads a comma-separated "url" list and a starting "position" from
 * the intent, then pages through the images with PhotoView pages loaded by Glide, keeping an
 * "n/total" counter in step with the selected page. initview must run before initdata, because it
 * fills images and split, which the adapter and the counter read. Saving goes through a
 * confirmation popup. The chosen image is downloaded on a background thread and the decoded Bitmap
 * is posted on the default EventBus. reEventBus receives it on the main thread and writes it to
 * the gallery through ImageUtli.
 */
package com.cyritix.netschool.view.activity.pohoview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.utils.HackyViewPager;
import com.cyritix.netschool.utils.ImageUtli;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PohoviewActivity extends BaseActivity {

    /**
     * Zero-based index of the selected page; onPageSelected updates it and the save button reads
     * it.
     */
    int mposition;
    private Toolbar toolbar;
    private PhotoView img;
    private HackyViewPager hvpPhoto;
    /**
     * Reassigned on every instantiateItem, so it holds the page created most recently, which is
     * not necessarily the visible one.
     */
    PhotoView photoView;
    /**
     * Written by the download thread in returnBitMap.
     */
    Bitmap bitmap;
    PopupWindow popWindow3;
    View popview5;
    ImageView btn;
    TextView textnumber;
    /**
     * Holds the same entries as split; images feeds the adapter, and split.length is the total
     * shown in the counter.
     */
    ArrayList<String> images = new ArrayList<>();
    String[] split;

    @Override
    public int initlayout() {
        return R.layout.activity_pohoview;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void initview() {
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        textnumber = findViewById(R.id.textnumber);
        toolbar = findViewById(R.id.too2);
        btn = findViewById(R.id.btn);
        Intent intent = getIntent();
        mposition = intent.getIntExtra("position", 0);
        String url = intent.getStringExtra("url");
        // For example, "a.jpg,b.jpg" gives two entries. String.split drops trailing empty strings,
        // so "a.jpg," gives one. A missing "url" extra makes this line throw.
        split = url.split(",");
        for (int i = 0; i < split.length; i++) {
            images.add(split[i]);
        }


        hvpPhoto = findViewById(R.id.hvp_photo);
        img = findViewById(R.id.img);
        // The pager has no adapter yet at this point; the call after setAdapter in initdata is the
        // one that selects the starting page.
        hvpPhoto.setCurrentItem(mposition);
        // mposition + 1 is added as numbers before the string join, so position 0 of 3 shows
        // "1/3", not "01/3".
        textnumber.setText(mposition + 1 + "/" + split.length);
        int statusBarHeight = getStatusBarHeight();
        // The toolbar is pushed below the status bar by padding and grows by the same height. For
        // example, if dpToPx(46) gives 138 and the status bar is 72, the toolbar becomes 210
        // pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            toolbar.setPadding(0, statusBarHeight, 0, 0); // 通过设置view上下左右的padding值,来自动适应
            toolbar.getLayoutParams().height = dpToPx(46) + statusBarHeight;
            toolbar.setBackgroundColor(Color.TRANSPARENT); //设置toolbar透明


        }
    }

    @Override
    public void initdata() {
        hvpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new PhotoView, and tapping the photo goes back.
                photoView = new PhotoView(container.getContext());
                Glide.with(container.getContext()).load(images.get(position)).into(photoView);
                container.addView(photoView);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float v, float v1) {
                        onBackPressed();

                    }

                    public void onOutsidePhotoTap() {


                    }


                });


                return photoView;


            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same object that instantiateItem returned; isViewFromObject matches
                // pages by that identity.
                container.removeView((View) object);

            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        hvpPhoto.setCurrentItem(mposition);

        hvpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping mposition current makes the save button download the image that is on
                // screen.
                mposition = position;

                textnumber.setText(mposition + 1 + "/" + split.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        hvpPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initlisenter() {

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same popview5 is reused on every open, and its button listeners are set
                // again each time.
                popWindow3.setContentView(popview5);//设置View
                popWindow3.setFocusable(true);//获取焦点
                popWindow3.showAtLocation(hvpPhoto, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
                TextView title = popview5.findViewById(R.id.title);
                title.setText("提示");
                TextView sfqx = popview5.findViewById(R.id.content);
                sfqx.setText("是否保存当前图片");
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtli imageUtli = new ImageUtli();
                        // returnBitMap returns at once; the image reaches the gallery later
                        // through reEventBus, so the popup closes without waiting for the
                        // download.
                        returnBitMap(images.get(mposition));

                        popWindow3.dismiss();


                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                // Tapping the regz area also closes the popup without saving.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popWindow3.dismiss();
                    }
                });

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object obj) {

        // Only Bitmap events are acted on. The success toast appears only when saveBmp2Gallery
        // returns a non-null string.
        if (obj instanceof Bitmap) {
            {

                Bitmap bitmap = (Bitmap) obj;
                ImageUtli imageUtli = new ImageUtli();
                if (bitmap != null) {
                    String s1 = imageUtli.saveBmp2Gallery(PohoviewActivity.this, bitmap, "img");
                    if (s1 != null) {
                        Toast.makeText(PohoviewActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    @Override
    public void error(String string) {

    }

    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the system status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The download runs on a new thread. The value returned is whatever the bitmap field holds
     * when the thread starts, so callers get the result through EventBus instead.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // A malformed URL ends the thread here, so nothing is posted and no toast follows.
                if (myFileUrl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl

                            .openConnection();

                    conn.setDoInput(true);

                    conn.connect();

                    InputStream is = conn.getInputStream();
                    Log.e("TAG", url + "");

                    // The stream is decoded on this background thread, so the network read and
                    // decoding stay off the main thread.
                    bitmap = BitmapFactory.decodeStream(is);
                    Log.e("TAG", bitmap + "");

                    is.close();
                    // Posting hands the bitmap to the main-thread subscriber reEventBus, which
                    // performs the gallery save.
                    EventBus.getDefault().post(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }


}
