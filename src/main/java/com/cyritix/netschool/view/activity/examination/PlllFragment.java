/*
 * Shows the first-level comments of one subject in a list and lets the user collect, praise,
 * delete or report a comment, or open screens to write a comment or reply to one. initview must
 * run before initlinsenter, because the listeners use realls, recycelview and the popup that
 * initview builds; initdata then asks for page 1 through getData. Each action builds a parameter
 * map from MapUtlis.Map() and posts it through persenterimpl. The reply comes back to sucecess,
 * which tells requests apart by the bean class and updates list, the adapter, the empty view and
 * the count label. reEventBus reloads the list or sets pay when certain integers are posted.
 */
package com.cyritix.netschool.view.activity.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.AllClassCommentActivity;
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.cyritix.netschool.view.adapter.ClassAllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlllFragment extends BaseFragment {
    public CustomViewPager vp;
    View view;
    RecyclerView recycelview;
    /**
     * Read from the "id" argument. It is sent as subjectId when loading comments and passed as a
     * string to the write and reply screens.
     */
    int subjectId;
    Bundle bundle;
    PopupWindow popWindow3;
    View popview5;//弹出对话框的内容图
    /**
     * Row index of the last collect, praise, delete or report action. The delete and praise
     * replies read their own rows, deletePosition and praisePosition, and the report reply removes
     * reportBean, so a later tap on another row does not redirect them.
     */
    int mposition;
    /**
     * Set only when the delete button in the popup is tapped. The delete reply removes this index
     * from list, so the row must still sit at that index when the reply arrives.
     */
    int deletePosition;
    /**
     * Set on each praise tap. The praise reply writes the new state into this row and passes the
     * same index to the adapter.
     */
    int praisePosition;
    /**
     * Chosen when a report reason is tapped. The report reply removes this object rather than an
     * index, so a row shift in between does not change which comment goes.
     */
    ClassCoomentBean.ListBean reportBean;
    /**
     * Only ever set to 1 in this class. sucecess reads this field, not the argument given to
     * getData, to decide whether a list reply replaces list or appends to it.
     */
    int page = 1;
    TextView plnumber;
    RelativeLayout realls;
    ClassAllcommentAdapter commentAdapter;
    RelativeLayout emptyLayout;
    /**
     * The same instance is handed to the adapter. Every change below edits it in place and then
     * calls notifyDataSetChanged, so the adapter never holds a stale copy.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    private int fragmentID = 0;
    /**
     * Read from the "pay" argument and set to true by the event 101 when a user is logged in. It
     * gates the write-comment and reply screens; collect, praise, delete and report do not check
     * it.
     */
    boolean pay;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.cousefragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        realls = view.findViewById(R.id.realls);
        plnumber = view.findViewById(R.id.plnumber);
        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        // One full-screen popup, MATCH_PARENT in both directions, is reused for every delete
        // prompt. setData2 binds its buttons again each time it opens.
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        recycelview = view.findViewById(R.id.recycel);
        emptyLayout = view.findViewById(R.id.rewsj);
        // With no arguments, subjectId stays 0 and pay stays false.
        bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getInt("id");
            pay = bundle.getBoolean("pay");
        }
    }

    @Override
    public void persenter() {
    }

    @Override
    public void initdata() {
        getData(page);
    }


    @Override
    public void initlinsenter() {
        realls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without pay, a toast is shown and no screen opens.
                if (pay) {

                    Intent intent = new Intent(getActivity(), AllClassCommentActivity.class);
                    intent.putExtra("type", "4");
                    // subjectId is turned into a String, so the receiving screen reads it as a
                    // string extra.
                    intent.putExtra("subjectId", subjectId + "");
                    intent.putExtra("commentType", "9");
                    startActivityForResult(intent, 1234);
                } else {
                    Toast.makeText(getActivity(), "请先购买课程", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reports taps through the five callbacks below, each given the row position.
        commentAdapter = new ClassAllcommentAdapter(list, getActivity());
        recycelview.setAdapter(commentAdapter);
        commentAdapter.setOnItmClick(new ClassAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                mposition = position;
                if (spin(getActivity()) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "9");
                    // Toggles the collect state: a comment whose isCollect is "1" sends "Y", any
                    // other value sends "N".
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(getActivity()) != null) {
                        map.put("uuid", spin(getActivity()).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");

                    }
                    // The comment's own id, its author's photo and its text are sent as the
                    // collected item's id, cover and title.
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    // With no logged-in user, the login screen opens instead and nothing is
                    // posted.
                    getLogin(getActivity());
                }

            }

            @Override
            public void setData1(int position) {
                mposition = position;
                praisePosition = position;
                if (spin(getActivity()) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // Toggles the praise state: isPraise "1" sends "2", any other value sends "1".
                    // The reply's type then decides the local state.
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
                //弹出对话框
                popWindow3.setContentView(popview5);
                //设置获得焦点
                popWindow3.setFocusable(true);
                //在指定位置弹出（可见）
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                // The popup's views are looked up and their listeners replaced on every open, so
                // the buttons always act on the position of the row that opened it last.
                TextView content = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions are recorded only once deletion is confirmed, not when the
                        // popup opens, so cancelling leaves them as they were.
                        mposition = position;
                        deletePosition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        // The progress dialog shown here is dismissed when sucecess or error runs.
                        showProgress(getActivity());
                        popWindow3.dismiss();

                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popWindow3.dismiss();
                    }
                });
                // A tap on regz closes the popup like the cancel button, with no request.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });

            }

            @Override
            public void setData3(View view, int position) {


                if (spin(getActivity()) != null) {
                    // The comment author's id is compared with the logged-in user's id; when they
                    // match, a toast is shown and no report popup opens.
                    int id1 = list.get(position).getUserEntity().getId();
                    if (id1 == spin(getActivity()).getId()) {
                        Toast.makeText(getActivity(), "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        mposition = position;
                        showListPopup(view, getActivity(), position);
                    }
                } else {
                    getLogin(getActivity());
                }


            }

            @Override
            public void setData4(int position) {
                if (pay) {
                    Intent intent = new Intent(getActivity(), ClassHfCommentActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("subjectId", subjectId + "");
                    intent.putExtra("commentType", "9");
                    // subjectType carries the comment's own subjectId, and superiorId the
                    // comment's id, so the reply screen can attach the new reply under this
                    // comment.
                    intent.putExtra("subjectType", list.get(position).getSubjectId() + "");
                    intent.putExtra("superiorId", list.get(position).getId() + "");
                    startActivityForResult(intent, 1234);
                } else {

                    Toast.makeText(getActivity(), "请先购买课程", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void setData5(int position) {

            }
        });

    }

    @Override
    public void sucecess(Object o) {
        // Called before any type check, so every reply type clears the progress dialog, including
        // the ones not handled below.
        dismissProgress();
        if (o instanceof ClassCoomentBean) {
            ClassCoomentBean bean = (ClassCoomentBean) o;
            if (bean.getStatus().equals("0")) {
                dismissProgress();

                // Page 1 replaces the rows. Otherwise the new rows are appended after the current
                // ones.
                if (page == 1) {
                    list.clear();
                }

                list.addAll(bean.getList());
                commentAdapter.notifyDataSetChanged();
                // The list and the empty layout are swapped by the size of the whole list, not of
                // this reply.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (bean.getList().size() > 0) {
                    commentAdapter.notifyDataSetChanged();
                }
                // The server's total is kept so a successful delete can lower it locally. For
                // example, 12 becomes "用户评论(12)" here and 11 after one delete.
                totalCount = bean.getTotalCount();
                plnumber.setText("用户评论(" + totalCount + ")");

            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) o;
            if (bean.getStatus().equals("0")) {
                // remove(Object) uses equals; if reportBean is no longer in the list, the list is
                // left unchanged.
                list.remove(reportBean);
                commentAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // The success tip is closed after 2000 ms through a Runnable posted on the
                // fragment's root view.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                view.postDelayed(new Runnable() {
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
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();

                    }
                }, 2000);

            }

        }
        if (o instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) o;
            if (bean.getStatus().equals("0")) {
                // deletePosition is an int, so remove(int) takes out the row at that index. For
                // example, 3 removes the fourth row and shifts later rows up by one.
                list.remove(deletePosition);
                commentAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                // The count is lowered only while above zero, so the label never shows a negative
                // number.
                if (totalCount > 0) {
                    --totalCount;
                    plnumber.setText("用户评论(" + totalCount + ")");
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof ZanBean) {
            ZanBean bean = (ZanBean) o;
            if (bean.getStatus().equals("0")) {

                // Type "1" from the server marks the row praised ("1"), and any other type marks
                // it not praised ("2"). The adapter then gets the same index and type.
                if (bean.getType().equals("1")) {
                    // 点赞
                    list.get(praisePosition).setIsPraise("1");
                } else {
                    // 取消点赞
                    list.get(praisePosition).setIsPraise("2");
                }
                commentAdapter.setzan(praisePosition, bean.getType());
            } else if (bean.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the last total from a list reply, lowered by one per successful delete.
     */
    int totalCount;

    @Override
    public void error(String mess) {
        dismissProgress();
    }


    /**
     * Asks for up to 20 first-level comments of subjectId, page as given. commentType is sent as
     * the integer 9 while the other values are strings. userId is added only when a user is logged
     * in, and the device id is always added.
     */
    public void getData(int page) {

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", page + "");
        map.put("type", "4");
        if (spin(getActivity()) != null) {
            map.put("userId", spin(getActivity()).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
        map.put("commentType", 9);
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        // The progress dialog is shown only while the hosting activity is not finishing.
        if (!getActivity().isFinishing()) {
            showProgress(getActivity());
        }

    }

    QMUIPopup qmuiPopup;

    //举报
    public void showListPopup(View view, Context context, int position) {

        // The chosen index i picks from this array, so reportContent carries the label text
        // itself.
        final String[] listItems = new String[]{
                "淫秽色情", "营销广告", "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论"
        };
        ArrayList<String> data = new ArrayList<>(Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1,
                data);
        final QMUIPopups qmuiPopups = new QMUIPopups();
        // Opens a list popup 600 by 700 in size with the reasons above, anchored at the tapped
        // view.
        qmuiPopup = qmuiPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        // position was captured when the popup was built, so the report targets
                        // the row that was tapped, whichever reason is chosen.
                        reportBean = list.get(position);
                        map.put("subjectId", list.get(position).getId());
                        map.put("subjectType", "2");
                        if (spin(getActivity()) != null) {
                            map.put("reportUserId", spin(getActivity()).getId());
                        }
                        map.put("reportContent", listItems[i]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                }

        );
        qmuiPopup.show(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object ob) {
        if (ob instanceof Integer) {
            Integer o = (Integer) ob;
            if (o == 2001) {
                page = 1;
                getData(page);
            }
            if (o == 9901) {
                page = 1;
                getData(page);
            }
            if (o == 101) {
                if (spin(getActivity()) != null) {
                    pay = true;
                } else {
                    getLogin(getActivity());
                }
            }
        }
    }

}
