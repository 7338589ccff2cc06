/*
 * Shows every first-level comment for one product. The list first appears from the
 * XiangQingQueryCommentBean passed in "bb", with no request. After that, cha reloads it on
 * refresh, on load-more, after a comment is posted and after one is deleted. Each reload asks for
 * page 1 with a growing limit held in nu, so the whole list is fetched again each time. New
 * comments go through PopWindowComment's send callback, and shan deletes a comment by id.
 */
package com.cyritix.netschool.mall;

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

/**
 * 评论全部
 */

public class QuanBuCommntActivity extends BaseActivity {

    private PopWindowComment popWindowComment;

    /**
     * Product id from the "id" extra, sent as subjectId both when posting and when querying.
     */
    String proid;
    private RecyclerView recycler;
    private ImageView zwt;
    /**
     * Current page size: it starts at 6 and grows by 6 on each load-more, and refresh keeps it as
     * it is.
     */
    private int nu = 6;

    @Override
    public int initlayout() {
        return R.layout.activity_quanbu_pl;
    }

    @Override
    public void initview() {
        Intent intent = getIntent();
        proid = intent.getStringExtra("id");
        XiangQingQueryCommentBean b = (XiangQingQueryCommentBean) intent.getSerializableExtra("bb");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pinglun);
        ConstraintLayout conLayout = (ConstraintLayout) findViewById(R.id.con);
        ImageView ivPinglunFan = (ImageView) findViewById(R.id.iv_pinglun_fan);
        SmartRefreshLayout smart2 = (SmartRefreshLayout) findViewById(R.id.smart2);
        zwt = (ImageView) findViewById(R.id.iv_zwsj);

        setToolbar(toolbar);

        recycler = (RecyclerView) findViewById(R.id.recycler_pl);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // The first list comes from the intent, so the empty-list image is not updated until a
        // query returns.
        setDataMethod(b);

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        //返回
        ivPinglunFan.setOnClickListener(v -> finish());

        //评论弹窗
        ll.setOnClickListener(v -> {
            // A new popup is built on every tap.
            popWindowComment = new PopWindowComment(QuanBuCommntActivity.this);
            popWindowComment.show(conLayout);
            popWindowComment.setActionListener(new PopWindowComment.OnSendActionListener() {
                @Override
                public void onClick(String dizhi) {
                    showProgress(QuanBuCommntActivity.this);

                    HashMap<String, Object> cha = MapUtlis.Map();
                    cha.put("service", "create_comment");//接口服务名称
                    cha.put("content", dizhi);//评论内容
                    cha.put("subjectId", proid);//商品id
                    cha.put("commentRank", "1");//评论等级一级评论
                    cha.put("userId", spin(QuanBuCommntActivity.this).getId());//用户ID
                    cha.put("type", "3");//评论类型 3商品
                    persenterimpl.posthttp("", cha, CommentSuccessBean.class);
                }
            });
        });

        //刷新
        smart2.setOnRefreshListener(refreshLayout -> {
            cha(nu);
            // The refresh indicator is finished right away, not when the response arrives; the
            // progress dialog from cha covers the wait.
            refreshLayout.finishRefresh(true);
        });
        smart2.setOnLoadMoreListener(refreshLayout -> {
            // Page stays 1 and only the limit grows, for example 6, then 12, then 18, so each
            // load-more re-fetches everything.
            nu = nu + 6;
            cha(nu);
            refreshLayout.finishLoadMore(true);
        });

    }

    public void setDataMethod(XiangQingQueryCommentBean bd) {
        QuanBuCommentAdapter commentAdapter = new QuanBuCommentAdapter(QuanBuCommntActivity.this, bd);
        recycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {
        //点击发送的回调
        if (o instanceof CommentSuccessBean) {
            dismissProgress();
            CommentSuccessBean comment = (CommentSuccessBean) o;
            //评论成功之后刷新评论列表
            if ("评论保存成功".equals(comment.getMessage())) {
                // Reloads with the current limit, but never fewer than the 10 the list opened
                // with, so comments already loaded stay in view.
                cha(Math.max(nu, 10));
            } else {
                Toast.makeText(this, comment.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        //查询评论的回调
        if (o instanceof XiangQingQueryCommentBean) {
            dismissProgress();
            XiangQingQueryCommentBean bm = (XiangQingQueryCommentBean) o;
            // Each query result replaces the adapter with a new one built from the fresh bean.
            setDataMethod(bm);
            // An empty result shows the no-data image, and any other result hides it.
            if (bm.getList().size() == 0) zwt.setVisibility(View.VISIBLE);
            else zwt.setVisibility(View.GONE);
        }

        if (o instanceof DeleteCommentBean) {
            dismissProgress();
            DeleteCommentBean d = (DeleteCommentBean) o;
            // Deletion success is recognised by its exact message; any other message just closes
            // the progress dialog.
            if ("删除成功".equals(d.getMessage())) {
                cha(Math.max(nu, 10));
            }
        }
    }

    /**
     * The comment id arrives as an int and is sent as text; the response is handled in sucecess.
     */
    public void shan(int id) {
        showProgress(this);
        HashMap<String, Object> h1 = MapUtlis.Map();
        h1.put("service", "delete_comment");//接口服务名称
        h1.put("id", id + "");//评论id
        persenterimpl.posthttp("", h1, DeleteCommentBean.class);
    }

    /**
     * Always asks for page 1 with limit i, along with the user id and this device's unique id.
     */
    public void cha(int i) {
        showProgress(QuanBuCommntActivity.this);
        HashMap<String, Object> h1 = MapUtlis.Map();
        h1.put("service", "select_stair_comment");//接口服务名称
        h1.put("subjectId", proid);//商品id
        h1.put("commentRank", "1");//评论等级一级评论
        h1.put("type", 3 + "");
        h1.put("page", 1 + "");
        h1.put("limit", i + "");
        h1.put("userId", spin(QuanBuCommntActivity.this).getId() + "");
        h1.put("mobileDeviceNumber", DeviceUtils.getUniqueId(QuanBuCommntActivity.this));
        h1.put("commentType","7");
        persenterimpl.posthttp("", h1, XiangQingQueryCommentBean.class);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void error(String s) {
        // Failures only close the progress dialog; no message is shown.
        dismissProgress();
    }
}
