/*
 * Shows all comments of one subject on one screen, lets the user post a new comment, and reloads
 * the list after a post or a delete. initview takes the subject id and a first
 * XiangQingQueryCommentBean from the launching Intent and shows it at once, without a request.
 * Pull-to-refresh and load-more call cha with pageSize as the limit, and each list reply in
 * sucecess builds a new adapter through setDataMethod.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CommentSuccessBean;
import com.cyritix.netschool.bean.DeleteCommentBean;
import com.cyritix.netschool.bean.XiangQingQueryCommentBean;
import com.cyritix.netschool.mall.popwindow.PopWindowComment;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.QuanBuCommentAdapter;

import java.util.HashMap;

public class QuanBuTiKuActivity extends BaseActivity {
    /**
     * Used as the request limit while the page stays "1". It starts at 6 and load-more adds 6, so
     * the second load asks for 12 rows and gets the whole list again, larger.
     */
    private int pageSize =6;
    private RecyclerView recycler;
    private PopWindowComment popWindowComment;
    String proid;
    private ImageView emptyImage;

    @Override
    public int initlayout() {
        return R.layout.activity_quanbu_pl;
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initview() {
        Intent intent = getIntent();
        proid = intent.getStringExtra("id");
        // The list passed by the caller is shown at once; the first request is only made on
        // refresh, load-more or after a post.
        XiangQingQueryCommentBean bb = (XiangQingQueryCommentBean) intent.getSerializableExtra("bb");

        Toolbar toolbarPinglun = findViewById(R.id.toolbar_pinglun);
        ConstraintLayout con = findViewById(R.id.con);
        ImageView ivPinglunFan = findViewById(R.id.iv_pinglun_fan);
        SmartRefreshLayout smart2 = findViewById(R.id.smart2);
        emptyImage = findViewById(R.id.iv_zwsj);
        setToolbar(toolbarPinglun);
        recycler = (RecyclerView) findViewById(R.id.recycler_pl);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        setDataMethod(bb);
        LinearLayout ll = findViewById(R.id.ll);
        ivPinglunFan.setOnClickListener(v -> finish());
        ll.setOnClickListener(v -> {
            // A new comment popup is created on every tap of ll, anchored at con.
            popWindowComment = new PopWindowComment(QuanBuTiKuActivity.this);
            popWindowComment.show(con);
            popWindowComment.setActionListener(new PopWindowComment.OnSendActionListener() {
                @Override
                public void onClick(String sendMsg) {
                    showProgress(QuanBuTiKuActivity.this);

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_comment");
                    map.put("content", sendMsg);
                    map.put("subjectId", proid);
                    map.put("commentRank", "1");
                    // Expects spin to return a logged-in user here, since its id is read directly.
                    map.put("userId", spin(QuanBuTiKuActivity.this).getId());
                    map.put("type", "3");

                    persenterimpl.posthttp("", map, CommentSuccessBean.class);




                }
            });
        });
        smart2.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is closed as soon as the request is sent; the progress dialog
            // from cha covers the wait.
            cha(pageSize);
            smart2.finishRefresh(true);
        });
        smart2.setOnLoadMoreListener(refreshLayout -> {
            pageSize+=6;
            cha(pageSize);
            smart2.finishLoadMore(true);
        });
    }

    public void setDataMethod(XiangQingQueryCommentBean bean) {
        // Builds a new adapter on every call rather than updating the old one, so the list is
        // redrawn from the given bean.
        QuanBuCommentAdapter pingLunAdapter = new QuanBuCommentAdapter(this, bean);
        recycler.setAdapter(pingLunAdapter);
        pingLunAdapter.notifyDataSetChanged();

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter(){

    }

    @Override
    public void sucecess(Object msg) {
        if (msg instanceof CommentSuccessBean) {
            dismissProgress();
            CommentSuccessBean bean = (CommentSuccessBean) msg;
        // Success is detected by exact message text. The reload afterwards uses a limit of at
        // least 10, or pageSize if larger.
        if ("评论保存成功".equals(bean.getMessage())){
            cha(Math.max(10, pageSize));
        }else {
            Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
        }
        if (msg instanceof XiangQingQueryCommentBean) {
            dismissProgress();
            XiangQingQueryCommentBean bean = (XiangQingQueryCommentBean) msg;
            setDataMethod(bean);
            // The empty image shows only when the reply has no comments.
            if (bean.getList().size()==0){
                emptyImage.setVisibility(View.VISIBLE);
            }else {
                emptyImage.setVisibility(View.GONE);
            }

        }

        if (msg instanceof DeleteCommentBean) {//删除评论
            dismissProgress();
            DeleteCommentBean bean = (DeleteCommentBean) msg;
            String message = bean.getMessage();
            // A successful delete is also detected by message text and reloads with a limit of at
            // least 10, or pageSize if larger.
            if ("删除成功".equals(message)){
                cha(Math.max(10, pageSize));
            }

        }


    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }

    /**
     * Sends the comment id as a string. The reply is handled by the DeleteCommentBean branch in
     * sucecess, which reloads on success.
     */
    public void shan(int s) {//删除评论
        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","delete_comment");
        map.put("id",""+s);
        persenterimpl.posthttp("",map,DeleteCommentBean.class);

    }
    /**
     * Loads page "1" with ls rows, so a larger ls returns more of the list in one request. The
     * type "1" and commentType "7" differ from the values the fragment above sends.
     */
    public void cha(int  ls) {//查询全部评论

        showProgress(this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", proid);
        map.put("commentRank", "1");//评论等级
        map.put("type", "1");
        map.put("page", "1");
        map.put("limit", ""+ls);
        map.put("userId", "" + spin(this).getId());
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "7");
        persenterimpl.posthttp("", map, XiangQingQueryCommentBean.class);

    }


}
