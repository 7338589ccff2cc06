/*
 * Shows a paged list of first-level comments for one subject and lets the user post, like,
 * collect, delete and report them, or open their replies. Each request goes through
 * persenterimpl.posthttp with a service name and a response bean class, and every answer comes
 * back to sucecess, which branches on the bean's type. mposition carries the tapped row from a
 * click handler to the response that later updates that row. Posting with images has two stages:
 * each picked image is compressed and uploaded, each upload completion arrives in reEventBus, and
 * the comment is sent only once the completion count equals the number of picked images. Picked
 * image paths arrive through onActivityResult request 5 into lista, which is capped at nine.
 */
package com.cyritix.netschool.view.activity.shop;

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
import com.cyritix.netschool.view.TikuShopcommentAdapter;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopPlActivity extends BaseActivity {
    private Toolbar mToo2;
    /**
     * Filled from the launching Intent in initview; subjectId is the id sent with every list, post
     * and reply request made here.
     */
    String type, superiorId, commentType,subjectId;
    String subjectType;
    private XRecyclerView recycelview;
    TikuShopcommentAdapter ma;
    MyRyAdapter mas;
    QMUIPopup qmuiPopup;
    PopupWindow popWindow3;
    /**
     * Row index of the latest like, collect, delete or report action; sucecess reads it to find
     * the row to update or remove, so a second tap before the first response arrives redirects
     * that response to the newer row.
     */
    int mposition;
    private TextView mToolbarTv;
    private RelativeLayout mRewsj;
    View popview5;

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_four;
    }

    private ImageView mZwimg;
    RecyclerView recycel;
    BottomSheetDialog dialog;
    View view;
    ImageView up_img;
    TextView textView, queding;
    EditText ed_pop;
    /**
     * How many more images may be attached, kept as 9 minus lista.size(); the add-image button
     * refuses once it reaches zero.
     */
    int index = 9;
    /**
     * Local paths of the images picked for the pending comment; mas displays them, and reEventBus
     * compares its upload count against this list's size.
     */
    ArrayList<String> lista = new ArrayList<>();
    RelativeLayout reed;
    /**
     * Server-reported total number of comments from the last ClassCoomentBean; onLoadMore stops
     * paging once list holds this many rows.
     */
    int totalCount;
    /**
     * Uploaded image URLs, each followed by a comma, such as "a,b,"; reEventBus drops the last
     * comma before sending.
     */
    String urls = "";
    /**
     * Set in onActivityResult to true when more than one image is picked, otherwise false.
     */
    boolean boo;
    private ArrayList<String> strings = new ArrayList<>();

    @Override
    public void initview() {
        OssUtli.getOssConfig(this);

        // The comment-writing bottom sheet and its views are built once here and reused each time
        // reed is tapped, so picked images and text survive between openings.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        // linearLayoutManager is a field initialised at construction, so it already exists here;
        // horizontal orientation makes the picked-image thumbnails scroll sideways.
        recycel.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The full-screen delete confirmation popup is also built once; setData2 attaches fresh
        // listeners to it on every show.
        popview5 = LayoutInflater.from(ShopPlActivity.this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        // The same id resolves to the thumbnail strip inside the sheet view and to the comment
        // list in the activity layout, so which root findViewById is called on decides the widget.
        recycelview = findViewById(R.id.recycel);
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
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

    @Override
    public void initdata() {
        // The first page is requested before the adapter exists; list is handed to the adapter,
        // and sucecess later changes list in place and calls notifyDataSetChanged on it.
        getData(page);
        ma = new TikuShopcommentAdapter(list, this);
        recycelview.setAdapter(ma);

    }

    /**
     * One-based page number sent with getData; sucecess replaces list only when this is 1 and
     * appends otherwise.
     */
    int page = 1;
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    @Override
    public void initlisenter() {
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);//设置下拉刷新样式
        recycelview.setLoadingMoreProgressStyle(3);//设置上拉加载样式
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next ClassCoomentBean replace list instead of
                // appending to it; refreshComplete runs right away, without waiting for that
                // response.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // With 20 rows per page and totalCount 45, pages 1 and 2 leave 40 rows, so page 3
                // is requested; after it list holds 45 and further pulls only show the toast.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(ShopPlActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });

        ma.setOnItmClick(new TikuShopcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Collect toggle: a row whose isCollect is "1" sends "Y", any other value sends
                // "N"; the author's photo is sent as the cover and the comment text as the title.
                if (spin(ShopPlActivity.this) != null) {
                    mposition = position;
                    showProgress(ShopPlActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "3");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(ShopPlActivity.this) != null) {
                        map.put("uuid", spin(ShopPlActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(ShopPlActivity.this);
                }
            }

            @Override
            public void setData1(int position) {
                mposition = position;
                if (spin(ShopPlActivity.this) != null) {
                    showProgress(ShopPlActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // Like toggle: isPraise "1" sends "2" and anything else sends "1"; the row's
                    // new state is taken from the ZanBean type in sucecess, not from this value.
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(ShopPlActivity.this) != null) {
                        map.put("uuid", spin(ShopPlActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(ShopPlActivity.this);
                }
            }

            @Override
            public void setData2(int position) {

                //设置contentView
                popWindow3.setContentView(popview5);

                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);

                TextView view = popview5.findViewById(R.id.content);
                Button button = popview5.findViewById(R.id.btnxz);
                Button button1 = popview5.findViewById(R.id.btnqx);
                RelativeLayout layout = popview5.findViewById(R.id.regz);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mposition is set only on confirm, so cancelling leaves the earlier value
                        // alone.
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(ShopPlActivity.this);
                        popWindow3.dismiss();
                    }
                });
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, int position) {
                mposition = position;
                if (spin(ShopPlActivity.this) != null) {
                    // Reporting is refused when the comment's author id matches the logged-in
                    // user's id; otherwise the reason list opens anchored at the tapped view.
                    if (list.get(position).getUserEntity().getId() == spin(ShopPlActivity.this).getId()) {
                        Toast.makeText(ShopPlActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        showListPopup(view, ShopPlActivity.this);
                    }
                } else {
                    getLogin(ShopPlActivity.this);
                }

            }

            @Override
            public void setData4(int position) {
                //类中一级评论二级评论跳转
                Intent i3 = new Intent(ShopPlActivity.this, ClassHfCommentActivity.class);
                // Opens the reply screen for this comment, passing its id as superiorId; request
                // code 1234 makes onActivityResult reload page 1 when that screen returns data.
                i3.putExtra("type", "3");
                i3.putExtra("subjectId", ""+subjectId);
                i3.putExtra("commentType", "2");
                i3.putExtra("subjectType", "" + list.get(position).getSubjectId());
                i3.putExtra("superiorId", "" + list.get(position).getId());//上级id
                startActivityForResult(i3, 1234);

            }

            @Override
            public void setData5(int position) {
                // Same collect request as setData, but without the progress indicator.
                if (spin(ShopPlActivity.this) != null) {
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "3");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");

                    }
                    if (spin(ShopPlActivity.this) != null) {
                        map.put("uuid", spin(ShopPlActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(ShopPlActivity.this);
                }
            }

            @Override
            public void setData6(int position) {

            }
        });
        // Each time the sheet opens, its listeners and a new MyRyAdapter over the same lista are
        // attached, so images picked earlier still show.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears the text and re-enables confirm but leaves lista as is, so
                        // the picked images stay for the next opening.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() > 2) {
                            Toast.makeText(ShopPlActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();


                        } else if (ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(ShopPlActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                        } else

                            {
                            if (spin(ShopPlActivity.this) != null) {
                                // With images, confirm is disabled and the upload counter and URL
                                // buffer are reset before uploading; the comment itself is sent
                                // from reEventBus once every upload has reported back.
                                if (lista.size() > 0) {
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";
                                    for (int i = 0; i < lista.size(); i++) {
                                        // 压缩
                                        if (lista.get(i) != null) {
                                            byte[] enData = BitmapUtil.compressImage(lista.get(i));
                                            // 上传
                                            String imgname = System.currentTimeMillis() + ".png";
                                            String img = "user/" + spin(ShopPlActivity.this).getId() + "/" + imgname;
                                            OssUtli.postToOss(img, enData, 1);
                                        }else {
                                            Toast.makeText(ShopPlActivity.this, "数据有误", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                } else {
                                    // Without images the comment is sent right away with no
                                    // contentPicture, and the sheet, text and image list are reset
                                    // at once.
                                    HashMap<String, Object> map = MapUtlis.Map();
                                    //创建一级评论
                                    map.put("service", "create_comment");
                                    map.put("content", ed_pop.getText().toString());
                                    map.put("subjectId", subjectId);
                                    map.put("commentRank", "1");
                                    map.put("userId", spin(ShopPlActivity.this).getId());
                                    map.put("type", "3");
                                    Log.i("aassdd", "onClick: " + lista);
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();
                                }
                            } else {
                                getLogin(ShopPlActivity.this);
                            }
                        }
                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (index <= 0) {
                            Toast.makeText(ShopPlActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the remaining allowance, so the picker result can never lift
                            // lista past the number still free.
                            upMorePic(index);
                        }
                    }
                });
                mas = new MyRyAdapter(ShopPlActivity.this, lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing a thumbnail frees one slot: with four images, removing one
                        // gives index 9 - 3 = 6.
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
    public void sucecess(Object data) {
        // Progress is hidden for every response type before branching on the bean class.
        dismissProgress();
        if (data instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) data;
            // A saved comment triggers a reload of page 1, so the new comment shows in its
            // server-given position.
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                // urls is cleared once the comment request is sent, so URLs from a
                // finished post do not carry over into the next one.
                urls = "";
                page = 1;
                getData(page);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) data;
            if (bean.getStatus().equals("0")) {
                // A successful report removes the row at mposition, switches to the empty view
                // when no rows remain, and shows a tip that closes itself after 2000 ms via a post
                // on the toolbar.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                //提示对话框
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

        if (data instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) data;
            if (bean.getStatus().equals("0")) {
                // A successful delete updates list and the empty view the same way as a report; a
                // failed one shows the server's message.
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
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ZanBean) {
            ZanBean bean = (ZanBean) data;
            if (bean.getStatus().equals("0")) {

                // Server type "1" marks the row liked and any other type marks it "2"; setzan then
                // updates that row in the adapter. Status "1000" sends the user to log in.
                if (bean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");

                }
                ma.setzan(mposition, bean.getType());

            } else if (bean.getStatus().equals("1000")) {
                getLogin(this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ClassCoomentBean) {
            ClassCoomentBean bean = (ClassCoomentBean) data;
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                totalCount = bean.getTotalCount();
                Log.e("你", "sucecess: 111");
                // Page 1 replaces the rows and later pages append; the empty view is shown
                // whenever list ends up empty, and the adapter is told only when the page brought
                // rows.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }

                if (bean.getList().size() > 0) {
                    ma.notifyDataSetChanged();

                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ScBean) {
            ScBean bean = (ScBean) data;
            if (bean.getStatus().equals("0")) {
                //收藏成功
                if (bean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");

                } else {
                    list.get(mposition).setIsCollect("1");

                }
                ma.setSc(mposition, bean.getType());

            } else if (bean.getStatus().equals("1000")) {
                getLogin(this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String error) {
        // A failed request only hides progress; list, page and mposition stay as they were.
        dismissProgress();
    }

    /**
     * Requests one page of 20 first-level comments; userId is sent only when logged in, while the
     * device id is always sent.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        //获取评论
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", "" + page);
        map.put("type", "3");
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "2");
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(this);
    }


    /**
     * Shows a 600 by 700 list of six fixed reasons; choosing one reports the comment at mposition,
     * set earlier by setData3, with the chosen reason text as reportContent.
     */
    public void showListPopup(View view, Context context) {
        // 准备数据
        final String[] itemArray = new String[]{"淫秽色情", "营销广告", "恶意诋毁", "违法信息", "虚假信息", "不想看到此评论"};
        // 准备适配器
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(itemArray)));
        // 准备弹窗
        QMUIPopups builder = new QMUIPopups();
        qmuiPopup = builder.listPopup(context,
                // 设置弹窗 宽高大小
                600, 700,
                // 设置弹窗条目点击监听
                adapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        //评论的id
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("subjectType", "2");
                        // 举报人id
                        if (spin(ShopPlActivity.this) != null) {
                            map.put("reportUserId", spin(ShopPlActivity.this).getId());
                        }
                        // 举报的内容
                        map.put("reportContent", itemArray[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ShopPlActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();

                    }
                });
        // 显示弹窗 只需选择合适显示的控件即可

        qmuiPopup.show(view);

    }

    @Override
    public void finish() {
        // Every exit from this screen returns result code 1234 with an empty Intent, however it
        // was closed.
        setResult(1234, new Intent());
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; request 5 brings picked image paths and request 1234
        // comes from the reply screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (resultCode == RESULT_OK) {
                        // New paths are appended to lista and the allowance is recomputed: three
                        // images plus four picked gives seven, so index becomes 2.
                        ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
                        strings = arrayList;
                        if (strings != null) {
                            for (int j = 0; j < strings.size(); j++) {
                                lista.add(strings.get(j));
                            }
                        }
                        index = 9 - lista.size();
                        Log.e("TAG", "图:" + strings);

                        if (lista.size() > 9) {
                            for (int j = 0; j < strings.size(); j++) {
                                if (j > 8) {
                                    strings.remove(j);
                                }
                            }
                            Toast.makeText(this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
                        }
                        // mas is still null until the sheet has been opened once, so the refresh
                        // is skipped then.
                        if (mas!=null){
                            mas.notifyDataSetChanged();
                        }

                        Log.e("你", "onActivityResult: "+strings.size());
                        if (lista.size() > 1) {
                            boo = true;
                        } else {
                            boo = false;

                        }

                    }

                    break;
                case 1234:
                    // The reply screen's return reloads the first page so updated counts show.
                    if (data!=null){
                        page = 1;
                        getData(page);
                    }

                    break;

            }
        }
    }




    //评论上传图片
    int flag = 0;
// 更新 UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {
        // Receives every event posted to this subscriber on the main thread and acts only on image
        // upload results.
        if (data instanceof PicMoreBean1) {
            PicMoreBean1 bean = (PicMoreBean1) data;
            flag++;
            String url = bean.getUrl();

            // URLs are joined in the order the uploads finish: results u1 then u2 give "u1,u2,",
            // sent as "u1,u2".
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // The comment is sent only when the number of finished uploads equals the number of
            // picked images, so it waits for the last upload.
            if (flag == lista.size()) {
                //创建一级评论
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(this).getId());
                map.put("type", "3");
                if (!urls.equals("")) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(ShopPlActivity.this);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                // Counter, URL buffer, confirm button and allowance are reset so the next comment
                // starts with nine free image slots.
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                index = 9 - lista.size();

            }
        }
    }

}
