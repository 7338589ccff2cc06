/*
 * Shown after a course payment: it takes courseId and prefectureId from the launching intent and,
 * when prefectureId is set, posts a "select_assistant_details" request. A MyTecheBean reply whose
 * is_success is "S" opens ExclusiveActivity with that bean as an extra. The toolbar is sized under
 * the status bar in the same way as the sibling screens.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.MyTecheBean;
import com.cyritix.netschool.utils.MapUtlis;

import java.util.HashMap;

//支付成功调转
public class CousePaySucessActivity extends BaseActivity {

    int courseId;
    int prefectureId;

    @Override
    public int initlayout() {
        return R.layout.activity_pay_sucess_couse;
    }

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mImg = findViewById(R.id.img);
        mName = findViewById(R.id.name);
        mName1 = findViewById(R.id.name1);
        mToolbarTv.setText("支付成功");

        // Worked example: with a 72px status bar and dpToPx(46) giving 138, the toolbar gets 72px
        // top padding and a height of 210px, so its 46dp content sits below the status bar.
        int statusBarHeight = getStatusBarHeight();//状态栏的高度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }

        setStatusBar();//状态栏字体颜色设置

    }

    @Override
    public void initdata() {
        Intent i = getIntent();
        courseId = i.getIntExtra("courseId", 0);
        // Both ids default to 0 when the extra is absent.
        prefectureId = i.getIntExtra("prefectureId",0);
        HashMap<String, Object> map2 = MapUtlis.Map2();
        map2.put("service", "select_assistant_details");
        // prefectureId 0 means there is nothing to look up, so no request is sent and the screen
        // just stays on the success message.
        if (prefectureId!=0) {
            // The id travels as a string, built by concatenation (e.g. 12 becomes "12").
            map2.put("id",""+prefectureId);
            persenterimpl.posthttp("",map2, MyTecheBean.class);
        }
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object date) {
        if (date instanceof MyTecheBean) {
            MyTecheBean myTecheBean = (MyTecheBean) date;
            // Only "S" moves on; any other status leaves this screen unchanged.
            if (myTecheBean.getIs_success().equals("S")) {
                Intent intent = new Intent(this, ExclusiveActivity.class);
                // The whole bean is passed as an extra, so ExclusiveActivity can render without a
                // second request.
                intent.putExtra("myTecheBean",myTecheBean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void error(String data) {

    }

    private Toolbar mToo2;
    private TextView mToolbarTv;

    private ImageView mImg;
    private TextView mName1;
    private TextView mName;


    @Override
    public void persenter() {

    }


    /**
     * Closes this screen; the View parameter gives it the shape of a click handler.
     */
    public void backs(View view) {
        finish();
    }
}
