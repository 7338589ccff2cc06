/*
 * Shows every comment for one lesson of a course and lets the user write, like, collect, report,
 * delete and reply to them. The header shows the photo, name, time and text passed in the starting
 * intent, and the list loads 20 comments per page with pull-to-refresh and load-more. Every server
 * call goes through persenterimpl.posthttp with a service name and a reply bean class, and
 * sucecess chooses what to do by the reply's type. The mposition field records which row an action
 * targets, so the reply updates that row. To send pictures, the code first uploads each one to
 * OSS, counts the upload events in reEventBus, and creates the comment only after the last upload
 * arrives.
 */
package com.cyritix.netschool.view.activity.myclass;

import android.content.Context;
import android.content.Intent;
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
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.TimeUtlis;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.TikuAllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle hooks rely on their order: initview finds recycelview, initdata attaches the
 * adapter ma to it, and initlisenter registers listeners on ma, so initlisenter fails if it runs
 * before initdata.
 */
public class ClassPlActivity extends BaseActivity {
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView mZwimg;
    private XRecyclerView recycelview;
    private RelativeLayout mRewsj;
    private ImageView mImHead;
    private TextView mTxName,mTxTime,mTxDetail;
    RelativeLayout reed;
    BottomSheetDialog dialog;
    View view;
    RecyclerView recycel;
    TextView textView,queding;
    EditText ed_pop;
    ImageView up_img;
    /**
     * Counts how many more pictures may be added. It starts at 9 and is recomputed as 9 minus
     * lista's size after pictures are picked, removed or posted.
     */
    int index=9;
    /**
     * Local paths of the pictures picked for the comment being written. The bottom sheet's
     * horizontal strip shows them through mas, and the send handler compresses and uploads each
     * one.
     */
    ArrayList<String> lista=new ArrayList<>();
    /**
     * Set to true when lista holds more than one picture after a pick, and to false otherwise.
     */
    boolean boo;
    private String chapterId;
    String subjectId;
    String type;
    /**
     * Collects the uploaded picture URLs, each followed by a comma. It is reset to empty before
     * each upload batch and after a comment is saved.
     */
    String urls="";

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_three;
    }

    @Override
    public void persenter() {
    }

    /**
     * Holds the most recent selection from the picture picker, read from the "select_result"
     * extra.
     */
    private ArrayList<String> strings=new ArrayList<>();


    @Override
    public void initview() {
       // Loads the OSS settings before any upload, because the send handler later calls
       // OssUtli.postToOss.
       OssUtli.getOssConfig(ClassPlActivity.this);
        // The bottom sheet is built and inflated once here and reused each time reed is tapped, so
        // its child views are looked up only once.
        dialog= new BottomSheetDialog(ClassPlActivity.this,R.style.BottomSheetStyle);
        view= getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet,null);
        dialog.setContentView(view);
        recycel=view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView =view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);


        //==底部弹窗
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);
        // The delete confirmation popup is a full-screen window whose content view is inflated
        // once and reused for every delete.
        popview5 = LayoutInflater.from(ClassPlActivity.this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the popup take the soft keyboard and pans the window instead of resizing it.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 =  findViewById(R.id.too2);

        // This lookup searches the activity layout. The picture strip with the same id is looked
        // up on the sheet's own view above, so the two are different views.
        recycelview = findViewById(R.id.recycel);
        recycelview.setLayoutManager(new LinearLayoutManager(this));

        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        Intent intent=getIntent();
         type=intent.getStringExtra("type");
        // subjectId is the course and chapterId the lesson, as the directory rows put them.
        subjectId=intent.getStringExtra("subjectId");
        String phonto=intent.getStringExtra("phonto");
        String name = intent.getStringExtra("name");
        chapterId=intent.getStringExtra("chapterId");
        String detail=intent.getStringExtra("detail");
        // If no time extra is given, the value defaults to 0, and that 0 is what
        // TimeUtlis.getNYHMS formats.
        long time = intent.getLongExtra("time",0);
        // Measures the status bar and offsets the toolbar below it before the status bar is
        // styled.
        getStatusBarHeight();
        setHight(mToo2, 0);
        setStatusBar();

        mImHead=findViewById(R.id.imhead);
        mTxName=findViewById(R.id.tx_name);
        mTxTime=findViewById(R.id.tx_time);
        mTxDetail=findViewById(R.id.tx_detail);

        GlideUtil.GlideCircle(ClassPlActivity.this,mImHead,phonto);
        mTxName.setText(name);
        mTxDetail.setText(detail);
        mTxTime.setText(TimeUtlis.getNYHMS(time));

    }
    /**
     * The page number to request, counting from 1. Each page asks for 20 comments, so page 3
     * covers comments 41 to 60.
     */
    int page=1;
    /**
     * Set while a load-more page request is pending, so error rolls page back only for that request.
     */
    boolean loadingMore;
    /**
     * The list behind ma. Every adapter callback and every reply handler indexes into it by
     * position, so a row's position must stay valid until its reply arrives.
     */
    ArrayList<ClassCoomentBean.ListBean> list=new ArrayList<>();
    TikuAllcommentAdapter ma;
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
    /**
     * Counts the picture uploads that have finished for the comment being sent.
     */
    int flag=0;
    /**
     * The total number of comments reported by the last successful page. onLoadMore compares it
     * with list's size to decide whether more pages exist.
     */
    int totalCount;
    @Override
    public void initdata() {

        // The first page is requested before the adapter is created. Because the adapter wraps the
        // same list object, the rows the reply adds are the rows ma shows.
        getData(page);

        ma = new TikuAllcommentAdapter(list,this);

        recycelview.setAdapter(ma);
    }

    @Override
    public void initlisenter() {

        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1 and clears loadingMore, so a failed refresh
                // never steps page back. When page is 1, sucecess replaces the list instead of
                // appending to it.
                page=1;
                loadingMore=false;
                getData(page);
                 // The refresh header closes as soon as the request is sent, not when the reply
                 // arrives. getData shows its own progress dialog.
                 recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }
            @Override
            public void onLoadMore() {
                // For example, with totalCount 45 and 40 rows loaded, page goes from 2 to 3 and 5
                // more rows arrive. Once 45 rows are loaded, the user only sees the end-of-list
                // toast.
                if (list.size()<totalCount){
                    page++;
                    loadingMore=true;
                    getData(page);
                }else{
                    Toast.makeText(ClassPlActivity.this,"已经到底了...",Toast.LENGTH_SHORT).show();
                }
                // The loading footer is closed right away in both branches. The reply fills the
                // list later.
                recycelview.loadMoreComplete();
                System.out.println("===page加=="+page);
            }
        });

        ma.setOnItmClick(new TikuAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

                // Collect is only for logged-in users, so others are sent to login. The request
                // sends "Y" when the row's isCollect is "1" and "N" otherwise. The ScBean branch
                // in sucecess then updates the row at mposition.
                if (spin(ClassPlActivity.this)!=null){
                    mposition=position;
                    showProgress(ClassPlActivity.this);
                    HashMap<String,Object> map= MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type","4");
                    if (list.get(position).getIsCollect().equals("1")){
                        map.put("isCollect","Y");
                    }else{
                        map.put("isCollect","N");
                    }
                    if (spin(ClassPlActivity.this)!=null){
                        map.put("uuid",spin(ClassPlActivity.this).getAppLoginIdentity());
                    }else{
                        map.put("uuid", "");
                    }
                    map.put("subjectId",list.get(position).getId());
                    map.put("subjectCover",list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle",list.get(position).getContent());
                    persenterimpl.posthttp("",map,ScBean.class);
                }else{
                    getLogin(ClassPlActivity.this);
                }
            }
            @Override
            public void setData1(int position) {
                // Toggles the like: a row whose isPraise is "1" sends "2", and any other value
                // sends "1". The ZanBean branch in sucecess writes the returned type back to the
                // row at mposition.
                mposition=position;
                if (spin(ClassPlActivity.this)!=null) {
                    showProgress(ClassPlActivity.this);
                    HashMap<String,Object> map=MapUtlis.Map();
                    map.put("service","praise_comment");
                    if (list.get(position).getIsPraise().equals("1")){
                        map.put("isPraise","2");
                    }else{
                        map.put("isPraise","1");
                    }
                    if (spin(ClassPlActivity.this)!=null){
                        map.put("uuid",spin(ClassPlActivity.this).getAppLoginIdentity());
                    }
                    map.put("id",list.get(position).getId());
                    persenterimpl.posthttp("",map,ZanBean.class);
                }else{
                    getLogin(ClassPlActivity.this);
                }
            }
            @Override
            public void setData2(int position) {

                // The delete popup's button listeners are set again on every show, so each
                // listener holds the position of the row that was tapped this time.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);

                TextView tv = popview5.findViewById(R.id.content);
                Button right = popview5.findViewById(R.id.btnxz);
                Button left = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);

                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mposition changes only when the delete is confirmed, so cancelling
                        // leaves the previous target alone.
                        mposition=position;
                        //请求删除接口
                        HashMap<String,Object> map=MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id",list.get(position).getId());
                        persenterimpl.posthttp("",map,DeletePlBean.class);
                        showProgress(ClassPlActivity.this);
                        popWindow3.dismiss();
                    }
                });
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                // Tapping the popup's outer area closes it, the same as the cancel button.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }
            @Override
            public void setData3(View view, int position) {
                // Compares the comment author's id with the logged-in user's id. Users cannot
                // report their own comments, so they get a toast instead of the list of report
                // reasons.
                mposition=position;
                if (spin(ClassPlActivity.this)!=null){
                    int userId = list.get(position).getUserEntity().getId();
                    if (userId==spin(ClassPlActivity.this).getId()){
                        Toast.makeText(ClassPlActivity.this,"不可以举报自己哦！",Toast.LENGTH_SHORT).show();
                    }else{
                        showListPopup(view,ClassPlActivity.this);
                    }
                }else{
                    getLogin(ClassPlActivity.this);
                }
            }
            @Override
            public void setData4(int position) {
                // Opens the reply screen with request code 1234. onActivityResult reloads page 1
                // when that screen returns RESULT_OK with data.
                Intent intent =new Intent(ClassPlActivity.this,ClassHfCommentActivity.class);
                intent.putExtra("type","4");
                intent.putExtra("subjectId",""+subjectId);
                intent.putExtra("commentType","2");
                // The reply screen receives this row's subjectId as subjectType and this row's id
                // as superiorId.
                intent.putExtra("subjectType",""+list.get(position).getSubjectId());
                intent.putExtra("superiorId",""+list.get(position).getId());
                startActivityForResult(intent,1234);

            }
            @Override
            public void setData5(int position) {
                // Sends the same collect request as setData, without the progress dialog.
                if (spin(ClassPlActivity.this)!=null){
                    mposition=position;
                    HashMap<String,Object> map= MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type","4");
                    if (list.get(position).getIsCollect().equals("1")){
                        map.put("isCollect","Y");
                    }else{
                        map.put("isCollect","N");
                    }
                    if (spin(ClassPlActivity.this)!=null){
                        map.put("uuid",spin(ClassPlActivity.this).getAppLoginIdentity());
                    }else{
                        map.put("uuid", "");
                    }
                    map.put("subjectId",list.get(position).getId());
                    map.put("subjectCover",list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle",list.get(position).getContent());
                    persenterimpl.posthttp("",map,ScBean.class);
                }else{
                    getLogin(ClassPlActivity.this);
                }

            }

            @Override
            public void setData6(int position) {

            }
        });

        // The sheet's cancel, send, add-picture and strip listeners, and the mas adapter itself,
        // are created again each time the composer opens. Until the sheet has been opened once,
        // mas is null.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling clears the typed text, turns the send button back on (an
                        // upload batch may have turned it off) and refreshes the strip. The picked
                        // pictures in lista are kept.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text is checked before login: empty text is rejected first, then
                        // anything shorter than 3 characters, so "ab" fails and "abc" passes.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())){
                            Toast.makeText(ClassPlActivity.this,"请输入评论内容！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (ed_pop.getText().toString().length()<3){
                            Toast.makeText(ClassPlActivity.this,"评论内容不得少于3个字！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (spin(ClassPlActivity.this)!=null) {
                            if (lista.size()>0){
                                // Turns off the send button so the same pictures cannot be
                                // uploaded twice; reEventBus turns it back on after the last
                                // upload. flag and urls are reset so this batch counts from zero.
                                queding.setEnabled(false);
                                flag=0;
                                urls="";
                                for (int i = 0; i < lista.size(); i++) {
                                    // A null path only shows a toast and is not uploaded.
                                    if (lista.get(i) != null) {
                                        long timeStamp = System.currentTimeMillis();
                                        String ext = ".png";
                                        // Object key is "user/", then the user id, then the current
                                        // milliseconds and the picture index (so pictures sent in the
                                        // same millisecond keep apart) and ".png".
                                        String kkuname = "user/" + spin(ClassPlActivity.this).getId() + "/" + timeStamp + "_" + i + ext;

                                        // Each picture is compressed first, and the compressed
                                        // file is uploaded under the key built above. Each
                                        // finished upload reaches reEventBus as a PicMoreBean1
                                        // event.
                                        String str = BitmapUtil.compressImage(lista.get(i));
                                        OssUtli.postToOss(kkuname, str,1);
                                    }else{
                                        Toast.makeText(ClassPlActivity.this,"数据有误",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                // With no pictures, the comment is created right away. The sheet
                                // closes and the input clears without waiting for the reply, and a
                                // successful PlSaveBean reply reloads page 1.
                                HashMap<String,Object> map=MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content",ed_pop.getText().toString());
                                map.put("subjectId",subjectId);
                                map.put("commentRank","1");
                                map.put("chapterId", chapterId);
                                map.put("userId", spin(ClassPlActivity.this).getId());
                                map.put("type","4");
                                Log.i("aassdd", "onClick: "+lista);
                                persenterimpl.posthttp("",map,PlSaveBean.class);
                                dialog.dismiss();
                                ed_pop.setText(null);
                                lista.clear();
                                mas.notifyDataSetChanged();
                            }
                        }else{
                            getLogin(ClassPlActivity.this);
                        }

                    }
                });


                //添加图片
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index at 0 or below means nine pictures are already picked. Otherwise
                        // upMorePic receives the number of pictures still allowed.
                        if (index<=0){
                            Toast.makeText(ClassPlActivity.this,"只能添加9张图片",Toast.LENGTH_SHORT).show();
                        }else{
                            upMorePic(index);
                        }
                    }
                });
                // Builds a new strip adapter over the same lista each time the sheet opens, so
                // pictures picked earlier still show.
                mas=new MyRyAdapter(ClassPlActivity.this,lista);
                recycel.setAdapter(mas);

                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }
                    @Override
                    public void getposition1(int position) {
                        // Removing a picture recomputes the allowance. For example, with 4
                        // pictures, removing one leaves 3, so index becomes 6.
                        lista.remove(position);
                        index=9-lista.size();
                        mas.notifyDataSetChanged();
                    }
                });
            }



        });


    }
    /**
     * The open report popup is kept in a field so the item click handler can close it after
     * sending.
     */
    QMUIPopup qmuiPopup;
    /**
     * Created only when the composer sheet is first opened, so code outside the sheet checks it
     * for null.
     */
    MyRyAdapter mas;

    /**
     * 成功回调接收方法
     */
    @Override
    public void sucecess(Object response){
        // The progress dialog is closed for every reply. Each reply is one bean type, so at most
        // one of the branches below runs.
        dismissProgress();
        if (response instanceof PlSaveBean){
            PlSaveBean bean= (PlSaveBean) response;
            // A status of "0" means the comment was saved. The URL buffer is cleared and page 1 is
            // fetched again so the new comment appears.
            if (bean.getStatus().equals("0")){
                dismissProgress();
                urls="";
                page=1;
                getData(page);
            }else{
                Toast.makeText(ClassPlActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (response instanceof JvBaoBean){
            JvBaoBean bean= (JvBaoBean) response;
            if (bean.getStatus().equals("0")){
                // A successful report removes the reported row from the local list at mposition,
                // and the empty-view check then switches between the list and the empty
                // placeholder.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassPlActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // The tip dialog is closed 2000 ms later through a runnable posted on the toolbar.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }else{
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassPlActivity.this)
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
        if (response instanceof DeletePlBean){
            DeletePlBean dp= (DeletePlBean) response;
            if (dp.getStatus().equals("0")){
                // A successful delete removes the row at mposition, which was set when the delete
                // was confirmed. The empty placeholder is shown if no rows remain.
                list.remove(mposition);

                ma.notifyDataSetChanged();

                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassPlActivity.this)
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
                Toast.makeText(ClassPlActivity.this,dp.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (response instanceof ZanBean){
            ZanBean zan= (ZanBean) response;
            if (zan.getStatus().equals("0")){
                // A returned type of "1" marks the row liked, and any other type marks it "2".
                // ma.setzan then redraws that row.
                if (zan.getType().equals("1")){
                    list.get(mposition).setIsPraise("1");
                }else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition,zan.getType());
            }else if (zan.getStatus().equals("1000")){
                getLogin(ClassPlActivity.this);
            }else{
                Toast.makeText(ClassPlActivity.this,zan.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (response instanceof ClassCoomentBean){
            ClassCoomentBean bean= (ClassCoomentBean) response;
            // loadingMore is cleared as soon as any page reply arrives, so a later error does not
            // step page back for a request that already returned.
            loadingMore=false;
            if (bean.getStatus().equals("0")){
                dismissProgress();
                totalCount = bean.getTotalCount();
                Log.e("你", "sucecess: 111");
                // page 1 replaces the rows and later pages append. For example, a reply with 20
                // rows on page 2 grows the list from 20 to 40. The branch reads the current page
                // field, not the page the request was sent with.
                if (page==1){
                    list.clear();
                    list.addAll(bean.getList());
                }else{
                    list.addAll(bean.getList());
                }
                if (list.size()==0){
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                }else{
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The adapter is refreshed only when the reply has rows. The empty placeholder
                // above depends on the whole list, not on this reply.
                if (bean.getList().size()>0){
                    ma.notifyDataSetChanged();
                }

            }else{
                Toast.makeText(ClassPlActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (response instanceof ScBean){
            ScBean bean= (ScBean) response;
            if (bean.getStatus().equals("0")){
                // A returned type of "2" sets the row's isCollect to "2", and any other type sets
                // it to "1". ma.setSc then redraws that row.
                if (bean.getType().equals("2")){
                    list.get(mposition).setIsCollect("2");
                }else{
                    list.get(mposition).setIsCollect("1");
                }
                ma.setSc(mposition,bean.getType());
            }else if (bean.getStatus().equals("1000")){
                getLogin(ClassPlActivity.this);
            }else {
                Toast.makeText(ClassPlActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 失败回调接收方法
     */
    @Override
    public void error(String message) {
        // Every failure closes the progress dialog. Only a pending load-more also steps page back.
        dismissProgress();
        // A failed load-more gives its page back, so the next pull asks for the same page again.
        if (loadingMore) {
            loadingMore=false;
            page--;
        }
    }
    //查询评论
    public void getData(int pages) {
        HashMap map= MapTwoUtlis.Map();
        map.put("service", "select_multistage_comment");
        map.put("subjectId",""+subjectId);
        map.put("commentRank","1");
        map.put("limit","20");
        map.put("page",""+pages);
        map.put("chapterId", chapterId);
        map.put("type","4");
        // userId is sent only for a logged-in user. The device id is always sent.
        if (spin(ClassPlActivity.this)!=null){
            map.put("userId", spin(ClassPlActivity.this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ClassPlActivity.this));
        map.put("commentType", "1");
        persenterimpl.posthttp("",map, ClassCoomentBean.class);
        showProgress(ClassPlActivity.this);
    }

    int mposition;
    PopupWindow popWindow3;
    View popview5;
    /**
     * Shows six fixed report reasons. The chosen reason's text is sent as reportContent for the
     * comment at mposition, which setData3 sets before this popup opens.
     */
    public void showListPopup(View view,Context context) {
        final String[] listItems = new String[]{"淫秽色情", "营销广告",  "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论"};
        ArrayList<String> data = new ArrayList<>(Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data);
        new QMUIPopups();
        // The popup is 600 by 700 and uses a plain one-line list item for each reason.
        qmuiPopup = QMUIPopups.listPopup( context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //请求接口
                        HashMap<String,Object> map= MapUtlis.Map();
                        map.put("service", "create_report");
                        map.put("subjectId",list.get(mposition).getId());
                        map.put("subjectType","4");
                        if (spin(ClassPlActivity.this)!=null){
                            map.put("reportUserId",spin(ClassPlActivity.this).getId());
                        }
                        map.put("reportContent",listItems[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ClassPlActivity.this));
                        // The JvBaoBean branch of sucecess handles the reply. It removes the
                        // reported row when the status is "0".
                        persenterimpl.posthttp("",map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(view);
    }



    /**
     * Every way of leaving this screen returns result code 1234 with an empty intent.
     */
    @Override
    public void finish() {
        Intent intent=new Intent();
        setResult(1234,intent);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1234 comes from the reply screen and request
        // 5 from the picture picker.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1234:
                    if (data!=null){
                        // After a reply is posted, page 1 is reloaded, which also replaces the
                        // whole list.
                        page=1;
                        getData(page);
                    }
                    break;
                case 5:
                    if (resultCode == RESULT_OK) {
                        // 拿到选中图片的地址集合
                        strings = data.getStringArrayListExtra("select_result");
                        if (strings!=null) {
                            for (int j = 0; j < strings.size(); j++) {
                                // New picks are added after the pictures already chosen. For
                                // example, 3 existing plus 4 new gives 7, so index becomes 2.
                                lista.add(strings.get(j));
                            }
                        }

                        index=9-lista.size();
                        Log.e("TAG", "图:"+strings );
                        if (lista.size()>9){
                            for (int i = 0; i < strings.size(); i++) {
                                if (i>8){
                                    strings.remove(i);

                                }
                            }
                            // A toast warns when the total goes over nine pictures.
                            Toast.makeText(ClassPlActivity.this,"请选择不大于9张的图片",Toast.LENGTH_SHORT).show();
                        }

                        // mas is null if the composer sheet has never been opened, so the strip is
                        // refreshed only when it exists.
                        if (mas!=null) {
                            mas.notifyDataSetChanged();
                        }
                        Log.e("你", "onActivityResult: "+strings.size() );
                        if (lista.size()>1){
                            boo=true;
                        }else{
                            boo=false;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. Each PicMoreBean1 event is one finished picture upload from the
     * current batch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        //接收到图片上传成功的信息
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 bean= (PicMoreBean1) object;
            flag++;

            String url = bean.getUrl();
            // URLs are collected in the order they arrive. Two uploads "a" and "b" give "a,b,",
            // and the trailing comma is removed before the comment is sent.
            urls=urls+url+",";
            Log.e("哈",urls+"111"+urls.substring(0,urls.length()-1));
            // The comment is created only once the number of events equals lista's size, so it
            // waits for every picture in the batch.
            if (flag==lista.size()){
                HashMap<String,Object> map=MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content",ed_pop.getText().toString());
                map.put("subjectId",subjectId);
                map.put("commentRank","1");
                map.put("chapterId", chapterId);
                // Reads the user id without a null check. The send handler checked login before
                // starting the uploads.
                map.put("userId", spin(ClassPlActivity.this).getId());
                map.put("type","4");
                if (!urls.equals("")){
                    map.put("contentPicture",urls.substring(0,urls.length()-1));
                }else{
                    map.put("contentPicture",urls);
                }
                persenterimpl.posthttp("",map,PlSaveBean.class);
                showProgress(ClassPlActivity.this);
                dialog.dismiss();
                ed_pop.setText(null);
                // Once the comment is sent, the picked pictures, upload count and allowance are
                // reset to their starting values, and the send button is turned back on for the
                // next comment.
                lista.clear();
                mas.notifyDataSetChanged();
                flag=0;
                index=9-lista.size();
                queding.setEnabled(true);
            }


        }

    }
}
