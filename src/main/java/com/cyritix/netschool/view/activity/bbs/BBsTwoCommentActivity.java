/*
 * Shows the second-level replies under one forum comment and lets the user page through them,
 * like, delete, report and add replies with an optional picture. Intent extras read in initdata
 * fix the subject, landlord, superior comment and kind used by the requests. selectComment and
 * each action build a parameter map and send it through persenterimpl.posthttp, and sucecess
 * receives each answer, branches on its bean type and updates list, the adapter and the dialogs.
 * Actions store their row in a field (deletePostion, zanpos, posi) before sending, and sucecess
 * reads that field when the answer arrives. reEventBus stores the URL from a posted PicMoreBean1
 * into urls, which the reply sheet sends with the text.
 */
package com.cyritix.netschool.view.activity.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.CommentTwoBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.bbs.BBSCommentTwoAdapter;
import com.cyritix.netschool.view.adapter.bbs.ToProtAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBsTwoCommentActivity extends BaseActivity {

    private Toolbar mToo2;
    private XRecyclerView mRc;
    private ImageView mImBack;
    private Intent intent;
    private String subjectId;
    private String landlordId;
    private String superiorId;
    private String kindId;
    /**
     * Rows shown by the adapter, which is built on this same list object, so every change here
     * must be followed by notifyDataSetChanged.
     */
    List<CommentTwoBean.ListBean> list = new ArrayList<>();
    private CommentTwoBean classCoomentBean;
    private BBSCommentTwoAdapter bbsCommentTwoAdapter;
    private RelativeLayout mReed;
    /**
     * Page of the last request; sucecess reads it to decide between replacing and appending rows,
     * so it must be set before selectComment is called.
     */
    int page = 1;
    /**
     * Total row count reported by the server, compared with list.size() to decide whether more
     * pages exist.
     */
    private int totalCount;
    /**
     * Row index chosen in the delete popup, read when the DeletePlBean answer arrives.
     */
    private int deletePostion;
    private BottomSheetDialog jbDialog;
    List<String> protList;
    /**
     * Index into protList of the chosen report reason.
     */
    int posi;
    private MyRyAdapter mas;
    RecyclerView recycel;
    ImageView up_img;
    Button queding;
    EditText ed_pop;
    PopupWindow popWindow3;
    View popview5;
    /**
     * Row whose like was last toggled; the ZanBean branch updates whichever row this holds when
     * the answer arrives.
     */
    int zanpos =0;

    ArrayList<UserViewInfo> imagelist = new ArrayList<>();
    /**
     * Local paths of picked pictures, shown as thumbnails in the reply sheet.
     */
    ArrayList<String> lista = new ArrayList<>();
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * URL of the uploaded reply picture; null or empty means the reply is sent without
     * contentPicture.
     */
    String urls =null;

    @Override
    public int initlayout() {
        return R.layout.activity_bbs_comment;
    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2, 0);
        setStatusBar();
        mReed = (RelativeLayout) findViewById(R.id.reed);
    }

    @Override
    public void initdata() {
        intent = getIntent();
        // The four extras are read once here and reused by later requests; kindId must hold an
        // integer string, since selectComment parses it.
        subjectId = intent.getStringExtra("subjectId");
        landlordId = intent.getStringExtra("landlordId");
        superiorId = intent.getStringExtra("superiorId");
        kindId = intent.getStringExtra("kindId");
        // Starts at page 1, which sucecess treats as a fresh list.
        selectComment(page);

        // The delete popup is inflated once and reused; setData2 only rebinds its buttons and
        // depends on popview5 and popWindow3 created here.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pan mode together with INPUT_METHOD_NEEDED lets the keyboard open over the popup without
        // resizing the window.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

    }

    /**
     * Requests one page of 20 replies under superiorId; the parameter shadows the page field, so
     * callers set the field first and pass it in.
     */
    public void selectComment(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_second_comment");
        map.put("subjectId", subjectId);
        map.put("superiorId", superiorId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", "" + page);
        map.put("type", "5");
        map.put("landlordId", "" + landlordId);
        // userId is sent only when spin returns a logged-in user.
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        // kind is one more than the kindId extra, e.g. "0" is sent as "1"; a null or non-numeric
        // extra makes parseInt throw.
        map.put("kind", "" + (Integer.parseInt(kindId) + 1));
        // The answer comes back to sucecess as a CommentTwoBean.
        persenterimpl.posthttp("", map, CommentTwoBean.class);
    }


    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1001 with the launching intent is returned both here and on the back
                // key in onKeyUp.
                setResult(1001, intent);
                finish();
            }
        });
        mReed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply sheet with superiorId as the parent, so the new reply is
                // attached to the top comment; superiorId must parse as an integer.
                Comments(1, Integer.parseInt(superiorId));
            }
        });
    }

    @Override
    public void persenter() {
        // Only loading more is enabled; pull refresh is switched off.
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                selectComment(page);
                mRc.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while fewer rows are loaded than totalCount, e.g. with
                // totalCount 45, after pages 1 and 2 there are 40 rows so page 3 is fetched; after
                // it 45 rows equal the total and a toast reports the end.
                if (list.size() < totalCount) {
                    page++;
                    selectComment(page);
                } else {
                    ToastUtils.showShort("已经到底了...");
                }
                // The footer is closed at once, before the answer arrives; sucecess closes it
                // again on success.
                mRc.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
        // The adapter shares list, so the positions passed to the callbacks below index the same
        // rows this activity holds.
        bbsCommentTwoAdapter = new BBSCommentTwoAdapter(list, this);
        bbsCommentTwoAdapter.setOnItmClick(new BBSCommentTwoAdapter.OnItmClick() {
            @Override
            public void setData1(int pos, View v) {
                // Logged-out users are sent to login instead of liking.
                if (spin(BBsTwoCommentActivity.this) != null) {
                    // Repeated taps on the same view caught by the click guard are dropped.
                    if (MyClickUtils.isFastClick(v.getId())) {
                        return;
                    }

                    // zanpos keeps the row for the ZanBean answer.
                    zanpos = pos;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // isPraise "2" asks to undo an existing like (userPraiseCount above 0), and
                    // "1" asks to add one.
                    if (list.get(pos).getUserPraiseCount() > 0) {
                        map.put("isPraise", "2");

                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(BBsTwoCommentActivity.this) != null) {
                        map.put("uuid", spin(BBsTwoCommentActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(pos).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(BBsTwoCommentActivity.this);
                }
            }

            @Override
            public void setData2(int position) {
                // The popup is reused, and its listeners are bound again on each open so they
                // capture this row's position.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true); // 设置PopupWindow可获得焦点
                popWindow3.showAtLocation(mRc, Gravity.BOTTOM, 0, 0); // 弹出PopupWindow

                TextView viewById = popview5.findViewById(R.id.content);

                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is stored here and removed from list only once the server
                        // confirms the delete.
                        deletePostion = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        popWindow3.dismiss();
                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void jb(int position) {
                toReport(position);
            }

            @Override
            public void see(int post, View imageView) {
                // The preview gets a one-entry list holding this row's contentPicture.
                imagelist.clear();
                imagelist.add(new UserViewInfo(list.get(post).getContentPicture()));

                ImageUtli.getpic(imagelist, BBsTwoCommentActivity.this, imageView);
            }
        });
        mRc.setAdapter(bbsCommentTwoAdapter);
    }

    @Override
    public void sucecess(Object data) {
        // A page of replies: page 1 replaces list, later pages are appended to it.
        if (data instanceof CommentTwoBean) {
            classCoomentBean = (CommentTwoBean) data;
            if ("0".equals(classCoomentBean.getStatus())) {
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                totalCount = classCoomentBean.getTotalCount();
                if (page == 1) {
                    list.clear();
                    list.addAll(classCoomentBean.getList());
                } else {
                    list.addAll(classCoomentBean.getList());
                }
                if (bbsCommentTwoAdapter != null) {
                    bbsCommentTwoAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShort(classCoomentBean.getMessage());
            }
        }

        if (data instanceof JvBaoBean) {
            if ("0".equals(((JvBaoBean) data).getStatus())) {
                // A report changes no rows; the list is only redrawn and its visibility refreshed.
                bbsCommentTwoAdapter.notifyDataSetChanged();

                if (list.size() > 0) {
                    mRc.setVisibility(View.VISIBLE);
                } else {
                    mRc.setVisibility(View.GONE);
                }
                // jbDialog is set in toReport, the only place in this class that sends a report,
                // so it exists when this answer arrives.
                jbDialog.dismiss();

                // Success and failure tips each close themselves after 1.5 seconds.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            } else {
                jbDialog.dismiss();
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }
        }

        if (data instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) data;
            if ("0".equals(deletePlBean.getStatus())) {
                // deletePostion was stored when the user confirmed in the popup.
                list.remove(deletePostion);
                bbsCommentTwoAdapter.notifyDataSetChanged();
                // Posts the integer 9901 on the default EventBus after a successful delete.
                EventBus.getDefault().post(9901);

                // An empty list hides the RecyclerView.
                if (list.size() == 0) {
                    mRc.setVisibility(View.GONE);
                } else {
                    mRc.setVisibility(View.VISIBLE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();

                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
            } else {
                Toast.makeText(this, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }

        if (data instanceof ZanBean){
            ZanBean bean = (ZanBean) data;
            if ("0".equals(bean.getStatus())){
                // Type "1" means the like was added, so the row is marked and its count grows by
                // one; otherwise the mark is cleared and one is subtracted, e.g. 7 likes become 6.
                if (bean.getType().equals("1")){
                    list.get(zanpos).setUserPraiseCount(1);
                list.get(zanpos).setLikeNumber(list.get(zanpos).getLikeNumber() + 1);

                }else{
                    list.get(zanpos).setUserPraiseCount(0);
                    list.get(zanpos).setLikeNumber(list.get(zanpos).getLikeNumber() - 1);

                }
                bbsCommentTwoAdapter.notifyDataSetChanged();
            }else if("1000".equals(bean.getStatus())){
                getLogin(BBsTwoCommentActivity.this);
            }else{
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }

        if (data instanceof PlSaveBean){
            PlSaveBean bean =(PlSaveBean)data;
            if ("0".equals(bean.getStatus())){
                // The sent picture URL is dropped so the next reply starts without one.
                urls = "";
                // After posting a reply, the list is reloaded from page 1 to show it.
                page = 1;
                selectComment(page);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
                        .create();
                tipDialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("评论失败!")
                        .create();
                tipDialog.show();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }

        }
    }

    @Override
    public void error(String e) {
        // Refusals (is_success "F") arrive here rather than in sucecess, so a reply the server
        // turns down is reported instead of being lost silently.
        ToastUtils.showShort(e);
    }

    public void toReport(int position) {
        // The reason list and the dialog are rebuilt on each report.
        protList = new ArrayList<>();
        protList.add("污秽色情");
        protList.add("营销广告/垃圾信息");
        protList.add("恶意攻击辱骂");
        protList.add("违法信息");
        protList.add("其他");
        jbDialog = new BottomSheetDialog(this);
        View inflate1 = View.inflate(this, R.layout.diag_bbs_toreport, null);
        RecyclerView rc = inflate1.findViewById(R.id.rc);
        Button bt = inflate1.findViewById(R.id.bt);
        rc.setLayoutManager(new LinearLayoutManager(this));
        ToProtAdapter toProtAdapter = new ToProtAdapter(protList, this);
        // Selection starts at the first reason, so submitting without a tap reports
        // protList.get(0).
        posi = 0;
        toProtAdapter.setColor(0);
        toProtAdapter.setOnItem(new ToProtAdapter.OnItem() {
            @Override
            public void data(int posi) {
                // The chosen index is stored on the activity and reset when the next report
                // dialog opens.
                BBsTwoCommentActivity.this.posi = posi;
                toProtAdapter.setColor(posi);
            }
        });
        rc.setAdapter(toProtAdapter);
        jbDialog.setContentView(inflate1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = MapUtlis.Map();
                map.put("subjectType", "2");
                //service -> create_report
                map.put("service", "create_report");
                //subjectId -> 举报的话题/评论ID
                map.put("subjectId", "" + list.get(position).getId());
                //reportUserId -> 举报人ID
                if (spin(BBsTwoCommentActivity.this) != null) {
                    map.put("reportUserId", "" + spin(BBsTwoCommentActivity.this).getId());
                }
                //reportContent -> 举报内容
                map.put("reportContent", "" + protList.get(posi));
                //mobileDeviceNumber-> 手机设备号
                map.put("mobileDeviceNumber", "" + DeviceUtils.getUniqueId(BBsTwoCommentActivity.this));
                // The dialog stays open until the JvBaoBean answer, where sucecess dismisses it on
                // both outcomes.
                persenterimpl.posthttp("", map, JvBaoBean.class);
            }
        });
        jbDialog.show();

    }

    /**
     * Opens the reply sheet. id becomes parentId, and o is not read. lista and urls are cleared so
     * that old picture thumbnails are not shown and old pictures are not sent.
     */
    public void Comments(int o, int id) {
        lista.clear();
        urls = "";
        // A new sheet is built on each call, and its views are stored in fields that the picture
        // callbacks and onActivityResult reach.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View inflate = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        bottomSheetDialog.setContentView(inflate);
        recycel = inflate.findViewById(R.id.recycel);
        up_img = inflate.findViewById(R.id.up_img);
        queding = inflate.findViewById(R.id.queding);
        ed_pop = inflate.findViewById(R.id.ed_pop);
        // One span in horizontal orientation gives a single scrolling row of thumbnails.
        recycel.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies under three characters are refused before any request, e.g. "ab" shows a
                // toast and leaves the sheet open.
                if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(BBsTwoCommentActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Logged-out users are sent to login and nothing is posted.
                if (spin(BBsTwoCommentActivity.this) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "create_comment");
                    map.put("content", ed_pop.getText().toString());
                    map.put("subjectId", subjectId);
                    // contentPicture is added only when an uploaded URL is waiting in urls.
                    if (urls!=null && !"".equals(urls)){
                        map.put("contentPicture", urls);
                    }
                    // commentRank "2" together with parentId marks this as a second-level reply.
                    map.put("commentRank", "2");
                    map.put("parentId", "" + id);
                    map.put("userId", spin(BBsTwoCommentActivity.this).getId());
                    map.put("type", "5");
                    persenterimpl.posthttp("", map, PlSaveBean.class);

                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }

                    ed_pop.setText(null);

                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }

                } else {
                    getLogin(BBsTwoCommentActivity.this);
                }
            }
        });

        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picture picker through ImageViewUtli.
                ImageViewUtli.getPicPl(BBsTwoCommentActivity.this, 1);
            }
        });


        mas = new MyRyAdapter(this, lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition1(int position) {
                // Removes the tapped thumbnail from lista and redraws the strip.
                lista.remove(position);
                mas.notifyDataSetChanged();
            }

            @Override
            public void getposition(int position) {

            }
        });


        bottomSheetDialog.show();
    }

    /**
     * Receives each posted object on the main thread and acts only on PicMoreBean1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            String url = ((PicMoreBean1) object).getUrl();
            // A null URL leaves the previous value of urls in place.
            if (url != null) {
                urls = url;
            }
            if (!TextUtils.isEmpty(urls)) {
                Log.e("哈", urls+"111"+urls.substring(0,urls.length()-1));
            }
        }


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Same result as the back icon, and returning true consumes the key.
            setResult(1001,intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 188:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used; an empty selection does nothing.
                if (selectList.size() > 0) {
                    // The cropped path is both shown as a thumbnail and uploaded. The upload
                    // compresses the newest entry of lista.
                    lista.add(selectList.get(0).getCutPath());
                    // The object key combines "user/", the logged-in user's id ("null" when logged
                    // out) and the current millisecond time. Two uploads in the same millisecond
                    // get the same key.
                    OssUtli.postToOss("user/" + (spin(BBsTwoCommentActivity.this) != null ? spin(BBsTwoCommentActivity.this).getId() : null) + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(lista.get(lista.size() - 1)), 1);
                    Log.e("TAG", "图:" + strings);

                    if (lista.size() > 1) {
                        for (int i = 0; i < strings.size(); i++) {
                            if (i > 1) {
                                strings.remove(i);
                            }
                        }
                    }
                    Log.e("你", "onActivityResult: " + strings.size());
                    // mas stays null until the reply sheet has been opened once.
                    if ( mas != null) {

                        mas.notifyDataSetChanged();
                    }
                    break;
                }
        }
    }
}
