/*
 * Shows one question from a random practice set as a page. The constructor receives the whole
 * SuijiBean, the position i of the question in its topic list and the examination id. onCreate
 * inflates the layout once, initview binds its widgets, and initdata fills them, wires every click
 * handler and requests the question's statistics. Answers, comments, collecting and statistics go
 * out through persenterimpl.posthttp, and sucecess dispatches each reply by its bean type. Comment
 * pictures are uploaded one by one and their URLs arrive through EventBus in reEventBus, which
 * creates the comment once the number of received URLs equals the number of picked pictures.
 */
package com.cyritix.netschool.view.fragment.examination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.NumBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.SavaMessageBean;
import com.cyritix.netschool.bean.ShouCangBean;
import com.cyritix.netschool.bean.SuijiBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.examination.ZhengQueBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.MyShareUtils;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.UserViewInfo;
import com.cyritix.netschool.utils.XRitchText;
import com.cyritix.netschool.view.activity.examination.JiuCuoActivity;
import com.cyritix.netschool.view.activity.examination.PlActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request names its question as ls.getTopicRandomList().get(i), so ls and i must stay fixed
 * for the life of the page. The user id is taken from spin(...) when isLogin() is true and
 * otherwise from the UserEntityBean cached on disk under "CreateUser".
 */
public class RandomTextFragment extends BaseFragment {
    private View inflate;
    private TextView mTxTitle,mTxTj,mTxJc,mZqda,mTxKdhy,mTxDajx,mTxTh,mTxXx;
    private ImageView mImageScxx,mImageFx;
    private RadioGroup mrg;
    private RadioButton mRbA,mRbB,mRbC,mRbD,mRbE;
    private CheckBox mCkA,mCkB,mCkC,mCkD,mCkE,mCkF;
    private RatingBar mRt;
    private Button mBt;
    private RelativeLayout mTxNd,mRlRg,mRlCk,mRlDetail;
    private List<SuijiBean.TopicRandomListBean> listBeans;
    /**
     * dx holds the single-choice letter sent as the answer. ckA to ckF each hold either an empty
     * string or a comma followed by their letter, so concatenating them in order gives something
     * like ",A,C".
     */
    private String dx = "",ckA="",ckB="",ckC="",ckD="",ckE="",ckF="";
    /**
     * aa toggles between 0 and 1 on each graded click of mBt and decides whether the result panels
     * are shown or hidden. page is the comment page requested by getData.
     */
    private int aa = 0,num = 0,page = 1;
    private SuijiBean ls;
    private int i;
    private int id;
    private TextView mImagePl,mEtPl;

    /**
     * i is the question's position in ls.getTopicRandomList() and also the number shown before the
     * title, plus one. id is sent as examinationId with every graded answer.
     */
    public RandomTextFragment(SuijiBean ls, int i, int id) {
        this.ls = ls;
        this.i = i;
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here with a null parent and kept in inflate, so initlayout can
        // hand back the same view and initview can look up its children.
        inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_random_text_detail, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Returns the view built in onCreate instead of inflating a new one, so the widget fields
        // bound in initview belong to the view actually shown.
        return inflate;
    }

    /**
     * Binds every widget field. initdata uses these fields directly, so this must run before
     * initdata or the listener setup there hits null references.
     */
    @Override
    public void initview() {
        mImageScxx = inflate.findViewById(R.id.image_scxx);
        mImageFx = inflate.findViewById(R.id.image_fx);
        mRbA = inflate.findViewById(R.id.rb_a);
        mRbB = inflate.findViewById(R.id.rb_b);
        mRbC = inflate.findViewById(R.id.rb_c);
        mRbD = inflate.findViewById(R.id.rb_d);
        mRbE = inflate.findViewById(R.id.rb_e);
        mBt = inflate.findViewById(R.id.bt_t);
        mTxTitle = inflate.findViewById(R.id.tx_title);
        mTxNd = inflate.findViewById(R.id.rl_nd);
        mTxTj = inflate.findViewById(R.id.tx_tj);
        mTxJc = inflate.findViewById(R.id.tx_jc);
        mRlDetail = inflate.findViewById(R.id.rl_detail);
        mZqda = inflate.findViewById(R.id.tx_zqda);
        mTxKdhy = inflate.findViewById(R.id.tx_kdhy);
        mTxDajx = inflate.findViewById(R.id.tx_dajx);
        mrg = inflate.findViewById(R.id.mrg);
        mRlCk = inflate.findViewById(R.id.rl_ck);
        mRlRg = inflate.findViewById(R.id.rl_rg);
        mCkA = inflate.findViewById(R.id.ck_a);
        mCkB = inflate.findViewById(R.id.ck_b);
        mCkC = inflate.findViewById(R.id.ck_c);
        mCkD = inflate.findViewById(R.id.ck_d);
        mCkE = inflate.findViewById(R.id.ck_e);
        mCkF = inflate.findViewById(R.id.ck_f);
        mRt = inflate.findViewById(R.id.rt);
        mImagePl= inflate.findViewById(R.id.tx_pl);
        mEtPl= inflate.findViewById(R.id.et_pl);
        mTxTh = inflate.findViewById(R.id.tx_th);
        mTxXx = inflate.findViewById(R.id.tx_xx);
    }

    /**
     * Number of picture slots left in the comment sheet. It starts at 9 and is recomputed as 9
     * minus lista.size() after each add or remove, so picking 4 pictures leaves 5.
     */
    int index = 9;
    ArrayList<String> lista = new ArrayList<>();//评论图片
    /**
     * The paths returned by the most recent picker call. They are merged into lista, which is what
     * the adapter shows and what gets uploaded.
     */
    private ArrayList<String> strings = new ArrayList<>();
    BottomSheetDialog dialog;
    RecyclerView recycel;
    MyRyAdapter mas;
    TextView textView;
    TextView queding;
    EditText ed_pop;
    /**
     * Request code for the image picker. onActivityResult matches on it to tell picker results
     * apart from the comment-list result 1234.
     */
    public static final int REQUEST_IMAGE3 = 0x05;
    @Override
    public void initdata() {
        // Loads the OSS configuration before anything on this page can start an OssUtli.postToOss
        // upload from the comment sheet.
        OssUtli.getOssConfig(getContext());

        // The first query_topic_primary request for this question. Its NumBean reply fills the
        // statistics line and sets the collect icon and the sc flag in sucecess.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","query_topic_primary");
        if (isLogin()){
            map.put("userId",spin(getActivity()).getId());
        }else {
            map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map.put("id",ls.getTopicRandomList().get(i).getId()+"");
        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,NumBean.class);
        //评论弹窗
        dialog =new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        recycel = (RecyclerView) view.findViewById(R.id.recycel);
        // Nine grid columns match the nine-picture limit enforced through index, so a full set of
        // pictures fits on one row.
        recycel.setLayoutManager(new GridLayoutManager(getContext(), 9, RecyclerView.VERTICAL, false));
        up_img = (ImageView) view.findViewById(R.id.up_img);
        textView = (TextView) view.findViewById(R.id.canclen);
        queding = (TextView) view.findViewById(R.id.queding);
        ed_pop = (EditText) view.findViewById(R.id.ed_pop);
        dialog.setContentView(view);
        // The comment-count link stays hidden until the first click on mBt makes it visible.
        mImagePl.setVisibility(View.GONE);
        mImagePl.setText(ls.getTopicRandomList().get(i).getCommentNumber()+"评论");
        mEtPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ed_pop.setText(null);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks run before anything is sent. An empty text shows one toast, and text
                // shorter than three characters shows another; for example, "ab" has length 2 and
                // is rejected.
                if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                    Toast.makeText(getContext(), "请输入评论内容！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ed_pop.getText().toString().length() < 3) {
                    Toast.makeText(getActivity(), "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null spin(getContext()) means no logged-in user, so getLogin is called instead
                // of posting. With pictures, the comment itself is created later in reEventBus
                // after every upload has reported back.
                if(spin(getContext()) != null){
                    if (lista.size() > 0) {
                        //list 如果有图上传 没有直接传
                        for (int i = 0; i < lista.size(); i++) {
                            if (lista.get(i) != null) {
                                // Each picture is compressed and uploaded under
                                // user/<userId>/<currentMillis>_<k>.png. The loop index k keeps
                                // the keys apart when several uploads start in the same
                                // millisecond.
                                OssUtli.postToOss("user/" + spin(getContext()).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)),1);
                            } else {
                                Toast.makeText(getContext(), "数据有误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        //不带图上传
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","create_comment");
                        map.put("content",ed_pop.getText().toString());
                        map.put("subjectId",ls.getTopicRandomList().get(i).getId()+"");
                        map.put("commentRank","1");
                        if (isLogin()){
                            map.put("userId",spin(getActivity()).getId());
                        }else {
                            map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        map.put("type","1");
                        Log.i("aassdd", "onClick: "+lista);
                        persenterimpl.posthttp("",map, PlSaveBean.class);
                        dialog.dismiss();
                        ed_pop.setText(null);
                        lista.clear();
                        mas.notifyDataSetChanged();
                    }

                }else {
                    getLogin(getContext());
                }

            }
        });
        up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index of 0 or less means all nine slots are used. Otherwise the picker is
                // opened with index as the most it may return.
                if (index <= 0) {
                    Toast.makeText(getContext(), "只能添加9张图片", Toast.LENGTH_SHORT).show();
                } else {
                    upMorePic(index);
                }


            }
        });

        mas = new MyRyAdapter(getContext(), lista);
        recycel.setAdapter(mas);
        mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition1(int position) {
                lista.remove(position);
                index = 9 - lista.size();
                mas.notifyDataSetChanged();

            }

            @Override
            public void getposition(int position) {

            }
        });
        // Opens the full comment list for this question, passing the question id as subjectId.
        mImagePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlActivity.class);
                intent.putExtra("subjectId",ls.getTopicRandomList().get(i).getId()+"");
                startActivity(intent);
            }
        });
        listBeans = ls.getTopicRandomList();
        mImageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share popup receives the fixed "8", the question id and its title. Only the
                // success callback shows a toast; an error is just logged.
                MyShareUtils.getInstance().getSharePopwind(getActivity(), "8", listBeans.get(i).getId()+"", "题目", listBeans.get(i).getTitle()+"", "http://download.example/download/download.png", new MyShareUtils.Success() {
                    @Override
                    public void success(Object o) {
                        Log.e("TAG", "onComplete: 成功" );
                        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(UiError e) {
                        Log.e("TAG", "onComplete: 失败" );
                    }
                });
            }
        });
        mImageScxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sc tracks whether the question is collected. The icon and sc flip as soon as the
                // request is sent, without waiting for the reply. isCollect "N" is sent when sc is
                // false and "Y" when it is true. The NumBean reply in sucecess later resets both
                // the icon and sc from the server's value.
                if (isLogin1()){
                    if (!sc){
                        mImageScxx.setImageResource(R.drawable.ysc);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","collect_function");
                        map.put("subjectId",listBeans.get(i).getId()+"");
                        map.put("uuid",spin(getContext()).getAppLoginIdentity());
                        map.put("type","1");
                        map.put("isCollect","N");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/",map, ShouCangBean.class);
                        sc = true;
                    }else {
                        mImageScxx.setImageResource(R.drawable.scpl);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","collect_function");
                        map.put("subjectId",listBeans.get(i).getId()+"");
                        map.put("uuid",spin(getContext()).getAppLoginIdentity());
                        map.put("type","1");
                        map.put("isCollect","Y");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/",map,ShouCangBean.class);
                        sc = false;
                    }
                }

            }
        });;


        //赋值

        String[] ss = listBeans.get(i).getTitle().split("]");
        mTxTh.setText("【"+ss[0].substring(1,ss[0].length())+"】");
        // topQuestion 1 selects the single-choice label and layout. Any other value is treated as
        // multiple choice here. The grading code in mBt, however, validates the selection only
        // when the value is 2.
        if (listBeans.get(i).getTopQuestion() == 1){
            mTxXx.setText("【单选】");
        }else {
            mTxXx.setText("【多选题】");
        }
        if (ss.length>1){
            mTxTitle.setText((i+1)+"."+ss[1]);
        }

        if (listBeans.get(i).getTopQuestion() == 1){
            //单选
            mRlRg.setVisibility(View.VISIBLE);
            mRlCk.setVisibility(View.GONE);
            // The answer field is a comma-separated list of option texts, and its length decides
            // how many buttons stay visible. For example, "x,y,z" fills A to C and hides D and E.
            // Counts not handled here leave the buttons as the layout defines them.
            String[] ss2 = listBeans.get(i).getAnswer().split(",");
            if (ss2.length == 2){
                mRbA.setText(ss2[0]);
                mRbB.setText(ss2[1]);
                mRbC.setVisibility(View.GONE);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);
            }else if (ss2.length == 3){
                mRbA.setText(ss2[0]);
                mRbB.setText(ss2[1]);
                mRbC.setText(ss2[2]);
                mRbD.setVisibility(View.GONE);
                mRbE.setVisibility(View.GONE);
            }else if (ss2.length == 4){
                mRbA.setText(ss2[0]);
                mRbB.setText(ss2[1]);
                mRbC.setText(ss2[2]);
                mRbD.setText(ss2[3]);
                mRbE.setVisibility(View.GONE);
            }else if (ss2.length == 5){
                mRbE.setVisibility(View.VISIBLE);
                mRbA.setText(ss2[0]);
                mRbB.setText(ss2[1]);
                mRbC.setText(ss2[2]);
                mRbD.setText(ss2[3]);
                mRbE.setText(ss2[4]);
                mCkF.setVisibility(View.GONE);
            }
        }else {
            //多选
            mRlCk.setVisibility(View.VISIBLE);
            mRlRg.setVisibility(View.GONE);
            // The multiple-choice version of the same mapping, with six check boxes. All six are
            // filled only when the list has exactly six entries.
            String[] ss2 = listBeans.get(i).getAnswer().split(",");
            if (ss2.length == 2){
                mCkA.setText(ss2[0]);
                mCkB.setText(ss2[1]);
                mCkC.setVisibility(View.GONE);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            }else if (ss2.length == 3){
                mCkA.setText(ss2[0]);
                mCkB.setText(ss2[1]);
                mCkC.setText(ss2[2]);
                mCkD.setVisibility(View.GONE);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            }else if (ss2.length == 4){
                mCkA.setText(ss2[0]);
                mCkB.setText(ss2[1]);
                mCkC.setText(ss2[2]);
                mCkD.setText(ss2[3]);
                mCkE.setVisibility(View.GONE);
                mCkF.setVisibility(View.GONE);
            }else if (ss2.length == 5){
                mCkA.setText(ss2[0]);
                mCkB.setText(ss2[1]);
                mCkC.setText(ss2[2]);
                mCkD.setText(ss2[3]);
                mCkE.setText(ss2[4]);
                mCkF.setVisibility(View.GONE);
            }else if (ss2.length == 6){
                mCkA.setText(ss2[0]);
                mCkB.setText(ss2[1]);
                mCkC.setText(ss2[2]);
                mCkD.setText(ss2[3]);
                mCkE.setText(ss2[4]);
                mCkF.setText(ss2[5]);
            }
        }
        // The correct answer, the difficulty rating and the key-point text are filled now. They
        // stay hidden until the first graded click of mBt shows mRlDetail and the rating.
        mZqda.setText(listBeans.get(i).getRightAnswer());
        mRt.setRating(listBeans.get(i).getDifficulty());
        SpannableStringBuilder builder = new SpannableStringBuilder("[考点还原] "+listBeans.get(i).getReduction());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#fe5e62"));
        // Colours the first six characters, which is exactly the bracketed prefix "[考点还原]", and
        // leaves the appended reduction text uncoloured.
        builder.setSpan(foregroundColorSpan1,0,6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxKdhy.setText(builder);

        ArrayList<UserViewInfo> imagelist2= new ArrayList<>();

        // Renders the answer explanation as rich text into mTxDajx. The listener's own parameter
        // is also named i, so the question position has to be read as RandomTextFragment.this.i.
        XRitchText.getxRitchText().Xritch(getContext(), "[答案解析] "+listBeans.get(i).getAnswerParse(),mTxDajx, new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int i) {
                // The gallery list is rebuilt from the comma-separated extPara1 on every click,
                // and the viewer opens at the clicked image's position. When extPara1 is null, the
                // gallery opens with an empty list.
                imagelist2.clear();
                if (listBeans.get(RandomTextFragment.this.i).getExtPara1() != null) {
                    String[] ss = listBeans.get(RandomTextFragment.this.i).getExtPara1().split(",");
                    for (int j = 0; j < ss.length; j++) {
                        imagelist2.add(new UserViewInfo(ss[j]));
                    }
                }
                ImageUtli.getpicNum(imagelist2, i, getActivity(),null);
            }
        }, new OnImageLongClickListener() {
            @Override
            public boolean imageLongClicked(List<String> imageUrls, int position) {
                //  position 长按时第几张图片
                return false;
            }
        });
        // Opens an error-report sheet with three buttons. Each button starts JiuCuoActivity with
        // the question id, its own type ("1", "2" or "3") and a hint built from the button's
        // label, then closes the sheet.
        mTxJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.examination_menu_jc, null);
                Button one = view.findViewById(R.id.bt_one);
                Button two = view.findViewById(R.id.bt_two);
                Button three = view.findViewById(R.id.bt_three);
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+one.getText().toString());
                        intent.putExtra("id", ls.getTopicRandomList().get(i).getId() + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+two.getText().toString());
                        intent.putExtra("id", ls.getTopicRandomList().get(i).getId() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), JiuCuoActivity.class);
                        intent.putExtra("hint","请输入"+three.getText().toString());
                        intent.putExtra("id", ls.getTopicRandomList().get(i).getId() + "");
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        bottomSheetDialog.cancel();
                    }
                });
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multiple choice needs at least two picks. Each pick adds two characters, such as
                // ",A", so the joined string reaches length 4 only with two or more. One pick
                // gives length 2 and stops here with a toast. The letters are cleared first so
                // picks from an earlier click do not carry over.
                if (listBeans.get(i).getTopQuestion() == 2){
                    //多选
                    ckA = ckB = ckC = ckD = ckE = ckF = "";
                    if (mCkA.isChecked()){
                        ckA = ",A";
                    }
                    if (mCkB.isChecked()){
                        ckB = ",B";
                    }
                    if (mCkC.isChecked()){
                        ckC = ",C";
                    }
                    if (mCkD.isChecked()){
                        ckD = ",D";
                    }
                    if (mCkE.isChecked()){
                        ckE = ",E";
                    }
                    if (mCkF.isChecked()){
                        ckF = ",F";
                    }
                    int a = (ckA+ckB+ckC+ckD+ckE+ckF).length();
                    if (a <4){
                        Toast.makeText(getActivity(), "必须选择两个及以上答案", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Posts the question id as a String on EventBus. This happens before grading
                    // and only for multiple choice.
                    EventBus.getDefault().post(listBeans.get(i).getId()+"");
                }

                // Becomes visible on any click, even one with nothing selected. Grading and the
                // panel toggle below run only when at least one option is checked.
                mImagePl.setVisibility(View.VISIBLE);
                if (mCkA.isChecked() || mCkB.isChecked() || mCkC.isChecked() || mCkD.isChecked() || mCkE.isChecked() || mRbA.isChecked() || mRbB.isChecked() || mRbC.isChecked() || mRbD.isChecked() ||
                            mRbE.isChecked() || mCkF.isChecked()){
                    // Each graded click flips between showing the statistics, rating and
                    // explanation panels (hiding mBt) and hiding them again.
                    if (aa == 0){
                        mBt.setVisibility(View.GONE);
                        mRt.setVisibility(View.VISIBLE);
                        mTxNd.setVisibility(View.VISIBLE);
                        mTxTj.setVisibility(View.VISIBLE);
                        mRlDetail.setVisibility(View.VISIBLE);
                        aa = 1;
                    }else {
                        mBt.setVisibility(View.VISIBLE);
                        mTxNd.setVisibility(View.GONE);
                        mRt.setVisibility(View.GONE);
                        mTxTj.setVisibility(View.GONE);
                        mRlDetail.setVisibility(View.GONE);
                        aa = 0;
                    }
                    // Single choice: a wrongly picked button is drawn red with the cww drawable,
                    // then the button named by rightAnswer is drawn green with zqq. dx takes the
                    // letter of the checked button and is sent as the answer.
                    if (listBeans.get(i).getTopQuestion() == 1){
                        //单选
                        String answer = listBeans.get(i).getRightAnswer();
                        if (mRbA.isChecked() && answer != "A"){
                            mRbA.setTextColor(Color.parseColor("#f83e43"));
                            mRbA.setButtonDrawable(R.drawable.cww);

                        }else if (mRbB.isChecked() && answer != "B"){
                            mRbB.setTextColor(Color.parseColor("#f83e43"));
                            mRbB.setButtonDrawable(R.drawable.cww);

                        }else if (mRbC.isChecked() && answer != "C"){
                            mRbC.setTextColor(Color.parseColor("#f83e43"));
                            mRbC.setButtonDrawable(R.drawable.cww);

                        }else if (mRbD.isChecked() && answer != "D"){
                            mRbD.setTextColor(Color.parseColor("#f83e43"));
                            mRbD.setButtonDrawable(R.drawable.cww);

                        }else if (mRbE.isChecked() && answer != "E"){
                            mRbE.setTextColor(Color.parseColor("#f83e43"));
                            mRbE.setButtonDrawable(R.drawable.cww);

                        }
                        if ("A".equals(answer)){
                            mRbA.setTextColor(Color.parseColor("#07c160"));
                            mRbA.setButtonDrawable(R.drawable.zqq);
                        }else if ("B".equals(answer)){
                            mRbB.setTextColor(Color.parseColor("#07c160"));
                            mRbB.setButtonDrawable(R.drawable.zqq);
                        }else if ("C".equals(answer)){
                            mRbC.setTextColor(Color.parseColor("#07c160"));
                            mRbC.setButtonDrawable(R.drawable.zqq);
                        }else if ("D".equals(answer)){
                            mRbD.setTextColor(Color.parseColor("#07c160"));
                            mRbD.setButtonDrawable(R.drawable.zqq);
                        }else if ("E".equals(answer)){
                            mRbE.setTextColor(Color.parseColor("#07c160"));
                            mRbE.setButtonDrawable(R.drawable.zqq);
                        }
                        if (mRbA.isChecked()){
                            dx = "A";
                        }
                        if (mRbB.isChecked()){
                            dx = "B";
                        }
                        if (mRbC.isChecked()){
                            dx = "C";
                        }
                        if (mRbD.isChecked()){
                            dx = "D";
                        }
                        if (mRbE.isChecked()){
                            dx = "E";
                        }
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","query_correct_by_topic");
                        map.put("topicId",listBeans.get(i).getId()+"");//题目ID
                        if (isLogin()){
                            map.put("userId",spin(getActivity()).getId());
                        }else {
                            map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        Log.i("bbb", "onClick: "+dx);
                        map.put("examinationId",id);
                        map.put("answer",dx+"");
                        persenterimpl.posthttp("https://gateway.example/base/gateway/",map, ZhengQueBean.class);
                    }else {
                        // Multiple choice: rightAnswer is searched for each letter with indexOf.
                        // For example, with "A,C" and picks A and B, B turns red, A turns green
                        // with zqq, and the unpicked C turns green with wxzyq.
                        String answer = listBeans.get(i).getRightAnswer();
                        if (mCkA.isChecked() &&answer.indexOf("A") == -1){
                            mCkA.setTextColor(Color.parseColor("#f83e43"));
                            mCkA.setButtonDrawable(R.drawable.cww);

                        }
                        if (mCkB.isChecked() && answer.indexOf("B") == -1){
                            mCkB.setTextColor(Color.parseColor("#f83e43"));
                            mCkB.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkC.isChecked()&&answer.indexOf("C") == -1){
                            mCkC.setTextColor(Color.parseColor("#f83e43"));
                            mCkC.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkD.isChecked() && answer.indexOf("D") == -1){
                            mCkD.setTextColor(Color.parseColor("#f83e43"));
                            mCkD.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkE.isChecked()&& answer.indexOf("E") == -1){
                            mCkE.setTextColor(Color.parseColor("#f83e43"));
                            mCkE.setButtonDrawable(R.drawable.cww);
                        }
                        if (mCkF.isChecked()&& answer.indexOf("F") == -1){
                            mCkF.setTextColor(Color.parseColor("#f83e43"));
                            mCkF.setButtonDrawable(R.drawable.cww);
                        }
                        if (answer.indexOf("A") != -1 && mCkA.isChecked()){
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                            mCkA.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("A") != -1 && !mCkA.isChecked()){
                            mCkA.setButtonDrawable(R.drawable.wxzyq);
                            mCkA.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer.indexOf("B") != -1 && mCkB.isChecked()){
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                            mCkB.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("B") != -1 && !mCkB.isChecked()){
                            mCkB.setButtonDrawable(R.drawable.wxzyq);
                            mCkB.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer.indexOf("C") != -1 && mCkC.isChecked()){
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                            mCkC.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("C") != -1 && !mCkC.isChecked()){
                            mCkC.setButtonDrawable(R.drawable.wxzyq);
                            mCkC.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer.indexOf("D") != -1 && mCkD.isChecked()){
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                            mCkD.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("D") != -1 && !mCkD.isChecked()){
                            mCkD.setButtonDrawable(R.drawable.wxzyq);
                            mCkD.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer.indexOf("E") != -1&&  mCkE.isChecked()){
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                            mCkE.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("E") != -1 && !mCkE.isChecked()){
                            mCkE.setButtonDrawable(R.drawable.wxzyq);
                            mCkE.setTextColor(Color.parseColor("#07c160"));
                        }
                        if (answer.indexOf("F") != -1 && mCkF.isChecked()){
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                            mCkF.setButtonDrawable(R.drawable.zqq);
                        }else if (answer.indexOf("F") != -1&& !mCkF.isChecked()){
                            mCkF.setButtonDrawable(R.drawable.wxzyq);
                            mCkF.setTextColor(Color.parseColor("#07c160"));
                        }

                        if (mCkA.isChecked()){
                            ckA = ",A";
                        }
                        if (mCkB.isChecked()){
                            ckB = ",B";
                        }
                        if (mCkC.isChecked()){
                            ckC = ",C";
                        }
                        if (mCkD.isChecked()){
                            ckD = ",D";
                        }
                        if (mCkE.isChecked()){
                            ckE = ",E";
                        }
                        if (mCkF.isChecked()){
                            ckF = ",F";
                        }
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","query_correct_by_topic");
                        map.put("topicId",listBeans.get(i).getId()+"");
                        // The joined picks always start with a comma, so substring(1) drops it.
                        // ",A,C" is sent as "A,C".
                        String string = ckA+ckB+ckC+ckD+ckE+ckF;
                        String strr= string.substring(1,string.length()).trim();
                        Log.i("bbb", "答案: "+strr);
                        map.put("answer",strr);
                        map.put("examinationId",id);
                        if (isLogin()){
                            map.put("userId",spin(getActivity()).getId());
                        }else {
                            map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                        }
                        persenterimpl.posthttp("https://gateway.example/base/gateway/",map, ZhengQueBean.class);

                    }
                }
            }
        });
    }

    ImageView up_img;


    /**
     * Collect state of this question. It is set from the NumBean reply and flipped by each click
     * on mImageScxx.
     */
    boolean sc = false;

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    /**
     * Receives every reply sent through persenterimpl and checks it against each bean type in
     * turn. The types are handled independently, so one object is processed only by the block that
     * matches it.
     */
    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof NumBean){
            NumBean n = (NumBean) o;
            if ("S".equals(n.getIs_success())){
                // totalCorrect arrives as a fraction string and is scaled by 100. "0.00" always
                // prints two decimals, so 0.5 gives "50.00" and 0.005 gives "0.50". Zero is
                // special-cased to "0.0".
                double d = Double.parseDouble(n.getTotalCorrect())*100;
                DecimalFormat df = new DecimalFormat("0.00");
                String total;
                if (d == 0 ){
                    total = "0.0";
                }else {
                    total = df.format(d);
                }
                // userCorrect is scaled and formatted like totalCorrect, including the special
                // "0.0" for zero, so both percentages read the same way.
                double d1 = Double.parseDouble(String.valueOf(n.getUserCorrect()))*100;
                DecimalFormat df1 = new DecimalFormat("0.00");
                String user;
                if (d1 == 0 ){
                    user = "0.0";
                }else {
                    user = df1.format(d1);
                }
                String tota =  String.valueOf(n.getTotalCount());
                String ttj = "统计：本题全部考生作答"+tota+"次，正确率"+total+"%，本人作答"+n.getUserCount()+"次，正确率是"+user+"%";
                mTxTj.setText(ttj);
                String zz = mTxTj.getText().toString();
                // Span offsets are found in the text just built. "考生作答" plus 4 is where the total
                // count starts, and countEnd ends it. The first "正确率" plus 3 is where the overall
                // percentage starts, and rateEnd is one past it so the "%" is included. "本人作答" plus 4
                // starts the user's count, and "正确率是" plus 4 runs to the end. For example, with
                // tota "120" and total "75.00", the second span covers "75.00%".
                int countStart = zz.indexOf("考生作答")+4;
                int countEnd = countStart + tota.length();
                int rateStart = zz.indexOf("正确率")+3;
                String string = String.valueOf(d);
                int userCountStart = zz.indexOf("本人作答")+4;
                int userCountEnd = userCountStart +String.valueOf(n.getUserCount()).length();
                int rateEnd = rateStart + total.length()+1;
                int userRateStart = zz.indexOf("正确率是")+4;
                int userRateEnd = ttj.length();

                SpannableStringBuilder builder = new SpannableStringBuilder(ttj);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#F8093B"));
                builder.setSpan(foregroundColorSpan,countStart,countEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(foregroundColorSpan1,rateStart,rateEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(foregroundColorSpan2,userCountStart,userCountEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(foregroundColorSpan3,userRateStart,userRateEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTxTj.setText(builder);
                Log.i("asdasd", "sucecess: "+countStart+"4"+countEnd+"4");

                // The server's collect flag decides the icon and overrides whatever sc the last
                // click set.
                if (!n.isCollect()){
                    mImageScxx.setImageResource(R.drawable.scpl);
                    sc = false;
                }else {
                    mImageScxx.setImageResource(R.drawable.ysc);
                    sc = true;
                }
            }
        }
        if (o instanceof PlSaveBean) {//创建评论
            dismissProgress();
            PlSaveBean plSaveBean = (PlSaveBean) o;
            // A status of "0" closes the comment sheet. The server's message is shown as a toast
            // either way.
            if ("0".equals(plSaveBean.getStatus())){
                dismissProgress();
                dialog.cancel();
                Toast.makeText(getContext(),plSaveBean.getMessage(),Toast.LENGTH_SHORT).show();

            }else {
                Toast.makeText(getContext(),plSaveBean.getMessage(),Toast.LENGTH_SHORT).show();

            }

        }

        // A graded answer is tagged with this page's position before it goes out on EventBus. All
        // eleven options are then disabled so the answer cannot change, and the statistics are
        // requested again to include this attempt.
        if (o instanceof ZhengQueBean){
            ZhengQueBean z = (ZhengQueBean) o;
            z.setA(i);
            EventBus.getDefault().post(z);
            mRbA.setEnabled(false);
            mRbB.setEnabled(false);
            mRbC.setEnabled(false);
            mRbD.setEnabled(false);
            mRbE.setEnabled(false);
            mCkA.setEnabled(false);
            mCkB.setEnabled(false);
            mCkC.setEnabled(false);
            mCkD.setEnabled(false);
            mCkE.setEnabled(false);
            mCkF.setEnabled(false);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","query_topic_primary");
            if (isLogin()){
                map.put("userId",spin(getActivity()).getId());
            }else {
                map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
            }
            map.put("id",ls.getTopicRandomList().get(i).getId()+"");
            persenterimpl.posthttp("https://gateway.example/base/gateway/",map,NumBean.class);
        }
        String realname = (isLogin() ? spin(getContext()).getNickName() : "") + "分享了" + mTxTitle.getText();
        // Shows the server's message on success ("S") and its error text otherwise, for the
        // collect toggle.
        if (o instanceof ShouCangBean) {
            ShouCangBean shouCangBean = (ShouCangBean) o;
            if ("S".equals(shouCangBean.getIs_success())) {
                Toast.makeText(getActivity(), shouCangBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), shouCangBean.getError() + "", Toast.LENGTH_SHORT).show();
            }

        }
        // A status of "0" confirms a posted message with a toast and clears mEtPl.
        if (o instanceof SavaMessageBean){
            SavaMessageBean s = (SavaMessageBean) o;
            if ("0".equals(s.getStatus())){
                Toast.makeText(getContext(),"发表成功",Toast.LENGTH_SHORT).show();
                mEtPl.setText("");
            }

        }

    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    /**
     * Integer events 2001 and 9901 both reset page to 1. Event 101 asks for login when no user is
     * stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBu(Object o){
        if (o instanceof Integer){
            Integer a = (Integer) o;
            if (a ==2001){
                page = 1;
            }
            if (a==9901){
                page = 1;
            }
            if (a == 101 ){
                if (spin(getActivity()) == null){
                    getLogin(getActivity());
                }
            }

        }
    }

    /**
     * Opens the multi-image selector with the camera entry shown. count(index) caps the selection
     * at the free slots, so with 6 slots left at most 6 pictures can be picked.
     */
    @Override
    public void upMorePic(int index) {
        MultiImageSelector.create(getContext())
                .showCamera(true) // 是否显示相机。默认为显示
                .count(index) // 默认为1.
                .single() // 单选模式
                .multi() // 多选模式, 默认模式;
                .start(this, REQUEST_IMAGE3);
    }

    /**
     * Requests one page of first-level comments for this question, 20 per page. It also sends the
     * device's unique id and commentType 1.
     */
    public void getData(int num ){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","select_stair_comment");
        map.put("subjectId",ls.getTopicRandomList().get(i).getId()+"");
        map.put("commentRank","1");
        map.put("limit","20");
        map.put("page",num+"");
        map.put("type","1");
        if (isLogin()){
            map.put("userId",spin(getActivity()).getId());
        }else {
            map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(getContext()));
        map.put("commentType",1);
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
    }

    /**
     * 评论列表及选图的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result code 1234 with data reloads the comments from page 1.
                case 1234:
                    if (data!=null){
                        page = 1;
                        getData(page);

                    }
                    break;
                // New picks are appended to lista and index is recomputed. A total above nine
                // shows a toast. The adapter is refreshed whenever it exists.
                case REQUEST_IMAGE3:
                    if (resultCode == Activity.RESULT_OK) {
                        // 获取返回的图片列表
                        strings = data.getStringArrayListExtra("select_result");

                        //处理结果
                        if (strings != null) {
                            for (int k = 0; k < strings.size(); k++) {
                                lista.add(strings.get(k));
                            }

                        }
                        index = 9 - lista.size();
                        Log.e("TAG", "图:" + strings);
                        if (lista.size() > 9) {
                            for (int k = 0; k < strings.size(); k++) {
                                if (k > 8) {
                                    strings.remove(k);

                                }
                            }
                            mas.notifyDataSetChanged();
                            Toast.makeText(getContext(), "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();


                        }

                        if (mas != null) {
                            mas.notifyDataSetChanged();
                        }
                        Log.e("你", "onActivityResult: " + strings.size());

                    }
                    break;
            }
        }

    }

    /**
     * flag counts the upload URLs received so far, and urls collects them, each followed by a
     * comma. Both are reset after the comment is created, so the next comment starts from zero.
     */
    int flag = 0;
    String urls = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object Object) {
        if (Object instanceof PicMoreBean1) {
            PicMoreBean1 event = (PicMoreBean1) Object;
            flag += 1;
            String url = event.getUrl();
            urls += url + ",";
            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // The comment is created only when the URL count equals the number of picked pictures.
            // For example, with two pictures the second event turns "u1,u2," into contentPicture
            // "u1,u2".
            if (flag == lista.size()) {
                //所有图片上传完成后创建评论
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service","create_comment");
                map.put("content",ed_pop.getText().toString());
                map.put("subjectId",ls.getTopicRandomList().get(i).getId()+"");
                map.put("commentRank","1");
                if (isLogin()){
                    map.put("userId",spin(getActivity()).getId());
                }else {
                    map.put("userId",((UserEntityBean)CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
                }
                map.put("type","1");
                if (!"".equals(urls)) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);

                }
                persenterimpl.posthttp("",map, PlSaveBean.class);
                // The progress dialog shown here is dismissed in sucecess when the PlSaveBean
                // reply arrives. Afterwards the sheet, the picked pictures and the counters are
                // all cleared.
                showProgress(getContext());
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                flag = 0;
                urls = "";
                index = 9 - lista.size();

            }
        }
    }
}
