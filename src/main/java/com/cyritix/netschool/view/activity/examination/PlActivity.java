/*
 * Shows a paged list of first-level comments for one subject and lets the user post, praise,
 * collect, report and delete them, or open a reply screen. Every server call goes through
 * persenterimpl.posthttp with a service name. Each reply comes back to sucecess, which branches on
 * the bean class. Row actions store the touched row in mposition, collectBean or reportBean before
 * posting, and the matching reply branch uses that to update or remove the row. Posting with
 * images uploads each picked file first, counts the upload events in reEventBus, and sends
 * create_comment with the joined URLs only when all of them have arrived.
 */
package com.cyritix.netschool.view.activity.examination;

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
import androidx.recyclerview.widget.OrientationHelper;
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
import com.cyritix.netschool.view.adapter.TikuAllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlActivity extends BaseActivity {
    private XRecyclerView recycelview;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    /**
     * Row adapter over list; it is created in initdata and has to exist before initlisenter calls
     * ma.setOnItmClick.
     */
    TikuAllcommentAdapter ma;
    /**
     * Total comments reported by the last page reply; onLoadMore asks for another page only while
     * list is shorter than this, so with 20 of 45 loaded page 2 is requested.
     */
    int totalCount;
    RelativeLayout reed;
    /**
     * Horizontal layout manager for the picked-image strip in the bottom sheet; the main comment
     * list gets its own vertical manager in initview.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Local paths of images picked for the comment being written; cancelling the sheet keeps them,
     * and they are cleared only after a comment is posted or one by one through getposition1.
     */
    ArrayList<String> lista = new ArrayList<>();
    ImageView up_img;
    TextView textView;
    TextView queding;
    EditText ed_pop;
    RecyclerView recycel;
    MyRyAdapter mas;
    /**
     * Bottom sheet holding the comment composer; built once in initview and afterwards only shown
     * or dismissed.
     */
    BottomSheetDialog dialog;
    View view;
    /**
     * Image slots still free, kept as 9 minus lista.size(); with 3 picked it is 6, and at 0 the
     * add button only shows a toast.
     */
    int index = 9;
    String type;
    /**
     * Sent with every list, post and reply-screen request, which ties all of them to one subject.
     */
    String subjectId;
    String subjectType;
    String superiorId;
    String commentType;
    /**
     * Row targeted by the last row action. Replies for praise and delete update list at this
     * index, so it must be set before the request is posted. The collect and report replies update
     * the row held in collectBean and reportBean.
     */
    int mposition;
    /**
     * Row object captured when a collect request is sent; the ScBean reply flips isCollect on this
     * object.
     */
    ClassCoomentBean.ListBean collectBean;
    /**
     * Row captured when a report reason is picked; a successful JvBaoBean reply removes this
     * object from list, not an index.
     */
    ClassCoomentBean.ListBean reportBean;
    @Override
    public void initview() {
        // Called before the composer can start any OssUtli.postToOss upload.
        OssUtli.getOssConfig(this);
        // The composer sheet and its views are inflated once here; the reed click handler wires
        // their listeners later.
        dialog = new BottomSheetDialog(PlActivity.this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);

        //popwindow
        popview5 = LayoutInflater.from(PlActivity.this).inflate(R.layout.dhpopwindow, null);
        // Full-screen popup reused for every delete confirmation; setData2 shows it and binds its
        // buttons on each call.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        // Same id name as the sheet's image strip, but looked up in the activity layout, so it is
        // a different view.
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        // The subjectId read here is what getData and both create_comment paths send.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        superiorId = intent.getStringExtra("superiorId");
        subjectId = intent.getStringExtra("subjectId");
        commentType = intent.getStringExtra("commentType");
        subjectType = intent.getStringExtra("subjectType");
        getStatusBarHeight();
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // ma wraps the same list instance that sucecess changes, so a notify call after each
        // change is enough to redraw rows.
        ma = new TikuAllcommentAdapter(list, this);
        recycelview.setAdapter(ma);
    }

    //分页
    int page = 1;
    /**
     * True while a page request is in flight; error uses it to undo a page++ for a failed load,
     * and the ClassCoomentBean reply clears it.
     */
    boolean pageRequest;
    /**
     * Comments shown in the list; a page 1 reply replaces them and later pages append.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();

    @Override
    public void initlisenter() {
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the reply replaces list instead of appending;
                // refreshComplete runs at once, without waiting for the reply.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {
                // With 40 of 40 rows loaded only the toast shows and page stays put;
                // loadMoreComplete runs in both cases.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(PlActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

        //点击事件调用几个接口
        ma.setOnItmClick(new TikuAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // When spin returns null, getLogin is called and nothing is posted.
                if (spin(PlActivity.this) != null) {
                    mposition = position;
                    collectBean = list.get(position);
                    showProgress(PlActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    // A row isCollect of "1" is sent as Y and any other value as N; the reply's
                    // type then sets the row to "2" or "1".
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(PlActivity.this) != null) {
                        map.put("uuid", spin(PlActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    // subjectCover and subjectTitle come from the row's author photo and text, so
                    // the row's getUserEntity() has to be non-null here.
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(PlActivity.this);
                }
            }

            @Override
            public void setData1(int position) {
                // Set before the login check so the ZanBean branch of sucecess updates this row.
                mposition = position;


                if (spin(PlActivity.this) != null) {
                    showProgress(PlActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // Praise toggle: a row already at isPraise "1" sends "2", otherwise "1"; the
                    // reply's type decides the stored value.
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(PlActivity.this) != null) {
                        map.put("uuid", spin(PlActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);

                } else {
                    getLogin(PlActivity.this);
                }
            }

            @Override
            public void setData2(int position) {
                // The shared popup is shown and its buttons are rebound on every call, so each
                // listener captures this call's position.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView textView = popview5.findViewById(R.id.content);
                Button btn_xz = popview5.findViewById(R.id.btnxz);
                Button btn_qx = popview5.findViewById(R.id.btnqx);
                RelativeLayout relativeLayout = popview5.findViewById(R.id.regz);
                btn_xz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mposition is set only on confirm, so cancelling leaves the previous
                        // target alone; the DeletePlBean reply removes by this index.
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(PlActivity.this);
                        popWindow3.dismiss();
                    }
                });
                btn_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, int position) {
                // Stored now because showListPopup reads mposition later, when a reason is picked.
                mposition = position;
                if (spin(PlActivity.this) != null) {
                    // Reporting one's own comment is refused locally by comparing the author id
                    // with spin's id.
                    if (list.get(position).getUserEntity().getId() == spin(PlActivity.this).getId()) {
                        Toast.makeText(PlActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        showListPopup(view, PlActivity.this);
                    }
                } else {
                    getLogin(PlActivity.this);
                }
            }

            @Override
            public void setData4(int position) {
                // Opens the reply screen for this comment with request code 1234; onActivityResult
                // reloads page 1 when it returns RESULT_OK with data.
                Intent intent = new Intent(PlActivity.this, ClassHfCommentActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("subjectId", subjectId + "");
                intent.putExtra("commentType", "2");
                intent.putExtra("subjectType", list.get(position).getSubjectId() + "");
                intent.putExtra("superiorId", list.get(position).getId() + "");
                startActivityForResult(intent, 1234);
            }

            @Override
            public void setData5(int position) {
                // Same collect request as setData, without the progress dialog.
                if (spin(PlActivity.this) != null) {
                    mposition = position;
                    collectBean = list.get(position);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(PlActivity.this) != null) {
                        map.put("uuid", spin(PlActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(PlActivity.this);
                }
            }

            @Override
            public void setData6(int position) {

            }
        });

        // Each opening of the composer registers its listeners again and makes a new MyRyAdapter
        // over lista, so images picked earlier still show.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears the text and re-enables queding but keeps lista.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order: empty text first, then fewer than 3 characters; the
                        // login is checked only after both pass.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(PlActivity.this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
                        } else if (ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(PlActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (spin(PlActivity.this) != null) {
                                if (lista.size() > 0) {
                                    // queding stays disabled while uploads run; reEventBus
                                    // re-enables it once flag reaches lista.size() and the comment
                                    // is posted.
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";
                                    for (int i = 0; i < lista.size(); i++) {
                                        if (lista.get(i) != null) {
                                            // Object key is user/<user id>/<millis>_<index>.png;
                                            // the index keeps keys distinct when several uploads
                                            // start in the same millisecond, for example
                                            // user/7/<millis>_1.png for a second image.
                                            OssUtli.postToOss("user/" + spin(PlActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);

                                        } else {
                                            Toast.makeText(PlActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Text-only comment: it is posted at once, and the sheet is
                                    // closed and cleared without waiting for the reply.
                                    HashMap<String, Object> map = MapUtlis.Map();
                                    map.put("service", "create_comment");
                                    map.put("content", ed_pop.getText().toString());
                                    map.put("subjectId", subjectId);
                                    map.put("commentRank", "1");
                                    map.put("userId", spin(PlActivity.this).getId());
                                    map.put("type", "1");
                                    Log.i("aassdd", "onClick: " + lista);
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();

                                }
                            } else {
                                getLogin(PlActivity.this);
                            }

                        }


                    }
                });

                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index reaches 0 once 9 images are picked; otherwise upMorePic gets the
                        // number of slots left.
                        if (index <= 0) {
                            Toast.makeText(PlActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });
                mas = new MyRyAdapter(PlActivity.this, lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing an image frees its slot again; with 4 picked and one removed,
                        // index goes from 5 to 6.
                        lista.remove(position);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public void persenter() {
    }

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_two;
    }

    private RelativeLayout mRewsj;
    private ImageView mZwimg;

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof PlSaveBean) {
            PlSaveBean plSaveBean = (PlSaveBean) data;
            if (plSaveBean.getStatus().equals("0")) {
                dismissProgress();
                // urls is cleared, and page 1 is reloaded so the new comment appears.
                urls = "";
                page = 1;
                getData(page);
            } else {
                Toast.makeText(this, plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Report reply: on status "0" the captured reportBean is removed, the empty placeholder
        // mRewsj is toggled, and a success tip shows for 2000 ms.
        if (data instanceof JvBaoBean) {
            JvBaoBean jvBaoBean = (JvBaoBean) data;
            if (jvBaoBean.getStatus().equals("0")) {
                list.remove(reportBean);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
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
        // On success the row at mposition is dropped, and mRewsj replaces the list if no rows
        // remain.
        if (data instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) data;
            if (deletePlBean.getStatus().equals("0")) {
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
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


            } else {
                Toast.makeText(this, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Praise reply: type "1" marks the row "1" and any other type sets "2"; ma.setzan then
        // updates that row.
        if (data instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) data;
            if (zanBean.getStatus().equals("0")) {
                if (zanBean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }

                ma.setzan(mposition, zanBean.getType());
            } else if (zanBean.getStatus().equals("1000")) {
                getLogin(PlActivity.this);
            } else {
                Toast.makeText(this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ClassCoomentBean) {
            ClassCoomentBean classCoomentBean = (ClassCoomentBean) data;
            // Cleared before the status check, so a later error no longer rolls page back for this
            // load.
            pageRequest = false;
            if (classCoomentBean.getStatus().equals("0")) {
                dismissProgress();
               totalCount = classCoomentBean.getTotalCount();
                Log.e("你", "sucecess: 111");
                // Page 1 replaces the rows and later pages append; a refresh after 60 rows were
                // loaded leaves only the 20 rows of page 1.
                if (page == 1) {
                    list.clear();
                    list.addAll(classCoomentBean.getList());
                } else {
                    list.addAll(classCoomentBean.getList());
                }

                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // Rows are re-notified only when the reply brought any.
                if (classCoomentBean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ScBean) {
            ScBean scBean = (ScBean) data;
            if (scBean.getStatus().equals("0")) {
                // Type "2" sets isCollect to "2", and any other type sets "1".
                if (scBean.getType().equals("2")) {
                    collectBean.setIsCollect("2");
                } else {
                    collectBean.setIsCollect("1");
                }
                // A reload or a report reply may have moved or dropped the collected row.
                int p = list.indexOf(collectBean);
                if (p >= 0) {
                    ma.setSc(p, scBean.getType());
                }
            } else if (scBean.getStatus().equals("1000")) {
                getLogin(PlActivity.this);
            } else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // If a load beyond page 1 was in flight, page steps back so the next load-more retries it;
        // a failed page 3 returns page to 2, and onLoadMore asks for 3 again.
        dismissProgress();
        if (pageRequest && page > 1) {
            page--;
        }
        pageRequest = false;
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the select_stair_comment request with 20 rows per page, commentRank 1 and commentType
     * 2, and adds userId only when spin is non-null.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", page + "");
        map.put("type", "1");
        if (spin(PlActivity.this) != null) {
            map.put("userId", spin(PlActivity.this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "2");
        // Set before posting so an error reply can tell that this was a page load.
        pageRequest = true;
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(this);
    }

    PopupWindow popWindow3;
    View popview5;
    QMUIPopup qmuiPopup;

    /**
     * Shows a 600 by 700 list popup of six fixed report reasons anchored at v; picking one sends
     * create_report for the row at mposition with the chosen text.
     */
    public void showListPopup(View v, Context context) {
        final String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论"

        };
        final List<String> dataList = new ArrayList<>(Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dataList);
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        // The row object is captured here so the reply removes this comment even
                        // if its index has shifted.
                        reportBean = list.get(mposition);
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("subjectType", "2");
                        if (spin(PlActivity.this) != null) {
                            map.put("reportUserId", spin(PlActivity.this).getId());
                        }
                        map.put("reportContent", listItems[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(PlActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();

                    }
                });
        qmuiPopup.show(v);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(1234, intent);
        super.finish();
    }

    /**
     * Requests page 1 on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getData(page);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    // Paths under the select_result extra are appended to those picked before, and
                    // index is recomputed from the new size.
                    strings = data.getStringArrayListExtra("select_result");
                    if (strings != null) {
                        for (int i = 0; i < strings.size(); i++) {
                            lista.add(strings.get(i));
                        }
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
                    // boo records whether more than one image is now picked.
                    if (lista.size() > 1) {
                        boo = true;
                    } else {
                        boo = false;
                    }
                }

            } else {
                if (requestCode == 1234) {
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean1 = (PicMoreBean1) object;
            flag++;
            String url = picMoreBean1.getUrl();
            urls = urls + url + ",";
            Log.e("哈", urls+"111"+urls.substring(0,urls.length()-1));
            // The comment posts only once every picked image has reported, with the trailing comma
            // cut: two uploads give urls "a,b," and contentPicture "a,b".
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(PlActivity.this).getId());
                map.put("type", "1");
                if (!urls.equals("")) {
                    map.put("contentPicture", urls.substring(0,urls.length()-1));
                } else {
                    map.put("contentPicture", urls);
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(PlActivity.this);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                // Resets the upload count and URLs and frees all 9 slots for the next comment.
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                index = 9 - lista.size();
            }
        }
    }

    /**
     * True when the last picker result left more than one image in lista.
     */
    boolean boo;
    /**
     * Last list returned by the image picker under select_result.
     */
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Upload URLs of the current batch, each followed by a comma; reset before a batch starts and
     * after its comment is posted.
     */
    String urls = "";
    /**
     * Number of upload events received for the current batch; reEventBus compares it with
     * lista.size().
     */
    int flag = 0;
}
