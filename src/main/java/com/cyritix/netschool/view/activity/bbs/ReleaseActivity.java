/*
 * Lets a signed-in user write a forum post, attach up to nine pictures and pick a category before
 * sending it. Picked pictures appear in a three-column grid, and each one is uploaded straight
 * away under its own storage key. Upload results come back as PicMoreBean1 events; their URLs are
 * matched to those keys and collected in urlList. The publish button only opens a bottom sheet of
 * categories that were requested at start. Confirming a category sends the text and the
 * comma-joined URLs in one request, and a success reply closes the screen.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AddBBsBean;
import com.cyritix.netschool.bean.BBSficationBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.view.adapter.InsertImageAdapter;
import com.cyritix.netschool.view.adapter.bbs.MyListAdaptert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：发布帖子
 */
public class ReleaseActivity extends BaseActivity {

    private ImageView mImBack;
    private Toolbar mToo2;
    private EditText mEt;
    private RecyclerView mRc;
    /**
     * Local paths of the pictures shown in the grid, followed by one "" entry that draws the add
     * tile; the "" is kept last and is dropped once nine pictures are held.
     */
    List<String> imageList = new ArrayList<>();
    private InsertImageAdapter insertImageAdapter;
    boolean isEt;
    private TextView mTxFb;
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public int initlayout() {
        return R.layout.activity_release;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mImBack = findViewById(R.id.im_back);
        mToo2 = findViewById(R.id.too2);
        mEt = findViewById(R.id.et);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

        setHight(mToo2, 0);
        setStatusBar();
        OssUtli.getOssConfig(this);
        mTxFb = (TextView) findViewById(R.id.tx_fb);
    }

    /**
     * Index into lists of the category tapped in the bottom sheet; it starts at 0, so confirming
     * without a tap uses the first category.
     */
    int ps = 0;
    /**
     * Categories from the select_forum_type reply; the bottom sheet adapter is built over this
     * same list object before that reply arrives.
     */
    ArrayList<BBSficationBean.ListBean> lists = new ArrayList<>();
    private BBSficationBean bbSficationBean;

    @Override
    public void initdata() {
        // The grid starts with only the add tile.
        imageList.add("");
        insertImageAdapter = new InsertImageAdapter(imageList, this);
        mRc.setAdapter(insertImageAdapter);
        insertImageAdapter.setOnItem(new InsertImageAdapter.OnItem() {
            @Override
            public void onClick(int position) {
                if (isLogin1()) {
                    if ("".equals(imageList.get(position))) {
                        // The picker limit keeps the total at nine: 10 minus the size, because the
                        // size includes the add tile; with three pictures (size 4) up to six more
                        // can be picked.
                        if (imageList.size() < 9) {
                            ImageViewUtli.getPicFb(ReleaseActivity.this, 10 - imageList.size());
                        } else if (imageList.size() == 9) {
                            imageList.remove("");
                            ImageViewUtli.getPicFb(ReleaseActivity.this, 9 - imageList.size());
                        }
                    }
                }
            }

            @Override
            public void onClose(int position) {
                // The closed picture's upload URL is found by its storage key, since URLs arrive in
                // upload order and may not all have arrived yet.
                imageList.remove(position);
                // keyList is index-aligned with imageList while the add tile stays last, so the
                // same position removes the matching key.
                String key = keyList.remove(position);
                // Walks backwards so a removal does not shift indexes still to be visited.
                for (int u = urlList.size() - 1; u >= 0; u--) {
                    if (urlList.get(u).endsWith(key)) {
                        urlList.remove(u);
                    }
                }
                if (imageList.size() == 0) {
                    imageList.add("");
                }
                // Any existing add tile is moved to the end; a grid that held nine pictures and no
                // tile gets one back, since removing a picture brought the size below nine.
                if (imageList.size() < 9) {
                    imageList.remove("");
                    imageList.add("");
                }
                insertImageAdapter.notifyDataSetChanged();
            }
        });


        //分类
        getdatafl();

        //底部弹出框
        bottomSheetDialog = new BottomSheetDialog(this);//实例化
        View view = View.inflate(this, R.layout.activity_bbs_fl, null);
        bottomSheetDialog.setContentView(view);
        TextView mTxQx = view.findViewById(R.id.tx_qx);//取消
        TextView mTxQd = view.findViewById(R.id.tx_qd);//确定
        RecyclerView mRcview = view.findViewById(R.id.rcview);

        mRcview.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        // Item 0 is marked as selected to match the initial value of ps.
        MyListAdaptert myListAdaptert = new MyListAdaptert(lists, this);
        myListAdaptert.setColor(0);
        myListAdaptert.setOnItem(new MyListAdaptert.OnItem() {
            @Override
            public void data(int flag) {
                ps = flag;
                myListAdaptert.setColor(flag);
            }
        });
        mRcview.setAdapter(myListAdaptert);
        mTxQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        mTxQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the category list is still empty, such as before the
                // category reply has arrived.
                if (lists.isEmpty()) {
                    return;
                }
                // getdata sends the post; the sheet stays open until a success reply dismisses it
                // in sucecess.
                getdata("" + lists.get(ps).getId());
            }
        });
    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change checks the whole text for a line break, optional whitespace and then
                // a carriage return, and shows a short toast when found.
                boolean match = RegexUtils.isMatch("\\n\\s*\\r", mEt.getText().toString());
                if (match) {
                    ToastUtils.showShort("回车");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTxFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check counts characters after trimming and removing every space, so
                // "a b" counts as 2 and opens the sheet, while " a " counts as 1 and is refused.
                String charSequence = mEt.getText().toString().trim().replace(" ", "");
                if (charSequence == null || charSequence.length() <= 1) {
                    Toast.makeText(ReleaseActivity.this, "发布内容最少输入1个字", Toast.LENGTH_SHORT).show();
                } else {
                    bottomSheetDialog.show();
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        // Both reply types of this screen arrive here; only the publish reply dismisses progress,
        // because only getdata shows it.
        if (o instanceof AddBBsBean) {
            dismissProgress();
            AddBBsBean addBBsBean = (AddBBsBean) o;
            if ("S".equals(addBBsBean.getIs_success())) {
                shortToast("发布成功");
                bottomSheetDialog.dismiss();
                finish();
            } else {
                shortToast(addBBsBean.getMessage() + "");
            }
        }
        if (o instanceof BBSficationBean) {
            bbSficationBean = (BBSficationBean) o;
            // Successful, non-empty category replies are appended to lists, which feeds the bottom
            // sheet.
            if (bbSficationBean.getIs_success().equals("S")) {
                if (bbSficationBean.getList().size() > 0) {
                    lists.addAll(bbSficationBean.getList());
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Log.i("错误error", "error: " + msg);
        ToastUtils.showLong(msg);
    }

    /**
     * 发布
     */
    public void getdata(String fal) {
        // The raw, untrimmed text is sent as content; the trimming in the publish button is only
        // used for its check.
        if (isLogin1()) {

            showProgress(this);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", spin(this).getId() + "");
            hashMap.put("content", mEt.getText().toString() + "");
            hashMap.put("isShare", "1");
            hashMap.put("categoryId", fal + "");
            Log.i("TAG", "getdata: " + fal);
            // surfacePlot is sent only when at least one upload URL has arrived. Example: urlList
            // [u1, u2] builds "u1,u2," and the substring cuts the last comma to give "u1,u2". The
            // order is the order in which upload results arrived.
            if (urlList.size() > 0) {
                url = "";
                for (int j = 0; j < urlList.size(); j++) {
                    url = url + urlList.get(j) + ",";
                }
                //去除最后一个,号
                hashMap.put("surfacePlot", url.substring(0, url.length() - 1) + "");
            }
            persenterimpl.postpublishs("forumController/createForum", hashMap, AddBBsBean.class);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code this handler treats as the picture picker's result.
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            // Each picked item uses its Android Q path if that is non-null, else its plain path,
            // else its real path. That path is shown and uploaded under a new key appended to
            // keyList; the URL is later matched to this key in reEventBus.
            for (int a = 0; a < selected.size(); a++) {
                if (selected.get(a).getAndroidQToPath() != null) {
                    imageList.add(selected.get(a).getAndroidQToPath());
                    // Object key is user/<user id>/<current millis>_<pick index>.png, one per picture picked together.
                    String userpath = "user/" + spin(this).getId() + "/" + System.currentTimeMillis() + "_" + a + ".png";
                    String path = selected.get(a).getAndroidQToPath();
                    keyList.add(userpath);
                    OssUtli.postToOss(userpath, path, 1);
                } else if (selected.get(a).getPath() != null) {
                    imageList.add(selected.get(a).getPath());
                    String userpath = "user/" + spin(this).getId() + "/" + System.currentTimeMillis() + "_" + a + ".png";
                    String path = selected.get(a).getPath();
                    keyList.add(userpath);
                    OssUtli.postToOss(userpath, path, 1);
                } else {
                    imageList.add(selected.get(a).getRealPath());
                    String userpath = "user/" + spin(this).getId() + "/" + System.currentTimeMillis() + "_" + a + ".png";
                    String path = selected.get(a).getRealPath();
                    keyList.add(userpath);
                    OssUtli.postToOss(userpath, path, 1);
                }
            }
            Log.e("TAG", "图:" + imageList);
            if (imageList.size() > 9) {
                for (int g = 0; g < imageList.size(); g++) {
                    if (g > 9) {
                        imageList.remove(g);
                    }
                }
            }
            // The add tile, which now sits before the new pictures, is moved to the end. Example:
            // [""] plus three picks gives ["", p1, p2, p3] and then [p1, p2, p3, ""]. With nine
            // pictures the size becomes 10 and the tile is dropped again, so no add tile shows.
            imageList.remove("");
            imageList.add(imageList.size(), "");
            if (imageList.size() > 9) {
                imageList.remove("");
            }
            if (insertImageAdapter != null) {
                insertImageAdapter.notifyDataSetChanged();
            }
            Log.e("你", "onActivityResult: " + imageList.size());
        }
    }

    String url = "";

    /*
    EventBus
    * */
    int flag = 0;
    /**
     * Upload URLs of the pictures still shown, joined into surfacePlot by getdata.
     */
    List<String> urlList = new ArrayList();
    /** The storage key of each picture in imageList, at the same index. */
    List<String> keyList = new ArrayList<>();

    /**
     * Upload results arrive as PicMoreBean1 events on the main thread; flag counts them. URLs of
     * pictures still shown are kept in arrival order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object i) {
        // A URL is kept only if it ends with a key still in keyList. A picture closed before its
        // upload result arrives has already lost its key, so its late URL is dropped.
        if (i instanceof PicMoreBean1) {
            PicMoreBean1 bean1 = (PicMoreBean1) i;
            flag = flag + 1;
            String url = bean1.getUrl();
            for (String key : keyList) {
                if (url.endsWith(key)) {
                    urlList.add(url);
                    break;
                }
            }
        }
    }

    //分类
    private void getdatafl() {
        // The category reply is handled in sucecess and appended to lists.
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "select_forum_type");
        map.put("type", "2");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, BBSficationBean.class);
    }
}
