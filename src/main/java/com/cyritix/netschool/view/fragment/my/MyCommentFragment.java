/*
 * Shows the current user's comments of one subject kind in a paged, pull-to-refresh list, and lets
 * the user open the commented item, view its picture, reply, like, report or delete. Every server
 * call goes through persenterimpl.posthttp, and every reply comes back to sucecess, which branches
 * on the bean type. Those branches read fields such as mposition, zanType, zanpos, deletePos and
 * deleteType, which the tap that sent the request stored just before sending. Paging state lives
 * in page and loadingData, so error can undo a failed page step. Replies are written in a bottom
 * sheet built by Comments; onActivityResult sends a picked picture to OssUtli.postToOss, and a URL
 * received as a PicMoreBean1 in reEventBus is attached to the next submitted comment.
 */
package com.cyritix.netschool.view.fragment.my;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.MyCommentBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyClickUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.ToReportUtils;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.view.activity.Live.CouseAndShopActivity;
import com.cyritix.netschool.view.activity.bbs.BBSDetailActivity;
import com.cyritix.netschool.view.activity.examination.ReviewActivity;
import com.cyritix.netschool.view.activity.examination.SelecrExamationDetailActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.my.MyCommentAdapter;
import com.cyritix.netschool.view.fragment.bbs.BBSPlFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment on the project's BaseFragment that fills in the initlayout, initview and initdata hooks
 * and leaves initlinsenter and persenter empty. initdata relies on mRc and the popup set up in
 * initview, so initview has to have run first.
 */
public class MyCommentFragment extends BaseFragment {

    /**
     * Root view returned by initlayout; initview looks up the list and the empty-state view in it,
     * so it must be set before initview runs.
     */
    private View inflat;
    private XRecyclerView mRc;
    /**
     * Subject kind from the "id" argument, 0 when absent. It picks the screen tz opens (1 to 6;
     * any other value opens nothing) and is sent as "type" both when loading the list and when
     * creating a comment.
     */
    private int idd;
    private RelativeLayout mNodata;
    private MyCommentAdapter myCommentAdapter;
    /**
     * Delete confirmation popup, built once in initview and shown again for each delete; its
     * buttons get fresh listeners every time setData2 runs.
     */
    PopupWindow popWindow3;
    View popview5;
    /**
     * Reused image list for the viewer; see clears it and puts in only the tapped row's picture.
     */
    ArrayList<UserViewInfo> imagelist = new ArrayList<>();

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflat = View.inflate(getContext(), R.layout.fragment_mycomment, null);
        return inflat;
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        idd = getArguments().getInt("id", 0);
        mRc = inflat.findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
        mNodata = inflat.findViewById(R.id.nodata);

        // The popup spans the full screen in both directions; ADJUST_PAN with INPUT_METHOD_NEEDED
        // lets the keyboard show over it by panning the window instead of resizing it.
        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Number of the last requested page, starting at 1. onRefresh resets it, onLoadMore advances
     * it, error steps it back after a failed list request, and sucecess uses it to choose between
     * replacing and appending rows.
     */
    int page = 1;
    /**
     * True from the moment getData sends a request until a list reply or an error arrives; error
     * only touches paging while it is set, so failed like, report, delete or save requests leave
     * page alone.
     */
    private boolean loadingData;

    @Override
    public void initdata() {
        OssUtli.getOssConfig(getContext());
        // The first page is requested before the adapter is built below, which is why sucecess
        // checks myCommentAdapter for null before notifying.
        getData(page);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the check: with a total of 25 and 20 rows loaded, page
                // goes from 2 to 3 and page 3 is fetched; with 25 of 25 loaded the footer switches
                // to its no-more state instead.
                page += 1;
                if (myCommentBean.getCommentEntityList() != null) {
                    if (myCommentBean.getTotalCount() > listBeans.size()) {
                        getData(page);
                    } else {
                        mRc.setNoMore(true);
                        mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    }
                } else {
                    // Without an entity list in the last reply nothing can be compared, so only
                    // the load-more spinner is stopped.
                    mRc.loadMoreComplete();
                }
            }
        });

        // listBeans is handed to the adapter, and every later change is made in place on that same
        // list followed by notifyDataSetChanged.
        myCommentAdapter = new MyCommentAdapter(listBeans, getContext());
        myCommentAdapter.setOnItmClick(new MyCommentAdapter.OnItmClick() {
            @Override
            public void see(View v, int pos, GridLayoutManager gridLayoutManager, int cuocunt) {
                imagelist.clear();
                imagelist.add(new UserViewInfo(listBeans.get(pos).getContentPicture()));
                ImageUtli.getpic(imagelist, getActivity(), v);
            }

            @Override
            public void tz(int pos) {
                // Each case sends the row's subjectId under a different extra key; ShopActivity
                // gets it as a String, the others as the raw value, and case 6 also sends extPara1
                // as a String under "id".
                switch (idd) {
                    /**
                     * 学练 章节
                     * */
                    case 1:
                        startActivity(new Intent(getContext(), SelecrExamationDetailActivity.class)
                                .putExtra("id", listBeans.get(pos).getSubjectId()));
                        break;
                    /**
                     * 资讯
                     * */
                    case 2:
                        Intent in = new Intent(getActivity(), MyWebviewActivity.class);
                        // The subject id becomes the id query parameter of the page opened in
                        // MyWebviewActivity.
                        in.putExtra("weburl", "https://app.example/" + "mobile/" + "information_details.html?" + "id=" +
                                listBeans.get(pos).getSubjectId());
                        startActivity(in);
                        break;
                    /**
                     * 商品
                     * */
                    case 3:
                        startActivity(new Intent(getContext(), ShopActivity.class)
                                .putExtra("id", listBeans.get(pos).getSubjectId() + ""));
                        break;
                    /**
                     * 课程
                     * */
                    case 4:
                        startActivity(new Intent(getContext(), CouseAndShopActivity.class)
                                .putExtra("courseId", listBeans.get(pos).getSubjectId()));
                        break;
                    /**
                     * 帖子
                     * */
                    case 5:
                        startActivity(new Intent(getContext(), BBSDetailActivity.class)
                                .putExtra("bbsid", listBeans.get(pos).getSubjectId()));
                        break;
                    /**
                     * 直播回看
                     * */
                    case 6:
                        startActivity(new Intent(getContext(), ReviewActivity.class)
                                .putExtra("id", listBeans.get(pos).getExtPara1() + "")
                                .putExtra("sbid", listBeans.get(pos).getSubjectId()));
                        break;
                }
            }

            @Override
            public void comments(int position) {
                // Posts the integer 100101 on the default EventBus before acting, as the like,
                // report and delete handlers also do.
                EventBus.getDefault().post(100101);
                // mposition must be set before Comments, because in reply mode the submit handler
                // reads the subject id from listBeans at mposition.
                mposition = position;
                // Opens the comment sheet in reply mode (type 2) with this row's id as the parent;
                // the reply goes to the row's subject.
                Comments(2, listBeans.get(position).getId());
            }

            @Override
            public void onstart(int poisition) {

            }

            @Override
            public void setData(int i) {

            }

            /**
             * 举报
             */
            @Override
            public void jb(int position, int ps, int type) {
                // The row index is stored now, but the report request is only built later, once a
                // reason is picked in the report dialog.
                mposition = position;
                EventBus.getDefault().post(100101);
                // A new reason list is built for each report; the index the picker returns selects
                // the text sent as reportContent.
                protList = new ArrayList<>();
                protList.add("污秽色情");
                protList.add("营销广告/垃圾信息");
                protList.add("恶意攻击辱骂");
                protList.add("违法信息");
                protList.add("其他");
                ToReportUtils.getInstance().toReport(getActivity(), protList, new ToReportUtils.onItem() {
                    @Override
                    public void getdata(int position) {
                        // The callback's position parameter shadows the outer row position, so the
                        // row is read through mposition and position here is the reason index.
                        // Type 1 reports the row's own comment, any other type the reply at index
                        // ps of its commentList; subjectType is always "2".
                        Map<String, Object> map = MapUtlis.Map();
                        map.put("subjectType", "2");
                        map.put("service", "create_report");
                        if (type == 1) {
                            map.put("subjectId", listBeans.get(mposition).getId() + "");
                        } else {
                            map.put("subjectId", listBeans.get(mposition).getCommentList().get(ps).getId() + "");
                        }
                        // When no user is signed in, reportUserId is left out but the report is
                        // still sent.
                        if (spin(getActivity()) != null) {
                            map.put("reportUserId", spin(getActivity()).getId() + "");
                        }
                        map.put("reportContent", protList.get(position) + "");
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()) + "");
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                    }
                });
            }

            /**
             * 删除
             */
            @Override
            public void setData2(int position, int ps, int type) {
                popWindow3.setContentView(popview5);
                // Focusable is set before showAtLocation so that it applies to this showing and
                // the popup takes touches and keys.
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(mRc, Gravity.BOTTOM, 0, 0);

                TextView content = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                // Confirm stores the target in mposition, deletePos and deleteType only when
                // tapped, so the DeletePlBean reply in sucecess removes the confirmed item. Type 1
                // deletes the row's own comment by id, any other type the reply at index ps.
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(100101);
                        mposition = position;
                        deletePos = ps;
                        deleteType = type;
                        Map<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        if (type == 1) {
                            map.put("id", listBeans.get(position).getId());
                        } else {
                            map.put("id", listBeans.get(position).getCommentList().get(ps).getId());
                        }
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

                // regz gets the same dismiss-only handler as the cancel button, so neither path
                // sends a delete.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            /**
             * 点赞
             */
            @Override
            public void setData1(int position, int ps, int type, View view) {
                mposition = position;
                EventBus.getDefault().post(100101);

                if (spin(getActivity()) != null) {
                    // Repeated taps on the same view id inside MyClickUtils' fast-click window are
                    // dropped before a request is built.
                    if (MyClickUtils.isFastClick(view.getId())) return;
                    if (type == 1) {
                        // zanType and zanpos record which item the request targets; the ZanBean
                        // reply applies its count change to that same item.
                        zanType = 1;
                        zanpos = ps;
                        HashMap<String, Object> map = MapUtlis.Map();
                        showProgress(getContext());
                        map.put("service", "praise_comment");
                        // isPraise is "2" when the user has already liked the item
                        // (userPraiseCount above 0) and "1" otherwise; the reply's type then
                        // decides whether the count goes up or down.
                        if (listBeans.get(mposition).getUserPraiseCount() > 0) {
                            map.put("isPraise", "2");
                        } else {
                            map.put("isPraise", "1");
                        }
                        if (spin(getActivity()) != null) {
                            map.put("uuid", spin(getActivity()).getAppLoginIdentity());

                        }
                        map.put("id", listBeans.get(position).getId());
                        persenterimpl.posthttp("", map, ZanBean.class);
                    } else {
                        zanType = 2;
                        zanpos = ps;
                        showProgress(getContext());
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "praise_comment");
                        if (listBeans.get(mposition).getCommentList().get(zanpos).getUserPraiseCount() > 0) {
                            map.put("isPraise", "2");
                        } else {
                            map.put("isPraise", "1");
                        }
                        if (spin(getActivity()) != null) {
                            map.put("uuid", spin(getActivity()).getAppLoginIdentity());

                        }
                        map.put("id", listBeans.get(position).getCommentList().get(ps).getId());
                        persenterimpl.posthttp("", map, ZanBean.class);
                    }
                } else {
                    // Without a signed-in user no like is sent and the login flow opens instead.
                    getLogin(getActivity());
                }

            }
        });
        mRc.setAdapter(myCommentAdapter);

    }

    /**
     * Views of the current comment sheet; Comments reassigns all four every time it builds a new
     * sheet.
     */
    RecyclerView recycel;
    Button queding;
    EditText ed_pop;
    ImageView up_img;

    BBSPlFragment.onItem onItem;

    public void setOnItem(BBSPlFragment.onItem onItem1) {
        onItem = onItem1;
    }

    /**
     * 弹出一个对话框
     */
    public void Comments(int type, int id) {
        // Every sheet starts without pictures: the picture strip and any URL left from an earlier
        // upload are cleared.
        lista.clear();
        urls = null;
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View inflate = getLayoutInflater().inflate(R.layout.bbs_diog, null);
        dialog.setContentView(inflate);
        recycel = inflate.findViewById(R.id.recycel);
        up_img = inflate.findViewById(R.id.up_img);
        queding = inflate.findViewById(R.id.queding);
        ed_pop = inflate.findViewById(R.id.ed_pop);

        // One-row grid laid out horizontally, so picked pictures line up side by side.
        recycel.setLayoutManager(new GridLayoutManager(getContext(), 1,
                LinearLayoutManager.HORIZONTAL, false));

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Length counts the raw chars, spaces included, so "ab" is rejected and "abc"
                // accepted.
                if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                    Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                } else {
                    if (spin(getContext()) != null) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_comment");
                        map.put("content", ed_pop.getText().toString());
                        // Type 1 comments on id directly; type 2 is a reply, taking the subject
                        // from the row at mposition and sending id as parentId with commentRank
                        // "2".
                        map.put("subjectId", type == 1 ? id : listBeans.get(mposition).getSubjectId());

                        // The picture URL is attached only when an upload has delivered one
                        // through reEventBus and it has not been cleared since.
                        if (urls != null && !"".equals(urls)) {
                            map.put("contentPicture", urls);
                        }
                        if (type == 1) {
                            map.put("commentRank", "1");
                        } else {
                            map.put("commentRank", "2");
                            map.put("parentId", id + "");
                        }

                        // type carries idd, the same value the list request sends.
                        map.put("userId", spin(getContext()).getId());
                        map.put("type", idd);
                        persenterimpl.posthttp("", map, PlSaveBean.class);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ed_pop.setText(null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        getLogin(getContext());
                    }
                }
            }
        });

        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked picture is handled in onActivityResult when the request code is
                // PictureConfig.CHOOSE_REQUEST.
                ImageViewUtli.getPicPl(getActivity(), 1);
            }
        });

        // A new MyRyAdapter over lista is made for each sheet; onActivityResult notifies it after
        // adding a picture.
        mas = new MyRyAdapter(getContext(), lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {
                // Only removing the last picture clears urls: with two pictures, removing index 1
                // drops the pending URL, while removing index 0 keeps it.
                if (position == lista.size() - 1) {
                    urls = null;
                }
                lista.remove(position);
                mas.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * URL of the uploaded picture waiting to be attached; null or empty means none. Set by
     * reEventBus, cleared when a sheet opens or its last picture is removed, and set to empty
     * after a successful save.
     */
    String urls = null;

    /**
     * Runs on the main thread for any posted object; only PicMoreBean1 is handled, and a null URL
     * leaves the previous value in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            String url = ((PicMoreBean1) object).getUrl();
            if (url != null) {
                urls = url;
            }
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
        }
    }

    private ArrayList<String> strings = new ArrayList<>();
    private MyRyAdapter mas;

    /**
     * Reasons of the latest report picker, read by index in its callback.
     */
    List<String> protList;
    /**
     * 1 when the pending like targets a row's own comment, 2 when it targets the reply at zanpos.
     */
    int zanType;
    int zanpos;
    /**
     * Reply index and type of the confirmed delete, read when the DeletePlBean reply arrives.
     */
    private int deletePos;
    /**
     * Row index of the latest tap; like, report, delete and reply all set it and their replies
     * read it, so a second tap before a reply arrives retargets that reply.
     */
    private int mposition;
    private int deleteType;
    /**
     * Latest list reply; onLoadMore compares its total count with the rows already loaded.
     */
    private MyCommentBean myCommentBean;

    @Override
    public void sucecess(Object o) {


        // Each reply type has its own if block, using the indices the originating tap stored.
        if (o instanceof MyCommentBean) {
            myCommentBean = (MyCommentBean) o;
            loadingData = false;
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            // Only a reply with is_success "S" changes the rows; any other value just stops the
            // refresh and load-more spinners above.
            if (myCommentBean.getIs_success().equals("S")) {
                if (myCommentBean.getCommentEntityList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows and later pages append, so 10 rows plus a page 2 of
                    // 10 gives 20.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(myCommentBean.getCommentEntityList());
                    } else {
                        listBeans.addAll(myCommentBean.getCommentEntityList());
                    }
                    if (myCommentAdapter != null) {
                        myCommentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page clears old rows, so refreshing a list that is now empty
                    // shows only the empty view.
                    if (page == 1) {
                        listBeans.clear();
                        if (myCommentAdapter != null) {
                            myCommentAdapter.notifyDataSetChanged();
                        }
                    }
                    mNodata.setVisibility(View.VISIBLE);
                }
            }
        }

        if (o instanceof JvBaoBean) {
            // Status "0" is the success check for report, delete, save and like replies alike; the
            // tip dialog closes itself after 1.5 seconds.
            if ("0".equals(((JvBaoBean) o).getStatus())) {
                myCommentAdapter.notifyDataSetChanged();
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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


        if (o instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) o;
            if ("0".equals(deletePlBean.getStatus())) {
                // deleteType picks between removing the whole row and removing one reply inside
                // it; either way the integer 9901 is posted on EventBus afterwards.
                if (deleteType == 1) {
                    listBeans.remove(mposition);
                } else {
                    listBeans.get(mposition).getCommentList().remove(deletePos);
                }
                myCommentAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(9901);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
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
                Toast.makeText(getActivity(), deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        if (o instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) o;
            // After a saved comment the pending URL becomes empty, the picture strip is cleared,
            // 100100 is posted on EventBus and the list reloads from page 1.
            if ("0".equals(bean.getStatus())) {
                urls = "";
                lista.clear();
                mas.notifyDataSetChanged();
                EventBus.getDefault().post(100100);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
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
                page = 1;
                getData(page);

            }
        }

        if (o instanceof ZanBean) {
            // The progress shown when the like was sent is dismissed first, whatever the status.
            dismissProgress();
            ZanBean b = (ZanBean) o;
            if ("0".equals(b.getStatus())) {
                if (zanType == 1) {
                    // Type "1" marks the item liked and adds one to its count; any other type
                    // unmarks it and subtracts one, so a count of 5 becomes 6 or 4.
                    if (b.getType().equals("1")) {
                        listBeans.get(mposition).setUserPraiseCount(1);
                        listBeans.get(mposition).setLikeNumber(listBeans.get(mposition).getLikeNumber() + 1);
                    } else {
                        listBeans.get(mposition).setUserPraiseCount(0);
                        listBeans.get(mposition).setLikeNumber(listBeans.get(mposition).getLikeNumber() - 1);
                    }
                } else {
                    if (b.getType().equals("1")) {
                        listBeans.get(mposition).getCommentList().get(zanpos).setUserPraiseCount(1);
                        listBeans.get(mposition).getCommentList().get(zanpos).setLikeNumber(listBeans.get(mposition).getCommentList().get(zanpos).getLikeNumber() + 1);
                    } else {
                        listBeans.get(mposition).getCommentList().get(zanpos).setUserPraiseCount(0);
                        listBeans.get(mposition).getCommentList().get(zanpos).setLikeNumber(listBeans.get(mposition).getCommentList().get(zanpos).getLikeNumber() - 1);
                    }
                }
                myCommentAdapter.notifyDataSetChanged();
            } else if ("1000".equals(b.getStatus())) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), b.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void error(String s) {
        // Any failed request closes the like progress, but only a failed list request rolls back
        // paging: a failed page 3 sets page back to 2, so the next load-more asks for page 3
        // again.
        dismissProgress();
        if (loadingData) {
            loadingData = false;
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            if (page > 1) {
                page -= 1;
            }
        }

    }

    /**
     * 获取数据
     *
     * @param page
     */

    public void getData(int page) {
        // Nothing is sent without a signed-in user, and loadingData then stays as it was. The
        // parameter shadows the page field, limit is fixed at 10 rows, and unlike the other calls
        // here an explicit gateway URL is passed.
        if (spin(getContext()) != null) {
            Map<String, Object> map = MapTwoUtlis.Map();
            map.put("service", "select_my_comment");
            map.put("userId", spin(getContext()).getId());
            map.put("type", idd);
            map.put("page", page);
            map.put("limit", "10");
            loadingData = true;
            persenterimpl.posthttp("https://app.example/base/gateway/", map, MyCommentBean.class);
        }

    }


    /**
     * Rows shown by the list, shared with myCommentAdapter; like, delete and reply handlers
     * address them by mposition.
     */
    List<MyCommentBean.CommentEntityListBean> listBeans = new ArrayList<>();
    /**
     * Paths of pictures picked for the current sheet, shown through mas; only the newest one is
     * uploaded.
     */
    ArrayList<String> lista = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected picture is used. Its cut path is added to the strip, and the
        // newest entry of lista is compressed and uploaded under a name built from the user id
        // and the current time in milliseconds.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList.size() > 0) {
                lista.add(selectList.get(0).getCutPath());
                OssUtli.postToOss("user/" + spin(getContext()).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(lista.get(lista.size() - 1)), 1);
                Log.e("TAG", "图:" + strings);
                if (lista.size() > 1) {
                    for (int i = 0; i < strings.size(); i++) {
                        if (i > 1) {
                            strings.remove(i);
                        }
                    }
                }
                Log.e("你", "onActivityResult: " + strings.size());
                // mas only exists once a comment sheet has been built.
                if (mas!=null){
                    mas.notifyDataSetChanged();
                }
            }
        }

    }

    public interface onItem {
        void pic(int p0);
    }
}
