/*
 * Reads a JSON list of cached entries stored under "listStr", groups them by the course id found
 * inside each entry's own JSON string, and shows one row per course through CacheListAdapter, with
 * rewsj shown when there are no rows. Tapping a row opens CacheDelisActivity for that course. The
 * second row callback shows a full-screen popup whose confirm button deletes every stored entry of
 * that course, writes the shortened list back to preferences and drops the row. An Integer event
 * of 3210 rereads the stored list and regroups it. initview has to run before initdata, because
 * initdata's grouping relies on the loaded list, the preferences editor and rewsj.
 */
package com.cyritix.netschool.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.view.activity.Live.CacheDelisActivity;
import com.cyritix.netschool.view.adapter.CacheListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccomplishFragment extends BaseFragment {

    View view;
    RelativeLayout rewsj;
    RecyclerView mList;
    CacheListAdapter ma;
    private String TAG = "Maiactivity";
    SharedPreferences.Editor editor ;
    SharedPreferences sharedPreferences;
    String listStr;
    /**
     * list holds every stored entry, and bi holds the grouped rows the adapter shows; test()
     * rebuilds bi from list.
     */
    List<NameBean> list = new ArrayList<>();
    List<NameBean> bi = new ArrayList<>();
    int mposition;
    View popview5;
    PopupWindow popWindow3;
    /**
     * Comma-separated ids of the entries to delete, built up by the confirm button.
     */
    String urs = "";
    /**
     * Per-entry flag used by test() so a matching entry's count is added to only one row.
     */
    boolean  boo;


    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.donwlaodfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        popview5 = LayoutInflater.from(getActivity()).inflate(R.layout.dhpopwindow,null);
        // One popup is built here and reused for every row's delete prompt.
        popWindow3=new PopupWindow(popview5,ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rewsj = view.findViewById(R.id.rewsj);
        mList = view.findViewById(R.id.list);
        sharedPreferences = MApplication.list();
        editor = sharedPreferences.edit();
        // Null when nothing is stored; list then stays the empty ArrayList from its declaration.
        listStr = sharedPreferences.getString("listStr", null);
        Log.e("hha", listStr+""  );
        if (listStr != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<NameBean>>() {
            }.getType();
            list = gson.fromJson(listStr, type);
        }
        setStatusBar();
    }

    @Override
    public void initdata() {
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given bi itself, so bi is always changed in place (cleared, added to,
        // removed from) and never reassigned.
        ma = new CacheListAdapter(bi,getActivity());
        mList.setAdapter(ma);
        ma.setOnItmClick(new CacheListAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                Gson gson1 = new Gson();
                // Each entry's str is a JSON DonwLaodBean; the course id is taken from it.
                DonwLaodBean nameBean = gson1.fromJson(bi.get(position).getStr(), DonwLaodBean.class);
                Intent intent = new Intent(getActivity(), CacheDelisActivity.class);
                intent.putExtra("couseId",nameBean.getCouserId());
                startActivity(intent);

            }

            @Override
            public void setData1(final int position) {
                mposition = position;
                final Gson gson = new Gson();
                final DonwLaodBean nameBean = gson.fromJson(bi.get(position).getStr(), DonwLaodBean.class);
                // Before the popup is shown, it is set focusable so it receives touches and the
                // input settings from initview apply.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(rewsj, Gravity.BOTTOM, 0, 0);
                TextView content = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout gz = popview5.findViewById(R.id.regz);
                //确认
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects the id of every stored entry with the tapped row's course id.
                        // The inner loop runs once per row in bi without using its element, so
                        // each match is appended that many times; for example, two rows and
                        // matching ids 4 and 9 give "4,4,9,9,".
                        int anInt = gson.fromJson(bi.get(position).getStr(), DonwLaodBean.class).getCouserId();
                        for (int i = 0; i < list.size(); i++) {
                            for (NameBean nameBean1 : bi) {
                                Gson gson1 = new Gson();
                                DonwLaodBean nameBean1s = gson1.fromJson(list.get(i).getStr(), DonwLaodBean.class);
                                if (anInt == nameBean1s.getCouserId()) {
                                   urs =urs+nameBean1s.getId()+",";
                                    Log.e("您啊", nameBean1s.getId() + "aaa");
                                }
                        }
                        }
                        // Drops the trailing comma, so "4,4,9,9," becomes "4,4,9,9" before it is
                        // split back into ids.
                        String urs2 = urs.substring(0,urs.length()-1);
                        String[] split = urs2.split(",");
                        Log.e("您啊aaa", "onClick: "+urs2);
                        // For each id, scans list and removes the entry with that id; a repeated
                        // id finds nothing left to remove.
                        for (int i = 0; i < split.length; i++) {
                            String  s = split[i];
                            for (int j = 0; j <list.size() ; j++) {
                                DonwLaodBean nameBean2 = gson.fromJson(list.get(j).getStr(), DonwLaodBean.class);
                                if (nameBean2.getId() ==Integer.parseInt(s) ) {
                                    list.remove(j);
                                }
                            }
                        }
                        // The row is removed by the position passed to setData1, after the stored
                        // entries are gone.
                        bi.remove(position);
                        // Saves the shortened list so the next read of "listStr" gives the same
                        // rows.
                        String s = gson.toJson(list);
                        editor.putString("listStr", s);
                        editor.commit();
                        ma.notifyDataSetChanged();
                        Log.e("速度", "onClick: 外" );
                        if (bi.size() > 0) {
                            rewsj.setVisibility(View.GONE);
                        } else {
                            // With no rows left, the key is set to null so initview and
                            // reEventBuss treat it as nothing stored.
                            editor.putString("listStr", null);
                            editor.commit();
                            rewsj.setVisibility(View.VISIBLE);
                        }
                        popWindow3.dismiss();
                    }
                });
                //取消
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
                //关闭
                gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }
        });
        test();
    }
    /**
     * Merges list into bi by course id. Entries whose course is already in bi are not added, so bi
     * keeps one row per course. bi is rebuilt from list on every call. Example: entries for
     * courses 5, 5 and 7 give two rows.
     */
    public  void test(){

        // Cleared rather than replaced, so the adapter keeps seeing the same list object.
        bi.clear();
        for (NameBean nameBean : list) {
            boolean found = false;
            boo = false;
            for (NameBean nameBean1 : bi) {
                // Both JSON strings are parsed again on every inner step, so the cost grows with
                // list size times row count.
                Gson gson = new Gson();
                int anInt1 = gson.fromJson(nameBean1.getStr(), DonwLaodBean.class).getCouserId();
                int anInt = gson.fromJson(nameBean.getStr(), DonwLaodBean.class).getCouserId();
                if (anInt1==anInt){
                    // the field boo makes this summing happen once per entry
                    if (boo==false) {
                        // Example: entries with num 2 and then 3 for course 5 leave that row's num
                        // at 5.
                        nameBean1.setNum(nameBean.getNum() + nameBean1.getNum());
                        boo = true;
                    }
                    found =true;
                }
            }
            if (found==false) {
                // a copy, so the summed count never reaches the stored entries in list
                bi.add(new Gson().fromJson(new Gson().toJson(nameBean), NameBean.class));
            }
        }

                Log.e("我aa",  "    " + bi.size());
        ma.notifyDataSetChanged();
        // An empty result shows rewsj in place of the rows.
        if (bi.size()>0){
            rewsj.setVisibility(View.GONE);
        }else {
            rewsj.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Runs on the main thread and acts only on the Integer 3210; any other object is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object obj) {
        Log.i("EvenBus", "reEventBuss: Oo" + obj);
        if (obj instanceof Integer) {
            int car = (int) obj;
            if (car == 3210) {
                // Clearing first means a null stored value leaves list empty before test()
                // regroups.
                list.clear();
                listStr = sharedPreferences.getString("listStr", null);
                if (listStr != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<NameBean>>() {
                    }.getType();
                    list = gson.fromJson(listStr, type);
                }
               test();
            }
        }
    }

    /**
     * No network presenter or results are used here, so these base-class hooks are empty.
     */
    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void initlinsenter() {

    }
}
