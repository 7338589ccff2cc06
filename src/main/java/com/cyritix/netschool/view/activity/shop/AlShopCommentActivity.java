/*
 * Shows the first-level comments for one subject in a paged, pull-to-refresh list, and lets the
 * user post, delete, like, favourite, report and reply to them. Every server call goes through
 * persenterimpl.posthttp with a map from MapUtlis.Map, and every reply lands in sucecess, which
 * branches on the bean's class. The row an action touched is kept in mposition so that the reply
 * branch can update that same row. A comment with pictures is sent in two stages: each picture
 * goes to OssUtli.postToOss, and each uploaded URL comes back as a PicMoreBean1 event in
 * reEventBus. Only when one event has arrived per entry in lista is create_comment posted. Paging
 * state (page, totalCount, list) is shared by getData, the loading listener and the
 * ClassCoomentBean branch.
 */
package com.cyritix.netschool.view.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.shop.ShopAllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlShopCommentActivity extends BaseActivity{
    String type;
    String superiorId;
    /**
     * subjectId is the subject sent by getData and by both create_comment paths, and it is passed
     * on to the reply screen.
     */
    String subjectId;
    private XRecyclerView recycelview;
    private ImageView mZwimg;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private RelativeLayout mReed,mRewsj;
    /**
     * A bottom sheet holding the compose form. Its views are cached in recycel, up_img, textView,
     * queding and ed_pop once, in initview.
     */
    BottomSheetDialog dialog;
    View view;
    RecyclerView recycel;
    /**
     * 上传照片
     */
    ImageView up_img;
    /**
     * 取消和确定
     */
    TextView textView,queding;
    EditText ed_pop;
    /**
     * Set in onActivityResult to whether more than one picture is selected after a pick.
     */
    boolean boo;
    /**
     * A full-screen popup reused as the delete confirmation for whichever row was tapped last.
     */
    PopupWindow popWindow3;
    View popview5;
    MyRyAdapter mas;
    ShopAllcommentAdapter ma;
    String subjectType;
    /**
     * 图片集合
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * 还可添加的图片个数
     */
    int index = 9;
    /**
     * Uploaded picture URLs, each followed by a comma, built up in reEventBus and trimmed before
     * being sent.
     */
    String  urls = "";
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * The server's total from the latest ClassCoomentBean reply. onLoadMore stops asking for pages
     * once list.size() reaches it.
     */
    int totalCount;
    /**
     * A 1-based page number. Refresh, a posted comment and a returning reply screen all reset it
     * to 1, which makes the next ClassCoomentBean reply replace list instead of appending to it.
     */
    int page = 1;
    /**
     * The backing data of ma. sucecess changes it and then notifies the adapter, so the adapter
     * always reads this same instance.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    /**
     * 设置为横向的
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Counts the PicMoreBean1 events received for the current send. It is reset to 0 when a
     * picture send starts and after the comment is posted.
     */
    int flag = 0;
    QMUIPopup qmuiPopup;
    /**
     * Index of the row last acted on. The ZanBean, ScBean, DeletePlBean and JvBaoBean branches and
     * showListPopup all read it, so it must still point at that row when the reply arrives.
     */
    int mposition;
    /**
     * Read from the intent, but getData sends its own fixed commentType of "6".
     */
    String commentType;

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void initview() {
        OssUtli.getOssConfig(this);
        /**
         * 获取oss
         */
        dialog = new BottomSheetDialog(this,R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = (RecyclerView) view.findViewById(R.id.recycel);
        up_img = (ImageView) view.findViewById(R.id.up_img);
        textView = (TextView) view.findViewById(R.id.canclen);
        queding = (TextView) view.findViewById(R.id.queding);
        ed_pop = (EditText) view.findViewById(R.id.ed_pop);

        // Only the sheet's picture strip uses this manager. The main list gets its own vertical
        // manager in initlisenter.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        // The popup fills the window. regz is the backdrop that closes it when tapped outside the
        // buttons.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With adjust-pan and input method needed, the soft keyboard can show over the popup
        // without resizing its layout.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        /**
         * 设置共有的id关联
         */
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        // R.id.recycel exists in both layouts. This lookup runs on the activity and finds the main
        // list, while the earlier view.findViewById found the sheet's strip.
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mReed = (RelativeLayout) findViewById(R.id.reed);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        superiorId = intent.getStringExtra("superiorId");
        subjectId = intent.getStringExtra("subjectId");
        commentType = intent.getStringExtra("commentType");//评论类型
        subjectType = intent.getStringExtra("subjectType");

        // The status bar height is added as top padding and to the toolbar height, so the toolbar
        // content sits below a see-through status bar. For example, with i = 72 px and dpToPx(46)
        // = 138 px, the toolbar becomes 210 px tall.
        int i = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, i, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46)+i;
        }
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // Loads the first page. Its ClassCoomentBean reply fills list and toggles the empty-state
        // view.
        getData(page);
    }

    @Override
    public void initlisenter() {
        // The adapter wraps list directly, so later changes to list show once ma is notified.
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new ShopAllcommentAdapter(list, this);
        recycelview.setAdapter(ma);

        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        /**
         * 设置下拉刷新
         */
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 makes sucecess clear list before adding the new rows.
                // refreshComplete runs at once rather than when the reply arrives; the progress
                // dialog from getData covers the wait.
                page=1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // With limit 10 and totalCount 25, two loaded pages give list.size() 20, so page
                // becomes 3. Once all 25 rows are in, the toast shows instead and no request is
                // sent.
                if(list.size()<totalCount){
                    page++;
                    getData(page);
                }else{
                    Toast.makeText(AlShopCommentActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加=="+page);
            }
        });
        /**
         * 设置数据点击事件
         */
        ma.setOnItmClick(new ShopAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Toggles favourite for the tapped row. isCollect "1" sends "Y" and any other
                // value sends "N". The ScBean reply then sets isCollect from the reply's type, not
                // from the value sent here.
                if(spin(AlShopCommentActivity.this)!=null){
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    //收藏
                    map.put("service", "collect_function");
                    // Type 9 is the fixed favourite category used for these comment rows.
                    map.put("type",9+"");
                    if(list.get(position).getIsCollect().equals("1")){
                        map.put("isCollect","Y");
                    }else{
                        map.put("isCollect","N");
                    }
                    if(spin(AlShopCommentActivity.this)!=null){
                        map.put("uuid",spin(AlShopCommentActivity.this).getAppLoginIdentity());
                    }else{
                        map.put("uuid","");
                    }
                    map.put("subjectId",list.get(position).getId());
                    map.put("subjectCover",list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle",list.get(position).getContent());
                    persenterimpl.posthttp("",map,ScBean.class);
                }else{
                    getLogin(AlShopCommentActivity.this);
                }
            }

            @Override
            public void setData1(int position) {
                // Toggles the like. isPraise "1" sends 2, any other value sends 1. The ZanBean
                // reply writes the new state back using the reply's type.
                mposition = position;
                //点赞
                if(spin(AlShopCommentActivity.this)!=null){
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    if(list.get(position).getIsPraise().equals("1")){
                        map.put("isPraise",2+"");
                    }else{
                        map.put("isPraise",1+"");
                    }
                    if(spin(AlShopCommentActivity.this)!=null){
                        map.put("uuid",spin(AlShopCommentActivity.this).getAppLoginIdentity());
                    }
                    map.put("id",list.get(position).getId());
                    //评论状态ID
                    persenterimpl.posthttp("",map,ZanBean.class);
                }else{
                    getLogin(AlShopCommentActivity.this);
                }
            }

            @Override
            public void setData2(int position) {
                // The button listeners are attached again on every opening, each capturing this
                // position, so confirming always deletes the row that opened the popup.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView view = (TextView) popview5.findViewById(R.id.content);
                Button btnxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btnqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = (RelativeLayout) popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mposition is set only on confirm, so cancelling leaves the previous
                        // value untouched.
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");//删除评论
                        map.put("id",list.get(position).getId());//评论中ID
                        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,DeletePlBean.class);
                        // The progress dialog is closed by dismissProgress at the start of
                        // sucecess or error.
                        showProgress(AlShopCommentActivity.this);
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, int position) {
                // Only records the position. showListPopup reads mposition to pick the comment it
                // reports.
                mposition = position;
            }

            @Override
            public void setData4(int position) {
                // Opens the reply screen with request code 1234. onActivityResult reloads page 1
                // when that screen returns RESULT_OK with a non-null Intent.
                Intent intent = new Intent(AlShopCommentActivity.this, ClassHfCommentActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("subjectId", ""+subjectId);
                intent.putExtra("commentType", "9");
                intent.putExtra("subjectType", ""+list.get(position).getSubjectId());
                intent.putExtra("superiorId", ""+list.get(position).getId());
                startActivityForResult(intent, 1234);
            }

            @Override
            public void setData5(int position) {
            }
        });
        // The cancel, send and picture listeners and a new MyRyAdapter are created on every tap.
        // As a result, mas exists only after the sheet has been opened at least once.
        mReed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears the text and re-enables send but leaves lista as it is, so
                        // picked pictures reappear the next time the sheet opens.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The length check also covers empty input. For example, a two-character
                        // entry is rejected with the toast and nothing is sent.
                        if(TextUtils.isEmpty(ed_pop.getText().toString())||ed_pop.getText().toString().length()<3){
                            Toast.makeText(AlShopCommentActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        }else{
                            if(spin(AlShopCommentActivity.this)!=null){
                                if (lista.size() > 0) {
                                    // Send stays disabled while uploads run. reEventBus re-enables
                                    // it after posting, and cancel also re-enables it.
                                    queding.setEnabled(false);
                                    // Resetting flag and urls here means only events from this
                                    // send are counted and joined.
                                    flag = 0;
                                    urls = "";
                                    for(int i = 0;i<lista.size();i++){
                                        if(lista.get(i)!=null){
                                            // Each non-null path is compressed and uploaded under
                                            // a file name that includes the current time in
                                            // milliseconds and the index. A null entry only shows a
                                            // toast and is not uploaded.
                                            OssUtli.postToOss("user/" + spin(AlShopCommentActivity.this).getId()+ "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                        }else{
                                            Toast.makeText(AlShopCommentActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // The text-only path posts straight away with type 3 and no
                                    // contentPicture. The picture path in reEventBus sends type 4
                                    // instead.
                                    HashMap<String, Object> map = MapUtlis.Map();
                                    //链接post请求
                                    map.put("service", "create_comment");//创建评论
                                    map.put("content", ed_pop.getText().toString());//评论内容
                                    map.put("subjectId", subjectId);//评论主体ID;商品ID
                                    map.put("commentRank", 1+"");//评论级别
                                    map.put("userId", spin(AlShopCommentActivity.this).getId());//评论会员ID
                                    map.put("type", 3+"");//商品评论类型
                                    Log.i("aassdd", "onClick: "+lista);
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();
                                }
                            }else{
                                getLogin(AlShopCommentActivity.this);
                            }

                        }

                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the number of pictures still allowed. At 0 or below, the picker
                        // is not opened.
                        if (index <= 0) {
                            Toast.makeText(AlShopCommentActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }

                    }
                });

                // Each opening binds a new adapter to the same lista, so removals and picks made
                // earlier are still shown.
                mas = new MyRyAdapter(AlShopCommentActivity.this, lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing a picture frees a slot. With 4 pictures, removing one leaves 3,
                        // so index becomes 6.
                        lista.remove(position);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public void sucecess(Object data) {
        // Every reply closes the progress dialog first, whatever bean type it carries.
        dismissProgress();
        if (data instanceof  PlSaveBean){
            PlSaveBean bean = (PlSaveBean) data;
            // Across all branches, status "0" is treated as success and any other status shows the
            // server message or a failure tip.
            if (bean.getStatus().equals("0")){
                dismissProgress();
                // urls is also cleared once the comment request is built, so the next comment
                // with pictures starts with an empty URL list.
                urls = "";
                // Reloading the first page shows the new comment. Because page is 1, the
                // ClassCoomentBean branch replaces list instead of appending to it.
                page = 1;
                getData(page);
            }else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (data instanceof  JvBaoBean){
            if (((JvBaoBean) data).getStatus().equals("0")) {
                // The reported comment is removed locally at mposition, and the empty-state view
                // is shown if no rows remain.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if(list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // postDelayed on the toolbar runs the dismiss on the main thread after 2000 ms.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }
        /**
         * 删除评论接口
         */
        if (data  instanceof  DeletePlBean){
            DeletePlBean  mbena= (DeletePlBean) data;
            if (mbena.getStatus().equals("0")){
                // The deleted row is removed locally at mposition rather than reloading the page,
                // so rows on later pages keep their positions.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if(list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }else{
                Toast.makeText(this, mbena.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * 点赞
         */
        if (data instanceof ZanBean){
            ZanBean  bean= (ZanBean) data;
            if (bean.getStatus().equals("0")){
                // The reply's type, not the value sent, sets isPraise. Type "1" sets "1" and
                // anything else sets "2"; ma.setzan then updates that row's display.
                if(bean.getType().equals("1")){
                    list.get(mposition).setIsPraise("1");
                }else{
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition,bean.getType());

            }else if(bean.getStatus().equals("1000")){
                getLogin(AlShopCommentActivity.this);
            }else{
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data  instanceof ClassCoomentBean){
            ClassCoomentBean  bean= (ClassCoomentBean) data;
            if (bean.getStatus().equals("0")){
                dismissProgress();
                // totalCount is refreshed on every page, so onLoadMore compares against the latest
                // total.
                totalCount = bean.getTotalCount();
                Log.e("你", "sucecess: 111" );
                // This reads the field page, which refresh, posting and returning reset to 1, so a
                // first-page reply replaces list and later pages append.
                if(page==1) {
                    list.clear();
                    list.addAll(bean.getList());
                }
                else{
                    list.addAll(bean.getList());
                }
                if(list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when the page brought rows. An empty reply is still
                // handled above by hiding the list when list is empty.
                if (bean.getList().size()>0) {
                    ma.notifyDataSetChanged();
                }
            }else{
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * 收藏
         */
        if (data instanceof ScBean){
            ScBean  bean= (ScBean) data;
            if (bean.getStatus().equals("0")){
                // Reply type "2" stores isCollect "2" and anything else stores "1". The next tap
                // on the row sends the opposite value.
                if(bean.getType().equals("2")){
                    list.get(mposition).setIsCollect("2");
                }else{
                    list.get(mposition).setIsCollect("1");
                }

            }else if(bean.getStatus().equals("1000")){
                getLogin(AlShopCommentActivity.this);
            }else{
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // An error only closes the progress dialog; no list state or counter is changed.
        dismissProgress();
    }

    /**
     * Requests one page of 10 first-level comments. userId is added only when spin returns
     * non-null.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        //链接post请求
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);//评论主体ID
        map.put("commentRank", "1");//评论级别
        map.put("limit", "10");
        map.put("page", page+"");//页码
        map.put("type", 3+"");//类型
        if(spin(AlShopCommentActivity.this)!=null){
            map.put("userId",spin(AlShopCommentActivity.this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));//手机设备号
        map.put("commentType", "6");

        // The progress dialog opened after the request is closed by sucecess or error.
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map,ClassCoomentBean.class);
        showProgress(this);
    }
    /**
     * Offers six fixed reasons. Tapping one sends create_report for list.get(mposition) with that
     * reason's text, and the JvBaoBean reply removes the row if the report succeeds.
     */
    public void showListPopup(View view, Context context) {
        final String[] listItems2 = new String[]{
                "淫秽色情","营销广告", "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论",
        };
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(listItems2)));

        new QMUIPopups();
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");//创建举报
                        map.put("subjectId", list.get(mposition).getId());//举报内容编号
                        map.put("subjectType", "2");//举报类型
                        if(spin(AlShopCommentActivity.this)!=null){
                            map.put("reportUserId",spin(AlShopCommentActivity.this).getId());//举报会员编号
                        }
                        map.put("reportContent",listItems2[position]);//举报内容
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AlShopCommentActivity.this));//手机设备号
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(view);
    }
    @Override
    public void finish() {
        // Every exit returns result code 1234 with an empty Intent, whichever way the screen
        // closes.
        Intent data = new Intent();
        setResult(1234, data);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1234 is the reply screen and request 5 is
        // the picture pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 1234:
                    if (data != null) {
                        // The reply screen returned, so the first page is reloaded to show updated
                        // replies.
                        page = 1;
                        getData(page);
                    }
                    break;
                case 5:
                    if (resultCode == Activity.RESULT_OK) {
                        //选定图片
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
                        // mas can be null if the sheet has never been opened, because it is
                        // created only in the mReed click.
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
                    break;
            }
        }
    }
    /**
     * Runs on the main thread for every EventBus Object it receives, but acts only on
     * PicMoreBean1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 bean1 = (PicMoreBean1) object;
            // This increments flag by one.
            flag = ++flag;
            String url = bean1.getUrl();
            // Each URL is followed by a comma. After two events urls is "a,b,", and the substring
            // below sends "a,b".
            urls = urls +url+ ",";
            Log.e("哈",urls +"111"+ urls.substring(0,urls.length()-1));
            // The comment is sent only after one PicMoreBean1 event has arrived for each entry in
            // lista. With three images, the request goes out on the third event. If fewer events
            // arrive than there are entries, nothing is posted and flag keeps its count until the
            // next send resets it.
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                //链接post请求
                map.put("service", "create_comment");//创建评论
                map.put("content", ed_pop.getText().toString());//评论内容
                map.put("subjectId", subjectId);//评论主体ID;商品ID
                map.put("commentRank", 1+"");//评论级别
                map.put("userId", spin(this).getId());//评论会员ID
                map.put("type", 4+"");//商品评论类型
                if(!urls.equals("")) {
                    //截取最后一个逗号前的内容
                    map.put("contentPicture",urls.substring(0, urls.length() - 1));//评论图像   多个图像用逗号分开
                }else{
                    map.put("contentPicture",urls);//评论图像   多个图像用逗号分开
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(this);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                // Resetting flag, index and urls, and re-enabling send, prepares the sheet for the
                // next comment.
                flag = 0;
                index = 9;
                urls = "";
                queding.setEnabled(true);
            }
        }
    }
}
