/*
 * Displays one audio item's cover image and name from its arguments, and plays or pauses its audio
 * through a bound Myservice. initlinsenter binds the service and keeps the Myservice.Mymendth
 * binder it returns. The sound button uses that binder to toggle playback when the service already
 * holds this item's url, or to load and start this url otherwise. Each start posts 853 on EventBus
 * and stores index in a, and reEventBuss compares a, index and index1 to reset the button icon and
 * boo. onDestroyView unbinds the service and drops the binder.
 */
package com.cyritix.netschool.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.MyspBean;
import com.cyritix.netschool.myservice.Myservice;
import com.cyritix.netschool.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashFragment extends BaseFragment {
    View view;
    ImageView imag, shengyin;
    /**
     * index comes from the arguments; index1 holds the index from the last MyspBean event.
     */
    int index,index1;
    TextView names;
    Bundle bundle;
    String cover, mp3url, name;
    ServiceConnection serviceConnection;
    Myservice.Mymendth mymendth;
    /**
     * boo is set on each start from this fragment, and cleared when an 853 event arrives while
     * index1 differs from index.
     */
    boolean boo,ishidden;
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.splashfragment, container, false);
        return view;
    }

    @Override
    public void initview() {
        bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            cover = bundle.getString("cover");
            mp3url = bundle.getString("url");
            name = bundle.getString("name");
        }
        names = view.findViewById(R.id.name);
        imag = view.findViewById(R.id.imag);
        shengyin = view.findViewById(R.id.shengyin);
        // cover and name stay null when no arguments were given.
        GlideUtil.GlideSquare(getActivity(), imag, cover);
        names.setText(name);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
    }

    @Override
    public void error(String data) {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {
        Intent intent = new Intent(getActivity(), Myservice.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast needs the service's binder to be a Myservice.Mymendth or it throws
                // ClassCastException; until this runs, mymendth stays null.
                mymendth = (Myservice.Mymendth) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // The connection is kept in serviceConnection so onDestroyView can unbind the same
        // instance.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        shengyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before the service connects, or after onDestroyView, do
                // nothing.
                if (mymendth == null) {
                    return;
                }
                String path = mymendth.getPath();
                // A null path means nothing is loaded yet. It must be checked before equals, which
                // would otherwise throw on null.
                if (path!=null) {
                    if (path.equals(mp3url)) {
                        // If the same url is already loaded and play() returns true, playback
                        // pauses and the play icon shows; otherwise playback resumes without
                        // reloading.
                        if (mymendth.play()) {
                            mymendth.puase1();
                            shengyin.setImageResource(R.drawable.palyvoice);
                        } else {
                            mymendth.start1();
                            shengyin.setImageResource(R.drawable.pusevoice);
                            boo = true;
                            EventBus.getDefault().post(853);
                            a = index;
                        }
                    } else {
                        // A different url is loaded into the service first, replacing what it
                        // held, and then started.
                        mymendth.initservice(mp3url);
                        mymendth.start1();
                        shengyin.setImageResource(R.drawable.pusevoice);
                        boo = true;
                        EventBus.getDefault().post(853);
                        a = index;
                    }
                } else {
                    mymendth.initservice(mp3url);
                    mymendth.start1();
                    shengyin.setImageResource(R.drawable.pusevoice);
                    boo = true;
                    EventBus.getDefault().post(853);
                    a = index;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Nulling serviceConnection keeps a second call from unbinding twice, and clearing
        // mymendth makes later clicks return early.
        if (serviceConnection != null && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
            mymendth = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object o) {
        if (o instanceof MyspBean) {
            MyspBean bean = (MyspBean) o;
            index1 = bean.getIndex();
            // When playback was last started by a fragment with a different index, this button
            // goes back to the play image.
            if (a!=index) {
             shengyin.setImageResource(R.drawable.palyvoice);
            }

        }
        if (o instanceof Integer){
            int i= (int) o;
            if (i==853) {
                // boo is cleared only when the last MyspBean index differs from this fragment's
                // index.
                if (index1!=index) {
                    boo = false;
                }
            }
        }
    }

}
