/*
 * Shows a logged-in student's courses in three sections: course groups flattened into one list,
 * course entries that open a detail screen, and public classes. SelectList posts a
 * select_my_course_list request for the stored user when the screen resumes, on pull-to-refresh,
 * or when the integer event 21400 arrives. sucecess then clears and refills the three backing
 * lists from the MyCourseBean reply and sets which sections are visible. onResume and sucecess
 * share that visibility: onResume hides the public-class section first, and only a non-empty reply
 * shows it again. Logged-out users see the login prompt instead of the lists.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.MyCourseBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.activity.Live.CalendarActivity;
import com.cyritix.netschool.view.activity.Live.StudayActivity;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.myclass.DownActivity;
import com.cyritix.netschool.view.activity.myclass.MyClassDetailActivity;
import com.cyritix.netschool.view.adapter.ClassPublicAdapter;
import com.cyritix.netschool.view.adapter.MyClassAdapter;
import com.cyritix.netschool.view.adapter.MyClassTowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassFragment extends BaseFragment {

    private Toolbar toolbar;
    private ImageView mToolbarRight;
    private SmartRefreshLayout mSmart;
    private RelativeLayout mRlnodata;
    private View mView1;
    RecyclerView recycels;
    private TextView tx_login;
    private TextView mTxGkk;
    private ImageView mImSz;
    /**
     * Backing list for recycel: the inner lists of every group in the reply, appended one after
     * another.
     */
    ArrayList<MyCourseBean.ListsBean> list = new ArrayList<>();
    private RecyclerView mRcGkk;
    /**
     * Backing list for recycels. Its positions are read again when an item is clicked, to build
     * the detail Intent.
     */
    ArrayList<MyCourseBean.ListEntitiesBean> twolist = new ArrayList<>();
    /**
     * Backing list given to classPublicAdapter when initdata creates it. Replies clear and refill
     * this same list rather than replacing it, so the adapter only needs notifyDataSetChanged.
     */
    ArrayList<MyCourseBean.ListBean> threeList = new ArrayList<>();
    int listid = 0;
    RelativeLayout rl_loaign;

    View view;

    RecyclerView recycel;
    MyClassAdapter myClassAdapter;
    MyClassTowAdapter myClassTowAdapter;
    private ClassPublicAdapter classPublicAdapter;
    private DaoSession daoSession;
    RelativeLayout startrl;
    private TextView resenclass;
    List<String> timeList = new ArrayList<>();
    List<Integer> timeId = new ArrayList<>();
    private Button mBtCkrl;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.myclass_room_fragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        recycels = view.findViewById(R.id.recycels);

        recycel = view.findViewById(R.id.recycel);
        startrl = view.findViewById(R.id.startrl);
        resenclass = view.findViewById(R.id.resenclass);
        toolbar = view.findViewById(R.id.too2);
        mView1 = view.findViewById(R.id.view1);
        mBtCkrl = (Button) view.findViewById(R.id.bt_ckrl);
        tx_login = (TextView) view.findViewById(R.id.tx_login);
        mRlnodata = (RelativeLayout) view.findViewById(R.id.rlnodata);
        mImSz = (ImageView) view.findViewById(R.id.im_sz);
        mToolbarRight = (ImageView) view.findViewById(R.id.toolbar_right);
        rl_loaign = (RelativeLayout) view.findViewById(R.id.rl_loaign);

        mSmart = (SmartRefreshLayout) view.findViewById(R.id.smart);

        mTxGkk = (TextView) view.findViewById(R.id.tx_gkk);

        mRcGkk = (RecyclerView) view.findViewById(R.id.rc_gkk);

        recycels.setLayoutManager(new LinearLayoutManager(getActivity()));

        recycel.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcGkk.setLayoutManager(new LinearLayoutManager(getActivity()));
        //状态栏高度
        int top = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适配android4.4 版本4.4半透明状态栏
            openAndroidLStyle();
            //设置顶部距离
            toolbar.setPadding(0, top, 0, 0);
            // 中间的内容高度为50dp
            ViewGroup.LayoutParams layoutParams1 = toolbar.getLayoutParams();
            // The toolbar grows by the status-bar height and is padded down by the same amount, so
            // its 50dp content row sits below the bar. For example, with a 63 px status bar and
            // dpToPx(50) giving 150, the height becomes 213 px and the content starts 63 px down.
            layoutParams1.height = dpToPx(50) + top;

        }
        setStatusBar();
    }


    @Override
    public void initdata() {
        // The request carries no page parameter, so only pull-to-refresh is turned on, and each
        // refresh reloads the whole data set through SelectList.
        SelectList();
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableRefresh(true);
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SelectList();
            }
        });
        // This adapter is built once, unlike the other two, which sucecess recreates on every
        // reply. SelectList runs just above, so a reply can be handled before this assignment,
        // which is why sucecess checks for null.
        classPublicAdapter = new ClassPublicAdapter(threeList, getActivity());
        classPublicAdapter.setOnItmClick(new ClassPublicAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // The click position indexes threeList. The id, property and kind name of that row
                // go to TowClassActivity.
                Intent intent = new Intent(getActivity(), TowClassActivity.class);
                intent.putExtra("id", threeList.get(position).getId());
                intent.putExtra("property", threeList.get(position).getProperty());
                intent.putExtra("typname", "" + threeList.get(position).getKuponoKindEntity().getName());
                startActivity(intent);
            }
        });
        mRcGkk.setAdapter(classPublicAdapter);



    }

    @Override
    public void initlinsenter() {
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownActivity.class);
                startActivity(intent);
            }
        });
        mImSz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StudayActivity.class);
                startActivity(intent);
            }
        });
        // The start row and the calendar button both open CalendarActivity.
        startrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CalendarActivity.class));
            }
        });
        mBtCkrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CalendarActivity.class));
            }
        });
        tx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // The refresh spinner is stopped first, so it ends even when the reply is not a
        // MyCourseBean or is not successful.
        mSmart.finishRefresh(true);
        if (data instanceof MyCourseBean) {
            MyCourseBean bean = (MyCourseBean) data;

            // Only an "S" reply touches the lists. Any other value keeps the previous rows and
            // visibility.
            if("S".equals(bean.getIs_success())){
                timeList.clear();
                timeId.clear();
                list.clear();
                twolist.clear();
                threeList.clear();
                // A non-empty groups list shows the course list, the calendar row and the divider
                // view, and hides the no-data panel. An empty one does the reverse.
                if (bean.getLists().size() > 0) {
                    recycel.setVisibility(View.VISIBLE);
                    startrl.setVisibility(View.VISIBLE);
                    mView1.setVisibility(View.VISIBLE);
                    mRlnodata.setVisibility(View.GONE);
                    list.clear();
                    // Each element of getLists is itself a list. For two groups of 3 and 2
                    // courses, list ends up holding 5 rows in group order.
                    for (int i = 0; i < bean.getLists().size(); i++) {
                        list.addAll(bean.getLists().get(i));
                    }
                    // A fresh adapter is attached on every reply instead of notifying the previous
                    // one.
                    myClassAdapter = new MyClassAdapter(list, getActivity());
                    recycel.setAdapter(myClassAdapter);
                } else {
                    recycel.setVisibility(View.GONE);
                    startrl.setVisibility(View.GONE);
                    mView1.setVisibility(View.GONE);
                    mRlnodata.setVisibility(View.VISIBLE);
                }
                if (bean.getListEntities().size() > 0) {
                    recycels.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.getListEntities().size(); i++) {
                        twolist.add(bean.getListEntities().get(i));
                    }
                    myClassTowAdapter = new MyClassTowAdapter(twolist, getActivity());
                    // The click reads twolist by position and passes the id, course name and cover
                    // image to MyClassDetailActivity.
                    myClassTowAdapter.setOnItmClick(new MyClassTowAdapter.OnItmClick() {
                        @Override
                        public void setData(int position) {
                            Intent intent = new Intent(getActivity(), MyClassDetailActivity.class);
                            intent.putExtra("id", twolist.get(position).getId());
                            intent.putExtra("name", twolist.get(position).getCourseName());
                            intent.putExtra("image", twolist.get(position).getSurfacePlot());
                            startActivity(intent);
                            
                        }
                    });
                    recycels.setAdapter(myClassTowAdapter);
                } else {
                    recycels.setVisibility(View.GONE);
                }
                // Public classes are appended to the threeList the adapter already holds. The null
                // check covers a reply handled before initdata has created classPublicAdapter.
                if (bean.getList().size() > 0) {
                    threeList.addAll(bean.getList());
                    mTxGkk.setVisibility(View.VISIBLE);
                    mRcGkk.setVisibility(View.VISIBLE);
                    if (classPublicAdapter != null) {
                        classPublicAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The title and the list are hidden, and the adapter is told its list is now
                    // empty.
                    mTxGkk.setVisibility(View.GONE);
                    mRcGkk.setVisibility(View.GONE);
                    if (classPublicAdapter != null) {
                        classPublicAdapter.notifyDataSetChanged();
                    }
                }
               
            }

        }
    }

    @Override
    public void error(String msg) {
        // Errors leave the current lists and visibility untouched. Only the loading indicators are
        // cleared, and msg is shown as a short toast.
        mSmart.finishRefresh(true);

        dismissProgress();

        ToastUtils.showShort(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the page reloads and hides the public-class section until sucecess finds
        // rows for it. When logged out, it shows the login prompt and hides the course lists.
        if (isLogin()) {
            SelectList();
            rl_loaign.setVisibility(View.GONE);
            recycels.setVisibility(View.VISIBLE);
            mRcGkk.setVisibility(View.GONE);
            mTxGkk.setVisibility(View.GONE);
        } else {

            rl_loaign.setVisibility(View.VISIBLE);
            recycels.setVisibility(View.GONE);
            mRcGkk.setVisibility(View.GONE);
            mTxGkk.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when logged out, so callers need not check the login state. Otherwise it sends
     * the service name and the stored user's id, with MyCourseBean as the expected reply type, and
     * hides the login prompt.
     */
    public void SelectList() {
        if (isLogin()) {
            Map<String, Object> map = MapTwoUtlis.Map();
            map.put("service", "select_my_course_list");
            map.put("userId", spin(getContext()).getId());
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MyCourseBean.class);
            rl_loaign.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because SelectList changes views. Non-integer events and any integer
     * other than 21400 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {
        if (data instanceof Integer) {
            if ((int) data == 21400) {
                SelectList();

            }
        }
    }
}
