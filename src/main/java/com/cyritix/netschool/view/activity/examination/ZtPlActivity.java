/*
 * Shows a paged list of first-level comments for one subject and lets the signed-in user post a
 * comment with up to nine pictures, like, collect, report or delete comments, and open a reply
 * screen. getData asks for pages of 20, and sucecess handles every server reply by its bean type,
 * updating list and its adapter ma. Each row action first stores its row index in mposition, and
 * the matching reply branch reads that index back to change the row. Posting with pictures is
 * split in two: the submit button starts one upload per picture, and reEventBus counts
 * PicMoreBean1 events until all have arrived, then sends the comment.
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
import com.cyritix.netschool.view.adapter.ZtPlAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部评论
 */
public class ZtPlActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView recycelview;
    /**
     * Adapter over list; the row callbacks wired in initlisenter come from it, and sucecess calls
     * setzan and setSc on it to redraw single rows.
     */
    ZtPlAdapter ma;
    /**
     * Index of the row the last row action targeted; sucecess and the report popup read it, so it
     * must still point at that row when the reply arrives.
     */
    int mposition;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    /**
     * Bottom sheet for writing a comment; built once in initview and shown each time reed is
     * tapped.
     */
    BottomSheetDialog dialog;
    View view;
    RecyclerView recycel;
    ImageView up_img;
    TextView textView, queding;
    EditText ed_pop;
    MyRyAdapter mas;
    String type, superiorId, subjectId, commentType, subjectType;
    View popview5;
    PopupWindow popWindow3;
    RelativeLayout reed;
    /**
     * How many more pictures may be picked, kept as 9 - lista.size(); at 0 or below the
     * add-picture button refuses.
     */
    int index = 9;
    /**
     * Local paths of the pictures chosen for the new comment; mas shows them in the dialog strip
     * and the submit handler uploads them.
     */
    ArrayList<String> lista = new ArrayList<>();

    /**
     * Uploaded picture URLs joined with a trailing comma, e.g. "a,b," after two events; the last
     * comma is cut off before sending.
     */
    String urls = "";
    private ArrayList<String> strings = new ArrayList<>();
    boolean boo;

    /**
     * Runs on the main thread for any posted event but acts only on PicMoreBean1. Each event
     * appends one URL and bumps flag; with three pictures the third event makes flag equal 3, so
     * the comment is posted with contentPicture "u1,u2,u3" once the trailing comma is cut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object obj) {
        if (obj instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean1 = (PicMoreBean1) obj;
            flag += 1;
            String url = picMoreBean1.getUrl();
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            if (flag == lista.size()) {
                // Same request as the no-picture path in queding's click handler, with
                // contentPicture added.
                HashMap map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(this).getId());
                map.put("type", "6");
                if (!urls.equals("")) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(this);
                // Closing the dialog and emptying the text and lista leaves the sheet blank for
                // the next comment; mas then redraws the empty strip.
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                // Resets the batch and its URLs so the next submit counts from zero. index returns
                // to 9 because lista was just cleared.
                flag = 0;
                urls = "";
                // queding was disabled while the uploads ran; enabling it again allows the next
                // submit.
                queding.setEnabled(true);
                index = 9 - lista.size();
            }
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_two;
    }

    @Override
    public void initview() {
        // The OSS configuration is requested before any upload can be started from the comment
        // dialog.
        OssUtli.getOssConfig(this);
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        // The field linearLayoutManager lays the dialog's picture strip out horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);

        //删除评论popwindow
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        // Match-parent in both directions; setData2 shows it and wires its buttons each time it
        // opens, and SOFT_INPUT_ADJUST_PAN keeps it from being covered by the keyboard.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //防挡键盘
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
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

    /**
     * Page last requested; while it is 1 the next ClassCoomentBean reply replaces list instead of
     * appending to it.
     */
    int page = 1;
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    /**
     * Horizontal layout manager for the picture strip in the comment dialog, attached in initview.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Server total taken from the last page reply; onLoadMore stops asking once list holds this
     * many rows.
     */
    int totalCount;

    @Override
    public void initdata() {
        getData(page);
        // ma wraps the same list object that sucecess fills, so later notifyDataSetChanged calls
        // show the loaded rows.
        ma = new ZtPlAdapter(list, this);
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
                // Page 1 makes the reply replace list; refreshComplete is called right after the
                // request is sent, not when the reply comes back.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }
            @Override
            public void onLoadMore() {
                // With totalCount 45: after page 1 list holds 20, so page 2 is asked for; after
                // page 3 it holds 45 and the end toast shows instead.
                if (list.size() < totalCount){
                    page++;
                    getData(page);
                }else {
                    Toast.makeText(ZtPlActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

        // ma reports row actions by position, and each handler below reads list.get(position), so
        // positions must match list.
        ma.setOnItmClick(new ZtPlAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                if (spin(ZtPlActivity.this) != null) {
                    mposition = position;
                    showProgress(ZtPlActivity.this);
                    HashMap map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(ZtPlActivity.this) != null) {
                        map.put("uuid", spin(ZtPlActivity.this).getAppLoginIdentity());// 用户唯一标识
                    } else {
                        map.put("uuid", "");// 用户唯一标识
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(ZtPlActivity.this);
                }
            }

            @Override
            public void setData1(int position) {
                mposition = position;
                if (spin(ZtPlActivity.this) != null) {
                    showProgress(ZtPlActivity.this);//是否点赞(1：点赞，2 取消点赞)
                    HashMap map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(ZtPlActivity.this) != null) {
                        map.put("uuid", spin(ZtPlActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(ZtPlActivity.this);
                }
            }

            @Override
            public void setData2(int position) {
                // Opens the delete confirmation. The listeners are set again on every open, so the
                // confirm button acts on the latest row; mposition is stored only when the user
                // confirms.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView view = popview5.findViewById(R.id.content);
                Button button = popview5.findViewById(R.id.btnxz);
                Button button1 = popview5.findViewById(R.id.btnqx);
                RelativeLayout layout = popview5.findViewById(R.id.regz);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mposition = position;
                        HashMap map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        // On status 0 the DeletePlBean branch of sucecess removes row mposition
                        // from list.
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(ZtPlActivity.this);
                        popWindow3.dismiss();
                    }
                });

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, int position) {
                // Only other users' comments can be reported: the row author's id is compared with
                // the signed-in user's id. The report popup later reads mposition, which is set
                // here.
                mposition = position;
                if (spin(ZtPlActivity.this) != null) {
                    if (list.get(position).getUserEntity().getId() != spin(ZtPlActivity.this).getId()) {
                        showListPopup(view, ZtPlActivity.this);
                    } else {
                        Toast.makeText(ZtPlActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getLogin(ZtPlActivity.this);
                }
            }

            @Override
            public void setData4(int position) {
                //去评论
                Intent intent = new Intent(ZtPlActivity.this, ClassHfCommentActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("subjectId", subjectId + "");
                intent.putExtra("commentType", "2");
                intent.putExtra("subjectType", list.get(position).getSubjectId() + "");
                intent.putExtra("superiorId", list.get(position).getId() + "");
                ZtPlActivity.this.startActivityForResult(intent, 1234);
            }

            @Override
            public void setData5(int position) {
                // Same collect request as setData, except that mposition is stored only after the
                // login check.
                if (spin(ZtPlActivity.this) != null) {
                    mposition = position;
                    HashMap map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(ZtPlActivity.this) != null) {
                        map.put("uuid", spin(ZtPlActivity.this).getAppLoginIdentity());// 用户唯一标识
                    } else {
                        map.put("uuid", "");// 用户唯一标识
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(ZtPlActivity.this);
                }
            }

            @Override
            public void setData6(int position) {

            }
        });
        //发表评论
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open wires the dialog's buttons again and makes a new MyRyAdapter over the
                // same lista, so pictures picked earlier are still listed.
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears only the text; picked pictures stay in lista and index
                        // keeps its value.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() > 2) {
                            Toast.makeText(ZtPlActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else if (ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(ZtPlActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (spin(ZtPlActivity.this) != null) {
                                // With pictures the comment is not sent here: the button is
                                // disabled, flag and urls are reset, and one upload starts per
                                // path; reEventBus sends the comment once lista.size() URLs have
                                // arrived.
                                if (lista.size() > 0) {// 不为空
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";
                                    for (int i = 0; i < lista.size(); i++) {
                                        if (lista.get(i) != null) {
                                            // Object key is user/<userId>/<millis>_<i>.png; the
                                            // index suffix keeps the keys distinct when several
                                            // uploads start in the same millisecond.
                                            OssUtli.postToOss("user/" + spin(ZtPlActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                        } else {
                                            Toast.makeText(ZtPlActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Without pictures the comment is posted at once with no
                                    // contentPicture; the PlSaveBean reply then reloads page 1.
                                    HashMap map = MapUtlis.Map();
                                    map.put("service", "create_comment");
                                    map.put("content", ed_pop.getText().toString());
                                    map.put("subjectId", subjectId);
                                    map.put("commentRank", "1");
                                    map.put("userId", spin(ZtPlActivity.this).getId());
                                    map.put("type", "6");
                                    Log.i("aassdd", "onClick: "+lista);
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();
                                }
                            } else {
                                getLogin(ZtPlActivity.this);
                            }
                        }
                    }
                });
                //添加图片
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index counts the free slots: with 9 picked it is 0 and the toast shows;
                        // with 4 picked, upMorePic receives 5.
                        if (index <= 0) {
                            Toast.makeText(ZtPlActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });
                mas = new MyRyAdapter(ZtPlActivity.this, lista);
                recycel.setAdapter(mas);
                //删除
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition1(int position1) {
                        // Removing a thumbnail frees a slot: 3 pictures become 2, so index goes
                        // from 6 to 7.
                        lista.remove(position1);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }

                    @Override
                    public void getposition(int position1) {

                    }
                });
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof PlSaveBean) {
            PlSaveBean plSaveBean = (PlSaveBean) o;
            // On success, page 1 is reloaded so the new comment appears in list.
            if (plSaveBean.getStatus().equals("0")) {
                dismissProgress();
                // urls was already cleared when the comment was posted.
                urls = "";
                page = 1;
                getData(page);
            } else {
                Toast.makeText(this, plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        if (o instanceof JvBaoBean) {
            JvBaoBean jvBaoBean = (JvBaoBean) o;
            // A successful report removes row mposition from the local list and switches to the
            // empty view if no rows remain.
            if (jvBaoBean.getStatus().equals("0")) {
                list.remove(mposition);
                ma.notifyDataSetChanged();
                //展示空布局
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();  //成功
                tipDialog.show();
                // The tip dialog closes itself after 2000 ms through a runnable posted on the
                // toolbar view.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            } else {
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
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

        if (o instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) o;
            // Same list and empty-view update as the report branch, with a delete message.
            if (deletePlBean.getStatus().equals("0")) {
                list.remove(mposition);
                ma.notifyDataSetChanged();
                //展示空布局
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();  //成功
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
        //点赞
        if (o instanceof ZanBean) {
            ZanBean dhBean = (ZanBean) o;
            // On status 0 the reply's type sets the row's new isPraise: "1" stays "1" and any
            // other type gives "2"; ma.setzan then redraws that row. Status "1000" opens login.
            if (dhBean.getStatus().equals("0")) {
                if (dhBean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, dhBean.getType());
            } else if (dhBean.getStatus().equals("1000")) {
                getLogin(ZtPlActivity.this);
            } else {
                Toast.makeText(this, dhBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof ClassCoomentBean) {
            ClassCoomentBean classCoomentBean = (ClassCoomentBean) o;
            if (classCoomentBean.getStatus().equals("0")) {
                dismissProgress();
                totalCount = classCoomentBean.getTotalCount();
                Log.e("你", "sucecess: " +111 );
                // Page 1 replaces list and later pages append to it, e.g. a second page of 20
                // items grows list from 20 to 40. The adapter is notified only when the page had
                // items, while the empty-view check looks at the whole list.
                if (page == 1) {
                    list.clear();
                    list.addAll(classCoomentBean.getList());
                } else {
                    list.addAll(classCoomentBean.getList());
                }

                //判断是否显示空布局
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                if (classCoomentBean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof ScBean) {
            ScBean scBean = (ScBean) o;
            if (scBean.getStatus().equals("0")) {
                // A reply of type "2" marks the row isCollect "2", any other type "1"; ma.setSc
                // then redraws that row.
                if (scBean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
                ma.setSc(mposition, scBean.getType());
            } else if (scBean.getStatus().equals("1000")) {
                getLogin(ZtPlActivity.this);
            } else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // Only hides the progress dialog; list, page and the other fields keep their values.
        dismissProgress();
    }

    /**
     * Requests one page of 20 first-level comments for subjectId. userId is added only when a user
     * is signed in, while the device id is always sent. The reply is handled by the
     * ClassCoomentBean branch of sucecess.
     */
    public void getData(int page) {
        HashMap map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");// 分页显示的条数
        map.put("page", page + "");// 分页时，第几页
        map.put("type", "6");
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());// 登陆人id
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "2");

        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(this);

    }

    /**
     * Kept in a field so the item listener can dismiss the popup it belongs to.
     */
    QMUIPopup qmuiPopup;

    /**
     * Shows six report reasons in a 600 by 700 list popup anchored to v. The chosen text is sent
     * as reportContent for row mposition, which setData3 sets before opening the popup.
     */
    public void showListPopup(View v, Context context) {
        final String[] array = {"淫秽色情", "营销广告", "恶意诋骂", "违法信息", "虚假信息", "不想看到此评论"};
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(array)));

        new QMUIPopups();
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HashMap map = MapUtlis.Map();
                        map.put("service", "create_report");
                        map.put("subjectId", list.get(mposition).getId());// 举报主体id
                        map.put("subjectType", "2");// 举报主体类型
                        if (spin(ZtPlActivity.this) != null) {
                            map.put("reportUserId", spin(ZtPlActivity.this).getId());// 举报人id
                        }
                        map.put("reportContent", array[position]);// 举报内容
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ZtPlActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(v);

    }

    @Override
    public void finish() {
        // Every exit through finish returns result code 1234 with an empty intent, whether or not
        // anything changed.
        setResult(1234, new Intent());
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 5 appends the picked paths to lista and
        // recomputes index; request 1234 comes from the reply screen opened by setData4.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:

                    if (resultCode == RESULT_OK) {
                        strings = data.getStringArrayListExtra("select_result");
                        if (strings != null) {
                            for (int i = 0; i < strings.size(); i++) {
                                lista.add(strings.get(i));
                            }
                        }
                        // For example, 3 pictures already picked plus 4 new ones give a lista of 7
                        // and an index of 2.
                        index = 9 - lista.size();
                        //判断数据错误了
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
                        // boo becomes true only when more than one picture is in lista.
                        if (lista.size() > 1) boo = true;
                        else {
                            boo = false;
                        }
                    }
                    break;
                //详情返回刷新
                case 1234:
                    // A result without a data intent skips the reload.
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }
                    break;
            }

        }
    }


    /**
     * Counts the PicMoreBean1 events for the current submit; when it reaches lista.size() the
     * comment is sent. It is set to 0 when a submit starts and again after sending.
     */
    int flag = 0;

}
