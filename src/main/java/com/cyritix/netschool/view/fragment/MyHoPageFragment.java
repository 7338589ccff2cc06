/*
 * Shows a study-plan home page for the logged-in user. On every onStart and on each
 * pull-to-refresh, getDate posts a select_prescription_home request for the type read from the
 * arguments, and sucecess redraws the page from the HompageBean it gets back: the recommendation
 * list, the progress counters and the state of the main study button. sucecess also stores cardid,
 * endId, endPage, schemeId and finishType, and the click listeners read them later, so each
 * listener acts on the most recent response. Before any response arrives, cardid is 0 and schemeId
 * is -1, which stops the task list, the study button and the regroup request. The settings button
 * posts a kind query whose SetTypeBean answer comes back through the same sucecess, which tells
 * the two answers apart with instanceof.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.HompageBean;
import com.cyritix.netschool.bean.SetTypeBean;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.TowClassActivity;
import com.cyritix.netschool.view.activity.day.ClockActivity;
import com.cyritix.netschool.view.activity.day.MymedicineActivity;
import com.cyritix.netschool.view.activity.day.StudaySetActivity;
import com.cyritix.netschool.view.activity.day.TaskListActivity;
import com.cyritix.netschool.view.activity.shop.ShopActivity;
import com.cyritix.netschool.view.adapter.HostAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyHoPageFragment extends BaseFragment {
    private View view;
    private View rewsj;
    private RelativeLayout tedaytask;
    private Button setbtn;
    private RelativeLayout rerefresh;
    private SmartRefreshLayout smart;
    private RelativeLayout readc;
    private RelativeLayout adc;
    private EditText edShaoppingname;
    private ImageView clos;
    private TextView day;
    private ImageView ben;
    private RelativeLayout reprogress;
    private RelativeLayout reyb;
    private Button ybtn;
    private ProgressBar progress;
    private TextView yiwc;
    private TextView number;
    private TextView studayrw;
    private RelativeLayout rerw;
    private TextView lefttext;
    private TextView centertext;
    private TextView righttext;
    private Button btn;
    private View view1;
    private TextView hosthd;
    private RecyclerView recycel;

    private RelativeLayout shownodata;
    private RelativeLayout reshow;
    /**
     * Read from the "type" argument in initview and stays 0 when the fragment has no arguments; it
     * is sent with the home request and forwarded as the "type" extra to every screen opened here.
     */
    int type;
    /**
     * Id of the cart report entity from the last home response. It stays 0 until one arrives, and
     * both the task row and the study button treat 0 as having no task.
     */
    int cardid;
    Bundle bundle;
    HostAdapter errorAdapter;
    /**
     * Shared with HostAdapter, and sucecess clears and refills this same instance, so
     * notifyDataSetChanged alone is enough to show new items.
     */
    ArrayList<HompageBean.PrescriptionRecommendEntitiesBean> alist = new ArrayList<>();
    /**
     * -1 means no user scheme has been received, and nextgetDate sends nothing in that case; the
     * medicine button still forwards the value, -1 included.
     */
    int schemeId = -1;

    /**
     * endId and endPage come from extPara2 and stduyPage of the cart report and are passed to
     * ClockActivity with cardId.
     */
    int endId;
    int endPage;
    /**
     * Set only when the response carries a user scheme; of its values "0" to "3", only "1" and "2"
     * make the study button open ClockActivity.
     */
    String finishType;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_hopage, container, false);
        return view;
    }

    @Override
    public void initview() {
        rewsj = view.findViewById(R.id.rewsj);
        tedaytask = (RelativeLayout) view.findViewById(R.id.tedaytask);
        setbtn = (Button) view.findViewById(R.id.setbtn);
        rerefresh = (RelativeLayout) view.findViewById(R.id.rerefresh);
        smart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        readc = (RelativeLayout) view.findViewById(R.id.readc);
        adc = (RelativeLayout) view.findViewById(R.id.adc);
        edShaoppingname = (EditText) view.findViewById(R.id.ed_shaoppingname);
        clos = (ImageView) view.findViewById(R.id.clos);
        day = (TextView) view.findViewById(R.id.day);
        ben = (ImageView) view.findViewById(R.id.ben);
        reprogress = (RelativeLayout) view.findViewById(R.id.reprogress);
        reyb = (RelativeLayout) view.findViewById(R.id.reyb);
        ybtn = (Button) view.findViewById(R.id.ybtn);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        yiwc = (TextView) view.findViewById(R.id.yiwc);
        number = (TextView) view.findViewById(R.id.number);
        studayrw = (TextView) view.findViewById(R.id.studayrw);
        rerw = (RelativeLayout) view.findViewById(R.id.rerw);
        lefttext = (TextView) view.findViewById(R.id.lefttext);
        centertext = (TextView) view.findViewById(R.id.centertext);
        righttext = (TextView) view.findViewById(R.id.righttext);
        btn = (Button) view.findViewById(R.id.btn);
        view1 = view.findViewById(R.id.view1);
        hosthd = (TextView) view.findViewById(R.id.hosthd);
        recycel = (RecyclerView) view.findViewById(R.id.recycel);
        recycel.setLayoutManager(new LinearLayoutManager(getActivity()));

        shownodata = (RelativeLayout) view.findViewById(R.id.shownodata);
        reshow = (RelativeLayout) view.findViewById(R.id.reshow);
        // Without arguments, type keeps its default of 0.
        bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests again each time the fragment starts, so the counts are refreshed after
        // returning from any screen opened here.
        getDate(page);
    }


    int page = 1;

    @Override
    public void initdata() {
        // Only pull-to-refresh is enabled; it reloads the whole home response rather than paging.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDate(page);
        });


        // The adapter starts on an empty alist and is filled later by sucecess.
        errorAdapter = new HostAdapter(alist, getActivity());
        recycel.setAdapter(errorAdapter);
        errorAdapter.setOnItmClick(new HostAdapter.OnItmClick() {
            @Override
            public void setData(int id) {
                // A null from spin means there is no user, so startloging is called in place of
                // opening the item.
                if (spin(getActivity()) != null) {
                    // The argument is a position in alist. Type "1" sends the subject id as a
                    // string to ShopActivity, type "2" sends it unconverted to TowClassActivity,
                    // and any other type does nothing.
                    if (alist.get(id).getType().equals("1")) {
                        Intent intent = new Intent(getContext(), ShopActivity.class);
                        intent.putExtra("id", alist.get(id).getSubjectId() + "");
                        startActivity(intent);
                    } else if (alist.get(id).getType().equals("2")) {
                        Intent intent = new Intent(getContext(), TowClassActivity.class);
                        intent.putExtra("id", alist.get(id).getSubjectId());
                        startActivity(intent);
                    }
                } else {
                    startloging(getActivity());
                }

            }
        });
    }


    @Override
    public void persenter() {

    }

    @Override
    public void initlinsenter() {
        tedaytask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardid 0 means no cart report has arrived yet, so a toast is shown and nothing
                // opens.
                if (cardid == 0) {
                    Toast.makeText(getActivity(), "暂无任务", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), TaskListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("taskId", cardid);
                startActivity(intent);
            }
        });
        ybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MymedicineActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("schemeId", schemeId);
                startActivity(intent);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The two branches start the same intent; for finishType "0", "3" or null the
                // button only displays a status and a click does nothing.
                if (finishType != null && finishType.equals("1")) {//开始学习
                    if (cardid == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ClockActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cardId", cardid);
                    intent.putExtra("endId", endId);
                    intent.putExtra("endPage", endPage);
                    startActivity(intent);
                } else if (finishType != null && finishType.equals("2")) {//继续学习
                    if (cardid == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ClockActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cardId", cardid);
                    intent.putExtra("endId", endId);
                    intent.putExtra("endPage", endPage);
                    startActivity(intent);
                }
            }
        });


        rerefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regroup answer is parsed as HompageBean, so sucecess redraws the page with
                // it just as it does for a refresh.
                nextgetDate();
            }
        });

        setbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = MapUtlis.Map2();
                map.put("service", "select_prescription_kind");
                // The answer reaches sucecess as a SetTypeBean and opens the type selection
                // dialog.
                persenterimpl.posthttp("https://app.example/base/gateway/", map, SetTypeBean.class);

            }
        });


    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        // Both indicators are closed because sucecess handles every response, whichever request or
        // gesture started it.
        smart.finishRefresh(true);
        smart.finishLoadMore(true);
        if (o instanceof SetTypeBean) {
            SetTypeBean setTypeBean = (SetTypeBean) o;
            // Only "S" opens the dialog; any other result leaves the page as it is.
            if (setTypeBean.getIs_success().equals("S")) {
                BottonDialogUtils.BottonSelectType(setTypeBean.getList(), -1, getActivity(), new BottonDialogUtils.Onitem() {
                    @Override
                    public void data1() {

                    }

                    @Override
                    public void data2(String name, int id) {
                        Intent intent = new Intent(getActivity(), StudaySetActivity.class);
                        intent.putExtra("type", id);
                        startActivity(intent);
                    }
                });
            }
        }
        if (o instanceof HompageBean) {
            dismissProgress();
            HompageBean hompageBean = (HompageBean) o;
            if (hompageBean.getIs_success().equals("S")) {
                alist.clear();
                // Replaces the list instead of appending, because each response carries the full
                // recommendation set.
                alist.addAll(hompageBean.getPrescriptionRecommendEntities());

                // rewsj and hosthd are hidden in both cases; only view1 changes, and INVISIBLE
                // keeps its space in the layout.
                if (alist.size() > 0) {
                    rewsj.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                    hosthd.setVisibility(View.GONE);
                } else {
                    rewsj.setVisibility(View.GONE);
                    view1.setVisibility(View.INVISIBLE);
                    hosthd.setVisibility(View.GONE);
                }
                // Passes a third of the list's current width, so 1080 px gives 360.
                errorAdapter.setwhith(recycel.getWidth() / 3);
                errorAdapter.notifyDataSetChanged();

                // Without a cart report, cardid, endId and endPage keep the values from the
                // previous response.
                if (hompageBean.getPrescriptionCartReportEntity() != null) {
                    cardid = hompageBean.getPrescriptionCartReportEntity().getId();
                    endId = hompageBean.getPrescriptionCartReportEntity().getExtPara2();
                    endPage = hompageBean.getPrescriptionCartReportEntity().getStduyPage();
                }
                if (hompageBean.getCardDays() != null) {
                    day.setText(hompageBean.getCardDays() + "");
                }
                int sum = hompageBean.getSumCount();
                int studyCount = hompageBean.getStudyCount();
                Log.e("執行", "sucecess:0");
                number.setText(studyCount + "/" + sum);
                // Integer percentage that truncates: 7 of 20 gives 700 / 20 = 35, and 1 of 3 gives
                // 33. When sum is 0, x stays 0 and no division takes place.
                int x = 0;
                if (sum > 0) {
                    x = studyCount * 100 / sum;
                }

                progress.setMax(100);
                progress.setProgress(x);
                yiwc.setText(x + "%");
                if (hompageBean.getNotStudyNum() != null) {
                    righttext.setText(hompageBean.getNotStudyNum() + "");
                }
                Log.e("執行", "sucecess:");
                // A user scheme selects the study panel (reshow); without one the no-data panel is
                // shown instead.
                if (hompageBean.getPrescriptionUserSchemeEntity() != null) {
                    Log.e("執行", "sucecess: 1");
                    schemeId = hompageBean.getPrescriptionUserSchemeEntity().getId();
                    if (hompageBean.getPrescriptionCartReportEntity() != null) {
                        lefttext.setText(hompageBean.getPrescriptionCartReportEntity().getStudyNum() + "");
                        centertext.setText(hompageBean.getPrescriptionCartReportEntity().getReviewNum() + "");
                    }
                    // Stored before the branches so that the study button's click handler checks
                    // the same value the button displays.
                    finishType = hompageBean.getFinishType();
                    // "0" and "3" give a grey button with dark text, "1" and "2" give a green
                    // button with white text; only "3" shows the regroup row. Any other value
                    // leaves the button's previous text.
                    if (hompageBean.getFinishType().equals("0")) {
                        btn.setBackgroundResource(R.drawable.leftredshapegreen);
                        btn.setTextColor(Color.parseColor("#333333"));
                        btn.setBackgroundResource(R.drawable.gayshapeyuan);
                        btn.setText("已学完");
                        rerefresh.setVisibility(View.GONE);
                    } else if (hompageBean.getFinishType().equals("1")) {
                        btn.setBackgroundResource(R.drawable.leftredshapegreen);
                        btn.setTextColor(Color.parseColor("#FFFFFF"));
                        btn.setBackgroundResource(R.drawable.shapeyuangreen);
                        btn.setText("开始学习");
                        rerefresh.setVisibility(View.GONE);
                    } else if (hompageBean.getFinishType().equals("2")) {
                        btn.setBackgroundResource(R.drawable.leftredshapegreen);
                        btn.setTextColor(Color.parseColor("#FFFFFF"));
                        btn.setBackgroundResource(R.drawable.shapeyuangreen);
                        btn.setText("继续学习");
                        rerefresh.setVisibility(View.GONE);
                    } else if (hompageBean.getFinishType().equals("3")) {
                        btn.setBackgroundResource(R.drawable.leftredshapegreen);
                        btn.setTextColor(Color.parseColor("#333333"));
                        btn.setBackgroundResource(R.drawable.gayshapeyuan);
                        btn.setText("今日已完成");
                        rerefresh.setVisibility(View.VISIBLE);
                    }
                    btn.setVisibility(View.VISIBLE);
                    reshow.setVisibility(View.VISIBLE);
                    shownodata.setVisibility(View.GONE);
                    Log.e("執行", "sucecess: 2");

                } else {
                    Log.e("執行", "sucecess: 3");
                    rerefresh.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    reshow.setVisibility(View.GONE);
                    shownodata.setVisibility(View.VISIBLE);
                }


            }
        }

    }

    @Override
    public void error(String throwable) {
        // On failure only the progress and the refresh indicators are closed; whatever is already
        // shown stays on screen.
        dismissProgress();
        smart.finishRefresh(true);
        smart.finishLoadMore(true);
    }

    /**
     * Without a logged-in user nothing is requested and the refresh indicator is closed.
     */
    public void getDate(int page) {
        if (spin(getActivity()) == null) {
            smart.finishRefresh(true);
            return;
        }
        // The user id comes from spin and the type from the arguments; the answer comes back to
        // sucecess as a HompageBean.
        HashMap<String, Object> map = MapUtlis.Map2();
        map.put("service", "select_prescription_home");
        map.put("userId", spin(getActivity()).getId() + "");
        map.put("type", type + "");
        persenterimpl.posthttp("https://app.example/base/gateway/", map, HompageBean.class);

    }

    public void nextgetDate() {
        if (schemeId != -1) {
            HashMap<String, Object> map = MapUtlis.Map2();
            map.put("service", "another_group");
            map.put("userId", spin(getActivity()).getId() + "");
            map.put("schemeId", schemeId + "");
            persenterimpl.posthttp("https://app.example/base/gateway/", map, HompageBean.class);
        }

    }

}
