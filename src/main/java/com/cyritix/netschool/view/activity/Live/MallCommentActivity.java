/*
 * Lets the user write a comment of up to 200 characters, pick a 1–5 rating and attach up to nine
 * images, then sends it to the server as a "create_comment" request. The images picked in
 * onActivityResult go into lista, which the horizontal list's adapter shares, and index tracks how
 * many more may be added. Without images, submit posts the comment at once. With images, submit
 * starts one upload per path, and reEventBus counts each upload result in flag and joins the URLs
 * into urls. It posts the comment once the count equals lista.size(). The server reply comes back
 * in sucecess or error, and both clear urls.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.matisse.ImageUtli;
import com.cyritix.netschool.view.adapter.MyRyAdapter1;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallCommentActivity extends BaseActivity {

    private RecyclerView recycel;
    private ImageView img;
    private TextView name, number;
    EditText ed_cooment;
    RatingBar ratingBar;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView textname;
    private TextView commit;
    /**
     * Image slots still free, kept as 9 - lista.size() after every add or remove. For example,
     * three picked images leave 6, and that number is passed to ImageUtli.getmorePic as the most
     * the picker may return.
     */
    int index = 9;
    /**
     * Sent as degreeOfPraise. It starts at 5 and the rating listener replaces it.
     */
    int ratings = 5;
    private ImageView up_img;
    /**
     * Every picked image path, in display order. The adapter mas holds this same list, so changes
     * here show after notifyDataSetChanged; strings holds only the most recent picker result.
     */
    ArrayList<String> lista = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    MyRyAdapter1 mas;

    @Override
    public void initview() {
        commit = findViewById(R.id.commit);
        up_img = findViewById(R.id.up_img);
        recycel = findViewById(R.id.recycel);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        ed_cooment = findViewById(R.id.ed_cooment);
        ratingBar = findViewById(R.id.rating);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        textname = findViewById(R.id.textname);
        mToolbarTv.setText("发表评论");
        // The toolbar is padded down by the status bar height h, and its height is grown to
        // dpToPx(46) + h so the bar keeps its full content area below the status bar.
        int h = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, h, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + h;
        }
        setStatusBar();
        // The manager is the field created when the activity is constructed, so it already exists
        // here; horizontal makes the thumbnails scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);
        // Runs once at setup, before any upload that submit can start through OssUtli.
        OssUtli.getOssConfig(this);
    }

    int wordLimitNum = 200;//最大输入多少个字
    private int enteredWords;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    @Override
    public void initdata() {
        Intent i = getIntent();
        // Item id passed by the caller, 0 when absent; it is sent as subjectId.
        id = i.getIntExtra("id", 0);
        String img1 = i.getStringExtra("img");
        String name1 = i.getStringExtra("name");
        GlideUtil.GlideSquare(this, img, img1);
        // Concatenating with "" shows the text "null" when the extra is missing.
        name.setText("" + name1);


        ed_cooment.addTextChangedListener(new TextWatcher() {

            // Full text from onTextChanged, checked against the limit in afterTextChanged.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With 37 characters entered, enteredWords is 200 - 37 = 163, and the counter then
                // shows 200 - 163 = 37, the count typed so far.
                enteredWords = wordLimitNum - editable.length();//获取剩余字数
                number.setText(200 - enteredWords + "");//TextView显示已输入字数


                editStart = ed_cooment.getSelectionStart();
                editEnd = ed_cooment.getSelectionEnd();
//               最大输入200个字
                if (temp.length() > wordLimitNum) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    ed_cooment.setText(editable);
                    ed_cooment.setSelection(tempSelection);
                }

            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.mall_cooment;
    }

    @Override
    public void persenter() {

    }


    boolean boo;

    @Override
    public void initlisenter() {
        // Built here because onActivityResult only calls notifyDataSetChanged when mas is
        // non-null.
        mas = new MyRyAdapter1(this, lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter1.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {
                // Deleting a thumbnail frees its slot, so index rises by one.
                lista.remove(position);
                index = 9 - lista.size();
                mas.notifyDataSetChanged();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Whole-star values 1–4 get their own labels, and every other value, including 5,
                // gets the last label.
                if (v == 1.0f) {
                    textname.setText("非常不满意");
                } else if (v == 2.0f) {
                    textname.setText("不满意");
                } else if (v == 3.0f) {
                    textname.setText("一般");
                } else if (v == 4.0f) {
                    textname.setText("满意");
                } else {
                    textname.setText("非常满意");
                }
                // The cast drops any fraction, so 3.5 is stored as 3.
                ratings = (int) v;
            }
        });
        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero or fewer slots means nine images are already attached.
                if (index <= 0) {
                    Toast.makeText(MallCommentActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                } else{
                    ImageUtli.getmorePic(MallCommentActivity.this, index);
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    public void sucecess(Object t) {
        dismissProgress();
        // Only PlSaveBean replies are handled. urls is emptied so a later submit starts a fresh
        // URL list; status "0" closes the screen.
        if (t instanceof PlSaveBean) {
            urls = "";
            PlSaveBean bean = (PlSaveBean) t;
            if (bean.getStatus().equals("0")) {
                finish();
                Toast.makeText(this, "评价成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    int id;

    @Override
    public void error(String msg) {
        dismissProgress();
        // Cleared on failure as well, so a retry does not resend old URLs.
        urls = "";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires non-blank text and a non-null spin(this); otherwise the user is sent to getLogin.
     * With images, the comment is sent later by reEventBus, and without them it is sent here.
     */
    private void submit() {
        // validate
        String goodsEvaluateNotes = ed_cooment.getText().toString().trim();
        if (TextUtils.isEmpty(goodsEvaluateNotes)) {
            Toast.makeText(this, "评论不能为空哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (spin(this) != null) {
            if (lista.size() > 0) {
                //上传多张
                for (int i = 0; i < lista.size(); i++) {
                    // Null paths get a toast and no upload.
                    if (lista.get(i) != null) {
                        // Each picture gets a key under user/<id>/<millis>_<i>.png. The comment is
                        // not posted here but in reEventBus after the uploads report back.
                        OssUtli.postToOss("user/" + spin(this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);

                    } else {
                        Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
                    }
                }
                // Shown once after every upload has started; sucecess or error dismisses it.
                showProgress(this);
            } else {
                // Without pictures the request has no contentPicture key. commentRank "1" and type
                // "3" are fixed values sent with every comment.
                HashMap map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_cooment.getText().toString());
                map.put("subjectId", id);
                map.put("commentRank", "1");
                map.put("userId", spin(this).getId());
                map.put("type", "3");
                map.put("degreeOfPraise", "" + ratings);
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(this);
            }
        } else {

            getLogin(this);

        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Upload results received so far for the current submit; reset to 0 once the comment is
     * posted.
     */
    int flag = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 23 carries Matisse paths, and request code 5 carries an ArrayList under
        // "select_result". Both append to lista and recompute index.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            strings = Matisse.obtainPathResult(data);
            for (int i = 0; i < strings.size(); i++) {
                lista.add(strings.get(i));
            }
            index = 9 - lista.size();
            Log.e("TAG", "图:" + strings);
            if (lista.size() > 9) {
                for (int i = 0; i < strings.size(); i++) {
                    if (i > 8) {
                        strings.remove(i);
                    }
                }
                Toast.makeText(this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
            }
            if (mas != null) {
                mas.notifyDataSetChanged();
            }
            Log.e("你", "onActivityResult: " + strings.size());
            if (lista.size() > 1) {
                boo = true;
            } else {
                boo = false;
            }
        }

        if (resultCode == RESULT_OK && requestCode == 5) {
            if (resultCode == RESULT_OK) {
                strings = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < strings.size(); i++) {
                    lista.add(strings.get(i));
                }
                index = 9 - lista.size();
                Log.e("TAG", "图:" + strings);
                if (lista.size() > 9) {
                    for (int i = 0; i < strings.size(); i++) {
                        if (i > 8) {
                            strings.remove(i);
                        }
                    }
                    Toast.makeText(this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
                }
                if (mas != null) {
                    mas.notifyDataSetChanged();
                }
                Log.e("你", "onActivityResult: " + strings.size());
                if (lista.size() > 1) {
                    boo = true;
                } else {
                    boo = false;
                }
            }


        }
    }

    /**
     * Uploaded URLs, each followed by a comma. The substring drops the last comma before sending,
     * so "a,b," becomes "a,b".
     */
    String urls = "";

    /**
     * Runs on the main thread for any posted event, but only PicMoreBean1 upload results are acted
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof PicMoreBean1) {
            PicMoreBean1 bean1 = (PicMoreBean1) o;
            flag++;
            String url = bean1.getUrl();
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // With three images, the third event makes flag 3 and sends the comment, reading the
            // text and rating as they are at that moment.
            if (flag == lista.size()) {
                HashMap map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_cooment.getText().toString());
                map.put("subjectId", id);
                map.put("commentRank", "1");
                map.put("userId", spin(this).getId());
                map.put("type", "3");
                map.put("degreeOfPraise", "" + ratings);
                if (lista.size() > 0) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                }

                persenterimpl.posthttp("", map, PlSaveBean.class);
                flag = 0;
            }
        }
    }
}
