/*
 * Shows a paged list of first-level comments on one forum subject and lets the signed-in user post
 * a comment with up to nine pictures, and like, collect, report or delete single comments. The
 * subject ids come from the fragment arguments read in initview, and initdata must run before
 * initlinsenter because the adapter callbacks are attached to ma there. Every request goes out
 * through persenterimpl.posthttp, and every reply comes back to sucecess, which chooses its branch
 * by the reply bean's class. The row that a reply applies to is the shared mposition, set by the
 * action that sent the request. A comment with pictures is sent in two stages: the submit button
 * starts one upload per picture, and reEventBus counts PicMoreBean1 events until their number
 * equals lista.size(), then posts the comment with the joined picture URLs.
 */
package com.cyritix.netschool.view.fragment.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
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
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.TikuAllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BbsCommentFragment extends BaseFragment {

    /**
     * Root view built in initlayout; initview looks up the page's toolbar, list and empty-state
     * views inside it.
     */
    private View inflate;
    /**
     * Bottom sheet for writing a new comment. It is built once in initview and shown again on each
     * tap of reed, so its text and picked pictures persist between openings unless cleared.
     */
    BottomSheetDialog dialog;
    View view;
    RecyclerView recycel;
    ImageView up_img;
    TextView textView;
    TextView queding;
    EditText ed_pop;
    /**
     * Full-screen popup that asks the user to confirm deleting a comment; its content view is
     * popview5.
     */
    PopupWindow popWindow3;
    View popview5;
    /**
     * Adapter for the picked-picture strip. It stays null until reed is first tapped, so
     * onActivityResult checks it for null before notifying.
     */
    MyRyAdapter mas;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView recycelview;
    RelativeLayout reed;
    /**
     * position
     */
    int mposition;
    /**
     * Adapter for the comment list; it wraps the same list object that sucecess clears and
     * refills, so list is never reassigned.
     */
    TikuAllcommentAdapter ma;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;


    /**
     * Number of picture slots left, kept as 9 minus lista.size() and passed to upMorePic; with 3
     * pictures picked it is 6, and at 0 adding is refused.
     */
    int index = 9;
    boolean boo;
    /**
     * Local paths of the pictures picked for the comment being written, in display order; the
     * upload loop and the reEventBus count both go by this list.
     */
    ArrayList<String> lista = new ArrayList<>();

    @Override
    public View initlayout(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflated with no parent so the returned view can be attached by the base fragment.
        inflate = View.inflate(getContext(), R.layout.activity_all_comment_two, null);
        return inflate;
    }

    @Override
    public void initview() {
        OssUtli.getOssConfig(getActivity());

        // The sheet has its own view with id recycel, a horizontal RecyclerView of picked
        // pictures, distinct from the page's XRecyclerView of the same id found below in inflate.
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);

        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);

        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        // Matches the parent in both directions so a tap outside the confirm box lands on regz,
        // which dismisses it.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pans the window instead of resizing it when the keyboard opens, and lets the popup take
        // input focus for the keyboard.
        popWindow3.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NEEDED);


        reed = inflate.findViewById(R.id.reed);
        mToolbarTv = inflate.findViewById(R.id.toolbar_tv);
        mToo2 = inflate.findViewById(R.id.too2);
        // The page's comment list, looked up in inflate rather than in the sheet view.
        recycelview = inflate.findViewById(R.id.recycel);

        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));

        mZwimg = inflate.findViewById(R.id.zwimg);
        mRewsj = inflate.findViewById(R.id.rewsj);


        mToolbarTv.setText("全部评论");
        // All seven values are read as strings and getArguments must not be null; id must later
        // parse as an integer in getData.
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        id = arguments.getString("id");
        superiorId = arguments.getString("superiorId");
        landlordId = arguments.getString("landlordId");
        subjectId = arguments.getString("subjectId");
        commentType = arguments.getString("commentType");
        subjectType = arguments.getString("subjectType");
        // On KitKat and above the content goes under the status bar, so the toolbar is pushed down
        // by the bar's height and made that much taller; with a 24 px bar its height becomes
        // dpToPx(46) + 24.
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //给ToolBar设置Padding值，以达到布局全屏效果
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            //设置固定高度
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;

        }

    }


    /**
     * Subject whose comments are listed; it is sent as subjectId when querying and when creating
     * comments.
     */
    String subjectId;
    /**
     * Total comment count from the last list reply; load-more stops once list holds this many.
     */
    int totalCount;
    String type;
    private String id, landlordId;
    String subjectType, superiorId, commentType;

    @Override
    public void initdata() {
        // The query goes out before the adapter exists; the reply fills list, and ma shows it
        // because both share that list.
        getData(page);
        ma = new TikuAllcommentAdapter(list, getActivity());
        recycelview.setAdapter(ma);
    }

    @Override
    public void initlinsenter() {
        // Both pull-to-refresh and load-more are on; the progress style values are passed straight
        // to XRecyclerView.
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the list reply replace the rows instead of appending.
                // refreshComplete is called right away, not when the reply comes in.
                page = 1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {

                // Asks for the next page only while fewer rows are loaded than totalCount; with
                // totalCount 45 and 40 loaded it requests page 3, and with 45 loaded it shows the
                // end-of-list toast.
                if(list.size()<totalCount){
                    page++;
                    getData(page);
                }else{
                    Toast.makeText(getActivity(),"已经到底了...",Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
        // Row callbacks from the comment adapter. Each action that sends a request records
        // mposition so that sucecess can update the matching row.
        ma.setOnItmClick(new TikuAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Collect toggle; without a logged-in user it opens login instead. A current
                // isCollect of "1" sends "Y", any other value sends "N", and the state the server
                // returns is applied in sucecess.
                if (spin(getActivity()) != null) {
                    mposition = position;
                    showProgress(getActivity());
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", type);
                        if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(getActivity())!=null){
                        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    }else{
                        map.put("uuid","");
                    }
                    map.put("subjectId", list.get(position).getId());
                    // The commenter's photo and the comment text serve as the cover and title of
                    // the collected item.
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData1(int position) {
                mposition = position;
                if (spin(getActivity()) != null) {
                    showProgress(getActivity());
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");

                    // Like toggle: a current isPraise of "1" sends "2", anything else sends "1";
                    // the row is updated from the reply's type, not from this value.
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(getActivity()) != null) {
                        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    }
                    map.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData2(int position) {
                // Opens the delete confirmation. The three listeners are bound again on each
                // opening so they capture this row's position.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView content = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mposition is set only on confirm, so cancelling leaves the previous row
                        // index untouched.
                        mposition=position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(getActivity());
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
            public void setData3(View inflate, int position) {
                mposition = position;
                if (spin(getActivity()) != null) {
                    // Compares the commenter's user id with the logged-in user's id, so a user
                    // cannot report their own comment.
                    int commentUserId = list.get(position).getUserEntity().getId();
                    if (commentUserId == spin(getActivity()).getId()) {
                        Toast.makeText(getActivity(), "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        showListPopup(inflate, getActivity());
                    }
                } else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData4(int position) {
            }

            // Same collect request as setData, sent from a second control on the row.
            @Override
            public void setData5(int position) {
                if (spin(getActivity()) != null) {
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", type);
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(getActivity()) != null) {
                        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    }else{
                        map.put("uuid","");
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData6(int position) {
            }

        });
        // Each tap shows the sheet and binds its listeners again. A new MyRyAdapter is created
        // over the same lista, so pictures picked earlier remain in the strip.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the text and enables submit again, but keeps the picked
                        // pictures.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        mas.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text shorter than three characters is rejected; for example "ab" is
                        // refused and "abc" is accepted.
                        if (TextUtils.isEmpty(ed_pop.getText().toString()) || ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else {
                            if (spin(getActivity()) != null) {
                                // With pictures, submit is disabled and the counter and URL list
                                // are reset before uploading. The comment itself is posted from
                                // reEventBus once the counted events equal lista.size().
                                if (lista.size() > 0) {
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";
                                    for (int i = 0; i < lista.size(); i++) {
                                        if (lista.get(i) != null) {
                                            // Object key is user/<userId>/<current
                                            // millis>_<index>.png; the index keeps keys distinct
                                            // when several uploads start within the same
                                            // millisecond.
                                            OssUtli.postToOss("user/" + spin(getActivity()).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png",
                                                    BitmapUtil.compressImage(lista.get(i)), 1);
                                        } else {
                                            Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Without pictures the comment is posted at once and the draft
                                    // is cleared, including the picture strip.
                                    HashMap<String, Object> map = MapUtlis.Map();
                                    map.put("service", "create_comment");
                                    map.put("content", ed_pop.getText().toString());
                                    map.put("subjectId", subjectId);
                                    map.put("commentRank", "1");
                                    map.put("userId", spin(getActivity()).getId());
                                    map.put("type", type);
                                    Log.i("aassdd", "onClick: " + lista);
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();
                                }

                            } else {
                                getLogin(getActivity());
                            }
                        }
                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index reaches 0 when nine pictures are already picked.
                        if (index <= 0) {
                            Toast.makeText(getActivity(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }

                    }
                });
                mas = new MyRyAdapter(getActivity(),lista);

                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing a picture frees a slot; with nine picked, removing one sets
                        // index to 1.
                        lista.remove(position);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    //评论
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    int page = 1;

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());


    //查询评论
    public void getData(int pageNum) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_forum_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", pageNum + "");
        map.put("type", type + "");
        // Concatenating with an empty string turns a missing landlordId or type into the text
        // "null".
        map.put("landlordId", landlordId + "");
        if (spin(getActivity()) != null) {
            map.put("userId", spin(getActivity()).getId());
        }
        // kind is the id argument plus one, e.g. id "0" sends "1"; a non-numeric or missing id
        // throws NumberFormatException here.
        map.put("kind", (Integer.parseInt(id) + 1) + "");
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
    }

    //举报内容
    QMUIPopup qmuiPopup;

    /**
     * Shows the report-reason list anchored to the given view, 600 by 700. The chosen reason's
     * text becomes reportContent, and the reported comment is the one at mposition, which setData3
     * set.
     */
    public void showListPopup(View view, Context context) {
        final String[] array = {"淫秽色情", "营销广告", "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论"};
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList(array))
        );

        qmuiPopup = QMUIPopups.listPopup(context, 600, 700, adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        //评论举报
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        // subjectId here is the comment's own id, with subjectType fixed at "2".
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("subjectType", "2");
                        if (spin(getActivity()) != null) {
                            map.put("reportUserId", spin(getActivity()).getId());
                        }

                        map.put("reportContent", array[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(view);
    }

    /**
     * Every reply passes through here; the branches are separate instanceof checks, so each reply
     * type updates only its own part of the page. Status "0" means success in each branch.
     */
    @Override
    public void sucecess(Object objects) {
        dismissProgress();
        //评论
        if (objects instanceof PlSaveBean) {
            if (((PlSaveBean) objects).getStatus().equals("0")) {
                dismissProgress();
                // After a saved comment, the picture URLs are reset and the list reloads from page
                // 1. urls is also cleared once a picture comment is posted.
                urls="";
                page = 1;
                getData(page);
            }
        }
        //举报
        if (objects instanceof JvBaoBean) {
            if (((JvBaoBean) objects).getStatus().equals("0")) {
                // On a successful report the comment is removed locally and the empty-state view
                // is shown if no rows remain.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);

                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);

                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // The tip dismisses itself after 2000 ms, posted on the toolbar's handler.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
        //删除
        if (objects instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) objects;
            if (deletePlBean.getStatus().equals("0")) {
                // Same local removal and empty-state switch as for a report, for the row confirmed
                // in setData2.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);

                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);

                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
                Toast.makeText(getActivity(), deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        //点赞
        if (objects instanceof ZanBean) {

            ZanBean zanBean = (ZanBean) objects;
            if (zanBean.getStatus().equals("0")) {
                // A returned type of "1" marks the row liked, any other value marks it not liked;
                // ma.setzan then refreshes that row.
                if (zanBean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, zanBean.getType());

            } else if (zanBean.getStatus().equals("1000")) {
                getLogin(getActivity());

            } else {
                Toast.makeText(getActivity(), zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (objects instanceof ClassCoomentBean) {
            ClassCoomentBean classCoomentBean = (ClassCoomentBean) objects;
            if (classCoomentBean.getStatus().equals("0")) {
                dismissProgress();
                // totalCount is refreshed on every page so that load-more follows the server's
                // current count.
                totalCount=classCoomentBean.getTotalCount();
                Log.e("你", "sucecess: 111" );
                // The current page field decides the mode: on page 1 the rows are replaced,
                // otherwise they are appended.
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
                // The adapter is notified only when this reply carried rows; the visibility switch
                // above uses the whole list.
                if(classCoomentBean.getList().size()>0){
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //收藏
        if (objects instanceof ScBean) {
            ScBean scBean = (ScBean) objects;
            if (scBean.getStatus().equals("0")) {
                // A returned type of "2" marks the row not collected, anything else marks it
                // collected; ma.setSc refreshes that row.
                if (scBean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
                ma.setSc(mposition, scBean.getType());


            } else if (scBean.getStatus().equals("1000")) {
                getLogin(getActivity());

            } else {
                Toast.makeText(getActivity(), scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        // Any request failure ends the progress dialog and shows the message.
        dismissProgress();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Request 5 returns the picker's selection in "select_result"; new paths are
                // appended to lista and the slot count is recomputed. For example, 2 pictures plus
                // 4 new ones leave index at 3.
                case 5:
                    // -1 is the value of Activity.RESULT_OK, so this repeats the outer check.
                    if (resultCode == -1) {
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
                        }

                        if (mas != null) {
                            mas.notifyDataSetChanged();
                        }
                        if (lista.size() > 1) {
                            boo = true;
                        } else {
                            boo = false;
                        }

                    }
                    break;

                // Any returned data for request 1234 reloads the list from page 1.
                case 1234:
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }
                    break;
            }
        }
    }

    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Number of PicMoreBean1 events received for the comment being sent; it is reset before the
     * uploads start and after the comment is posted.
     */
    int flag = 0;
    /**
     * Picture URLs received so far, each followed by a comma.
     */
    String urls = "";

    /**
     * Runs on the main thread. Each PicMoreBean1 adds one URL, and when the count reaches
     * lista.size() the comment is posted with the joined URLs and the draft is reset. It assumes a
     * user is logged in, since spin(...).getId() is called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean = (PicMoreBean1) object;
            flag++;
            String url = picMoreBean.getUrl();
            urls += url + ",";
            // urls always ends with a comma at this point, so it is never empty and cutting off
            // the last character is within range.
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(getActivity()).getId());
                map.put("type", type);
                if (!urls.equals("")) {
                    // The trailing comma is dropped, so "a,b," is sent as "a,b".
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }


                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(getActivity());
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                // Resets the counter and urls so the next comment starts from zero.
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                // lista has just been cleared, so this restores all nine slots.
                index = 9 - lista.size();
            }

        }
    }

    @Override
    public void persenter() {

    }
}
