/*
 * Collects an error report about one item and posts it to the server. The item's id and display
 * name arrive in the launching Intent. The user picks one of four error types from a RecyclerView
 * list and types a reason, and a live counter shows the text length. submit() checks both inputs,
 * builds the request map and sends it through the presenter while a progress dialog shows.
 * sucecess() and error() close that dialog, and only a reply of "S" closes the screen.
 */
package com.cyritix.netschool.view.activity.day;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.SubmitErrorBeAN;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.ErrorAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ErrorActivity extends BaseActivity {

    Toolbar too2;
    TextView toolbarTv;
    TextView name;
    RecyclerView recycel;
    EditText edMs;
    TextView counts;
    Button btn;
    int taskId;
    /**
     * Holds -1 until the user taps a row, and submit() refuses to send while it is -1. After a tap
     * it is the row index 0 to 3, sent as the request's type field.
     */
    int mposition = -1; //错误类型
    LinearLayout liners  ;

    @Override
    public int initlayout() {
        return R.layout.activity_error;
    }

    @Override
    public void initview() {
        initView();
        int statusBarHeight = getStatusBarHeight();
        // The status bar height is added only on KitKat and later. Below that the toolbar keeps
        // its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            too2.setPadding(0, statusBarHeight, 0, 0);  //这里其实是对toolbar的操作，前面要加上填充
            too2.getLayoutParams().height = dpToPx(46) + statusBarHeight;    //通过重新设置toolbar的高度= statusHeight + actionBar高度
        }
        setStatusBar();
        toolbarTv.setText("报错");
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and that value is sent unchanged as
        // prescriptionId.
        taskId = intent.getIntExtra("taskId", -1);
        String stringExtra = intent.getStringExtra("name");
        name.setText(""+stringExtra);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        edMs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                int length = s1.length();
                // Only displays the length against 120 and does not cut the text. For example, 35
                // typed characters show "35/120".
                counts.setText(length + "/" + "120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recycel.setLayoutManager(new LinearLayoutManager(this));
        // The order of these labels sets the type code sent, so the fourth label is sent as type
        // 3. Reordering the list changes what the server receives.
        final ArrayList<String> objects = new ArrayList<>() ;
        objects.add("功效错误");
        objects.add("主治错误");
        objects.add("归位错误");
        objects.add("其他");
        final ErrorAdapter errorAdapter = new ErrorAdapter(objects, ErrorActivity.this);
        recycel.setAdapter(errorAdapter);

        errorAdapter.setOnItmClick(new ErrorAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Stores the choice for submit() and tells the adapter which row to mark as
                // chosen.
                mposition = position;
                errorAdapter.setboo(position);
            }
        });
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
        if (obj instanceof SubmitErrorBeAN) {
            SubmitErrorBeAN errorBeAN = (SubmitErrorBeAN) obj;
            String is_success = errorBeAN.getIs_success();
            // Any value other than "S" keeps the screen open with its input, so the user can
            // resend.
            if (is_success.equals("S")) {
                Toast.makeText(ErrorActivity.this, "提交成功~", Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(ErrorActivity.this, "提交失败请重试 ~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        // Dismisses the progress dialog that submit() opened, so a failed request does not leave
        // it on screen.
        dismissProgress();
        Toast.makeText(ErrorActivity.this, "提交失败请重试 ~", Toast.LENGTH_SHORT).show();
    }


    private void initView() {
        liners = (LinearLayout) findViewById(R.id.liners);
        too2 = (Toolbar) findViewById(R.id.too2);
        toolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        name = (TextView) findViewById(R.id.name);
        recycel = (RecyclerView) findViewById(R.id.recycel);
        edMs = (EditText) findViewById(R.id.ed_ms);
        counts = (TextView) findViewById(R.id.count);
        btn = (Button) findViewById(R.id.btn);
    }
    public void submit() {
        if (mposition==-1) {
            Toast.makeText(ErrorActivity.this, "请选择错误类型~", Toast.LENGTH_SHORT).show();
            return;
        }

        // A reason made only of spaces trims to empty and is rejected here.
        String s = edMs.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(ErrorActivity.this, "请输入报错原因~", Toast.LENGTH_SHORT).show();
            return;
        }


        HashMap hashMap = MapUtlis.Map2();
        hashMap.put("service","prescription_submit_error");
        hashMap.put("uuid",""+spin(ErrorActivity.this).getAppLoginIdentity());
        hashMap.put("type",mposition);
        // Sends the trimmed text, so "  abc " goes out as "abc".
        hashMap.put("content",edMs.getText().toString().trim());
        hashMap.put("prescriptionId",taskId);
        persenterimpl.posthttp("https://api.example/base/gateway/", hashMap, SubmitErrorBeAN.class);
        // The dialog stays up until sucecess() or error() dismisses it.
        showProgress(ErrorActivity.this);
    }
}
