/*
 * Lists the downloaded videos cached for one course, whose id comes from the "couseId" extra (0 if
 * absent). All downloads are kept in SharedPreferences from MApplication.list() under "listStr" as
 * a JSON array of NameBean. Each NameBean's getStr holds a JSON DonwLaodBean that gives its course
 * id and download id. list holds every entry, while nameBeans holds only this course's entries and
 * is what the adapter shows. Tapping an item plays it in VideoPlayActivity, the second callback
 * opens a popup to confirm deletion, and an Integer 3200 event reloads everything from the stored
 * JSON.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.view.adapter.CacheDelisAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheDelisActivity extends BaseActivity {


    TextView toolbar_tv;
    private Toolbar mToo2;
    RelativeLayout rewsj;
    XRecyclerView recycelview;
    CacheDelisAdapter ma;

    List<NameBean> list=new ArrayList<>();
    int page=1;

    PopupWindow popWindow3;
    View popview5;
    int couseId;
    @Override
    public void initview() {
        // The popup is built once and reused for every delete request; it fills the screen and
        // pans for the soft keyboard.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        rewsj = (RelativeLayout) findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) findViewById(R.id.recycelview);
        int dd = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, dd, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46.0F) + dd;
        }
        toolbar_tv.setText("我的缓存");
        // Loads the stored downloads; with no "listStr" value, list stays the empty list from its
        // initializer.
        sharedPreferences= MApplication.list();
        editor=sharedPreferences.edit();
        String listStr=sharedPreferences.getString("listStr",null);
        if(listStr!=null){//json转list
            Gson gson1=new Gson();
            list = gson1.fromJson(listStr, new TypeToken<List<NameBean>>(){}.getType());
        }
    }
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Gson gson=new Gson();
    ArrayList<NameBean> nameBeans=new ArrayList<>();
    @Override
    public void initdata() {
        // The whole list is local, so paging and pull-to-refresh are turned off.
        recycelview.setLoadingMoreEnabled(false);
        recycelview.setPullRefreshEnabled(false);
        couseId=getIntent().getIntExtra("couseId",0);
        // Keeps only entries whose DonwLaodBean course id equals couseId: with stored course ids
        // 7, 7 and 9 and couseId 7, nameBeans gets the first two.
        for (int i=0;i<list.size();i++){
            DonwLaodBean donwLaodBean=gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
            if(donwLaodBean.getCouserId()==couseId){
                nameBeans.add(list.get(i));
            }
        }


    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma= new CacheDelisAdapter(nameBeans,this);
        recycelview.setAdapter(ma);
        ma.setOnItmClick(new CacheDelisAdapter.OnItmClick() {
            @Override
            public void setData(int pos) {
                // The download id is parsed from the item's JSON string, while the path, play
                // position and the two flags are read straight from the NameBean.
                DonwLaodBean donwLaodBean =gson.fromJson(nameBeans.get(pos).getStr(), DonwLaodBean.class);

                int id =donwLaodBean.getId();
                Intent intent1 = new Intent(CacheDelisActivity.this, VideoPlayActivity.class);
                intent1.putExtra("path", nameBeans.get(pos).getPath());
                intent1.putExtra("palytime", nameBeans.get(pos).getPlayTime());//播放进度

                intent1.putExtra("id",id);
                intent1.putExtra("islock",nameBeans.get(pos).isIslock());
                intent1.putExtra("isboo",nameBeans.get(pos).isIsboo());
                startActivity(intent1);
                Log.e("大小啊啊", ""+nameBeans.get(pos).getPath() );
            }

            @Override
            public void setData1(int position) {
                // The listeners are rebound on every call, so the confirm button always acts on
                // the position of the latest request.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(rewsj,
                        Gravity.BOTTOM, 0, 0);
                TextView content=(TextView) popview5.findViewById(R.id.content);
                Button btnxz=(Button) popview5.findViewById(R.id.btnxz);
                Button btnqx=(Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout regz=(RelativeLayout) popview5.findViewById(R.id.regz);

                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with the same download id are also removed from the full list,
                        // so the rewritten "listStr" no longer holds this download; then the
                        // per-course list is updated and redrawn.
                        DonwLaodBean donwLaodBean =gson.fromJson(nameBeans.get(position).getStr(), DonwLaodBean.class);
                        int id =donwLaodBean.getId();
                        for (int i=0;i<list.size();i++){
                            DonwLaodBean donwLaodBean1=gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
                            if(id==donwLaodBean1.getId()){
                                list.remove(i);
                            }
                        }
                        nameBeans.remove(position);
                        ma.notifyDataSetChanged();
                        //利用GSON将list转json
                        String listjson=gson.toJson(list);
                        //存储到SharePreference中
                        editor.putString("listStr",listjson);
                        // commit writes synchronously, so the stored JSON matches list before the
                        // popup closes.
                        editor.commit();//提交数据
                        // Shows the rewsj placeholder once the last item of this course has been
                        // deleted.
                        if(nameBeans.size()>0){
                            rewsj.setVisibility(View.GONE);
                        }
                        else {
                            rewsj.setVisibility(View.VISIBLE);
                        }
                        popWindow3.dismiss();
                    }
                });
                // Cancel and a tap on the regz area both just close the popup and keep the item.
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
        });
        // Sets the starting placeholder state from the filtered list.
        if(nameBeans.size()>0){
            rewsj.setVisibility(View.GONE);
        }
        else {
            rewsj.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int initlayout() {
        // Reuses the layout of the course list screen, which has the same toolbar, list and
        // placeholder views.
        return R.layout.activity_allclass;
    }

    @Override
    public void sucecess(Object data) {

    }
    /**
     * Handles EventBus posts on the main thread; only the Integer 3200 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object data) {
        Log.i("EvenBus", "reEventBuss: Oo"+data);
        if(data instanceof Integer){
            int rid=(int) data;
            if(rid==3200){
                // Refills both lists from the stored JSON with the same course filter as initdata,
                // then redraws. list is replaced by the parsed result whenever "listStr" exists.
                list.clear();
                //读取SharePreference中数据
                String listStr=sharedPreferences.getString("listStr",null);
                if(listStr!=null){//json转list
                    Gson gson1=new Gson();
                    list = gson1.fromJson(listStr, new TypeToken<List<NameBean>>(){}.getType());
                }
                nameBeans.clear();
                for (int i=0;i<list.size();i++){
                    DonwLaodBean donwLaodBean=gson.fromJson(list.get(i).getStr(), DonwLaodBean.class);
                    if(donwLaodBean.getCouserId()==couseId){
                        nameBeans.add(list.get(i));
                    }
                }

                ma.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the Integer 3210 on the default EventBus once this screen is destroyed.
        EventBus.getDefault().post(3210);

    }
    @Override
    public void error(String error) {

    }


    @Override
    public void persenter() {

    }
}
