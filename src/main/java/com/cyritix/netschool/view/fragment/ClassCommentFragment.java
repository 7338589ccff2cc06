/*
 * Shows the comments for one course in a list and updates that list in place when the user
 * praises, collects, deletes, reports or replies to a comment. initview reads the course id and
 * the paid flag from the arguments, initdata loads page one, and initlinsenter wires the header
 * and the adapter callbacks. Every request is sent through persenterimpl.posthttp, and sucecess
 * handles the replies by checking the class of the response bean. The callbacks and sucecess share
 * list and mposition: a callback stores the index of the row it acted on, and the matching reply
 * later edits that row.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ClassCommentFragment extends BaseFragment {
    View view;
    RecyclerView recycelview;
    int page = 1;
    RelativeLayout realls;
    RelativeLayout rewsj;
    /**
     * Course id read from the "id" argument. It is sent as subjectId when loading comments and
     * when opening the comment activities, and it stays 0 if no arguments were given.
     */
    int ida;
    /**
     * Index of the row whose request is pending. A single int is kept, so a second action on
     * another row before the first reply arrives makes that reply edit or remove the second row.
     */
    int mposition;
    QMUIPopup qmuiPopup;
    /**
     * Key under which the inflated view is registered with vp. The no-argument constructor leaves
     * it at 0 and vp null, so registration is skipped.
     */
    private int fragmentID = 0;
    TextView plnumber;
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    /**
     * Total comment count taken from the last page reply. It is decremented locally after a delete
     * so the header stays correct without reloading.
     */
    int totalCount;
    View popview5;
    ClassAllcommentAdapter ma;
    Bundle bundle;
    public CustomViewPager vp;
    PopupWindow popWindow3;
    /**
     * Set from the "pay" argument or by event 101. Writing a comment and replying to one are only
     * allowed while it is true.
     */
    boolean pay;

    public ClassCommentFragment() {
    }

    public ClassCommentFragment(int id, CustomViewPager vp) {
        this.fragmentID = id;
        this.vp = vp;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.cousefragment, container, false);
        // When vp is set, registers the inflated view with vp under fragmentID. It must run after
        // inflate, because vp is handed this exact view.
        if (vp != null) {
            vp.setObjectForPosition(view, fragmentID);
        }
        return view;
    }

    @Override
    public void initview() {
        realls = view.findViewById(R.id.realls);
        plnumber = view.findViewById(R.id.plnumber);
        // One full-screen popup for delete confirmation is built here and reused for every row.
        // INPUT_METHOD_NEEDED together with ADJUST_PAN lets the popup sit over the soft keyboard.
        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        recycelview = view.findViewById(R.id.recycel);
        rewsj = view.findViewById(R.id.rewsj);
        // With no arguments, ida stays 0 and pay stays false, so the header click only shows the
        // buy-first toast.
        bundle = getArguments();
        if (bundle != null) {
            ida = bundle.getInt("id");
            pay = bundle.getBoolean("pay");
        }
    }

    @Override
    public void initdata() {
        getData(page);
    }

    @Override
    public void initlinsenter() {
        // The header opens the full comment activity with type "4" and commentType "9", the same
        // values getData sends, under request code 1234.
        realls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay) {
                    Intent intent = new Intent(getActivity(), AllClassCommentActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("subjectId", ida + "");
                    intent.putExtra("commentType", "9");
                    startActivityForResult(intent, 1234);
                } else {
                    Toast.makeText(getActivity(), "请先购买课程", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recycelview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ma = new ClassAllcommentAdapter(list, getActivity());
        recycelview.setAdapter(ma);
        // Callbacks by row action: setData toggles collect, setData1 toggles praise, setData2 asks
        // to confirm a delete, setData3 opens the report list, setData4 opens a reply, and
        // setData5 does nothing.
        ma.setOnItmClick(new ClassAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                mposition = position;
                if (spin(getActivity()) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "9");
                    // A current isCollect of "1" sends "Y" and any other value sends "N". Calling
                    // equals on the field fails if the bean holds null.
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
                    map.put("subjectId", list.get(position).getId());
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
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // Praise toggles: a current "1" sends "2", and anything else sends "1". The
                    // ZanBean reply's type is then written back to the row.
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
                // The buttons are given new listeners each time the popup opens, so they capture
                // this row's position. mposition changes only on confirm, so cancelling leaves the
                // pending index as it was.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView content = popview5.findViewById(R.id.content);
                final Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        // The progress shown here is cleared at the top of sucecess or in error.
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
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });

            }

            @Override
            public void setData3(View view, int mPositon) {
                if (spin(getActivity()) != null) {
                    // Comments written by the logged-in user cannot be reported. For any other
                    // comment, the row index is stored before the reason list opens.
                    if (list.get(mPositon).getUserEntity().getId() == spin(getActivity()).getId()) {
                        Toast.makeText(getActivity(), "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        mposition = mPositon;
                        showListPopup(view, getActivity(), mPositon);
                    }
                } else {
                    getLogin(getActivity());
                }
            }

            @Override
            public void setData4(int position) {
                if (pay) {
                    // A reply is linked to its parent through superiorId, which is the comment id,
                    // and subjectType, which is the comment's own subjectId.
                    Intent intent = new Intent(getActivity(), ClassHfCommentActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("subjectId", ida + "");
                    intent.putExtra("commentType", "9");
                    intent.putExtra("subjectType", list.get(position).getSubjectId() + "");
                    intent.putExtra("superiorId", list.get(position).getId() + "");
                    startActivityForResult(intent, 1234);
                } else {
                    Toast.makeText(getActivity(), "请先购买课程", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void setData5(int postion) {

            }
        });
    }

    @Override
    public void persenter() {
    }

    @Override
    public void sucecess(Object data) {
        // Dismissing first clears the progress for every reply type, including types that no
        // branch below handles.
        dismissProgress();
        if (data instanceof ClassCoomentBean) {
            ClassCoomentBean bean = (ClassCoomentBean) data;
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                // Page 1 replaces the list and any other page appends to it. The placeholder rewsj
                // swaps with the list whenever the list is empty.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(bean.getList());
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                if (bean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
                // Header text comes from the server total. For example, 0 gives "暂无评论" and 12
                // gives "用户评论(12)".
                totalCount = bean.getTotalCount();
                if (totalCount == 0) {
                    plnumber.setText("暂无评论");
                    Log.e("酷酷酷", "sucecess: " + plnumber.getText());
                } else {
                    plnumber.setText("用户评论(" + totalCount + ")");
                    Log.e("酷酷酷2", "sucecess: " + plnumber.getText());
                }
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (data instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) data;
            if (bean.getStatus().equals("0")) {
                // A successful report removes the reported row at mposition from the local list.
                // The tip dialog closes itself 2000 ms later through a runnable posted on the root
                // view.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

                final QMUITipDialog tipDialog2 = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog2.show();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog2.dismiss();
                    }
                }, 2000);
            } else {
                final QMUITipDialog tipDialog2 = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog2.show();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog2.dismiss();
                    }
                }, 2000);
            }
        }
        if (data instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) data;
            if (bean.getStatus().equals("0")) {
                // After a delete, totalCount is decremented only while it is above 0, so it never
                // goes negative. For example, 1 becomes 0 and the header switches to the empty
                // text.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog2 = new QMUITipDialog.Builder(getActivity())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog2.show();
                if (totalCount > 0) {
                    totalCount--;
                    if (totalCount == 0) {
                        plnumber.setText("暂无评论");
                    } else {
                        plnumber.setText("用户评论(" + totalCount + ")");
                    }
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog2.dismiss();
                    }
                }, 2000);
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (data instanceof ZanBean) {
            ZanBean bean = (ZanBean) data;
            if (bean.getStatus().equals("0")) {
                // Type "1" marks the row as praised, and any other type stores "2". ma.setzan then
                // updates only that row instead of redrawing the whole list.
                if (bean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, bean.getType());
            } else if (bean.getStatus().equals("1000")) {
                getLogin(getActivity());
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void error(String error) {
        dismissProgress();
    }


    /**
     * Reads ida, so it must run after initview. It requests 20 top-level comments for the given
     * page, sends userId only when logged in, and skips the progress dialog while the activity is
     * finishing.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", ida);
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
        if (!getActivity().isFinishing()) {
            showProgress(getActivity());
        }
    }

    /**
     * Shows a 600 by 700 popup with six reasons. The text of the chosen reason is sent as
     * reportContent, and the row comes from the mpositon parameter captured here, not from the
     * field.
     */
    public void showListPopup(View anchor, Context context, int mpositon) {
        final String[] listItem = {"淫秽色情", "营销广告", "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论"};
        ArrayAdapter adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList(listItem)));

        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter1,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        final HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        map.put("subjectId", list.get(mpositon).getId());
                        map.put("subjectType", "2");
                        if (spin(getActivity()) != null) {
                            map.put("reportUserId", spin(getActivity()).getId());
                        }
                        map.put("reportContent", listItem[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getActivity()));

                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(anchor);
    }

    /**
     * Only forwards to super, so a result from request code 1234 is not acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Integer events 2001 and 9901 both reset to page 1 and reload. Event 101 unlocks the paid
     * actions for a logged-in user and otherwise opens login. Other objects and other numbers are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object obj) {
        if (obj instanceof Integer) {
            Integer integer = (Integer) obj;
            if (integer == 2001) {
                page = 1;
                getData(page);
            }
            if (integer == 9901) {
                page = 1;
                getData(page);
            }
            if (integer == 101) {
                if (spin(getActivity()) != null) {
                    pay = true;
                } else {
                    getLogin(getActivity());
                }
            }
        }
    }
}
