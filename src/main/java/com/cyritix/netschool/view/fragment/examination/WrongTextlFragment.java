/*
 * Provides a fragment whose layout, fragment_wrong_text_detail, is inflated in onCreate and handed
 * back from initlayout. The question list and position come in through the two-argument
 * constructor. error answers any failure with a short toast, and the remaining lifecycle hooks
 * have empty bodies.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.SuijiBean;

import java.util.List;

public class WrongTextlFragment extends BaseFragment {


    int cz;
    private int id;
    private List<SuijiBean.TopicRandomListBean> listBeans;
    private int i;

    public WrongTextlFragment() {
    }

    /**
     * Keeps the caller's list and position. The no-argument constructor leaves listBeans null and
     * i at 0, and the platform uses that constructor when it recreates the fragment.
     */
    public WrongTextlFragment(List<SuijiBean.TopicRandomListBean> listBeans, int i) {
        this.listBeans=listBeans;
        this.i=i;


    }

    private RelativeLayout mRlNd;
    private ImageView mImageScxx;
    private ImageView mImagePl;
    private ImageView mImageFx;
    private TextView mTxTitle;
    private RelativeLayout mRlRg;

    private RelativeLayout mRlCk;
    private RatingBar mRt;
    private Button mBt;
    private CheckBox mCkA;
    private CheckBox mCkB;
    private CheckBox mCkC;
    private CheckBox mCkD;
    private CheckBox mCkE;
    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbC;
    private RadioButton mRbD;
    private RadioButton mRbE;
    private TextView mZqda;
    private TextView mTxNd;
    private TextView mTxTj;
    private RelativeLayout mRlDetail;
    private TextView mTxJc;
    private TextView mTxKdhy;
    private TextView mTxDajx;
    private RadioGroup mrg;
    private View inflate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the activity's inflater and no parent on each onCreate, so initlayout can
        // return it; initlayout relies on onCreate having run first.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_wrong_text_detail, null);

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {

        return inflate;
    }

    @Override
    public void initview() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {

    }


    @Override
    public void sucecess(Object obj) {

    }

    @Override
    public void error(String error) {
        // Every error, whatever its message, shows the same load-timeout toast.
        Toast.makeText(getContext(), "加载超时，请稍后再试……", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void initlinsenter() {

    }

    private String dx = "";
    private String dxA = "";
    private String dxB = "";
    private String dxC = "";
    private String dxD = "";
    private String dxE = "";
    private String ckA = "";
    private String ckB = "";
    private String ckC = "";
    private String ckD = "";
    private String ckE = "";
    private int aa = 0;
    private int num = 0;
    private int page = 1;
    private boolean sc = false;
}
