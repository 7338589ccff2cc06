/*
 * Runs the viewer side of a live class: it joins a classroom through the shared TICManager, plays
 * the remote user's video, shows a whiteboard the viewer cannot draw on, and carries chat and
 * gifts as JSON text messages in the class group. Launch data comes from the starting Intent in
 * initview, and initview must store it before joinClass and the listeners run: room, user id and
 * signature, course and chapter ids, courseware URL, cover, start time and viewer count. Incoming
 * group messages are dispatched by their type field to chat, gift animation, mute and
 * whiteboard-visibility handling. Every posthttp reply arrives in sucecess and is told apart by
 * its bean class. Shared flags such as isnext, booshatup, fullScreen and mposition tie the
 * keyboard, mute, orientation and gift-picker handlers together, and onDestroy unregisters the
 * listeners and leaves the classroom.
 */
package com.cyritix.netschool.view.activity.Live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ChatBean;
import com.cyritix.netschool.bean.ChatJlBean;
import com.cyritix.netschool.bean.CouseAndShopeBean;
import com.cyritix.netschool.bean.GiftLbBean;
import com.cyritix.netschool.bean.Giftnumberbean;
import com.cyritix.netschool.bean.GiveGiftBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.MessageBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.RemmentBean;
import com.cyritix.netschool.bean.ShowBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.Edtext_hght;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.utils.SoftKeyBoardListener;
import com.cyritix.netschool.utils.SpaceItemDecoration;
import com.cyritix.netschool.utils.giftutli.GiftControl;
import com.cyritix.netschool.utils.giftutli.widget.CustormAnim;
import com.cyritix.netschool.utils.giftutli.widget.GiftModel;
import com.cyritix.netschool.utils.liveutil.TICClassroomOption;
import com.cyritix.netschool.utils.liveutil.TICManager;
import com.cyritix.netschool.utils.liveutil.TICVideoRootView;
import com.cyritix.netschool.view.adapter.ClassTuiAdapter;
import com.cyritix.netschool.view.adapter.GiftAdapter;
import com.cyritix.netschool.view.adapter.IMAdapter;
import com.cyritix.netschool.view.adapter.NumberAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initview registers this activity with mTicManager as IM status, message and event listener, and
 * onDestroy unregisters it, so the onTIC* callbacks below reach it only between those two points.
 */
public class PlayLiveActivity extends BaseActivity implements TICManager.TICIMStatusListener,
        TICManager.TICMessageListener, TICManager.TICEventListener {

    private         static final String        TAG     = "PlayLiveActivity";
    LinearLayout linerview;
    RelativeLayout re_live;
    private TXCloudVideoView mVideoView;
    TEduBoardController mBoard;
    private                     FrameLayout         mBoardViewContainer;
    ImageView    giftimg;
    RecyclerView recycel;
    /**
     * Recommended courses appended from the select_recommend_course reply; ClassTuiAdapter shows
     * them and item clicks index into this list by adapter position.
     */
    ArrayList<RemmentBean.ListBean> list = new ArrayList<>();
    RecyclerView  recycelview;
    ClassTuiAdapter ma;
    RecyclerView                giftrecycel;
    RelativeLayout rechat;
    GiftAdapter glSpadapter;
    EditText        ed_chat;
    IMAdapter imAdapter;
    Button        send;
    PopupWindow numberpopWindow;
    RelativeLayout reboo;
    private ImageView mXfimg;
    private TextView allt;
    private RelativeLayout allping;
    private RelativeLayout mReed;
    TextView        jinyan;
    View  rewsj;
    Button song;
    private Toolbar     mToo2;
    private TextView    mToolbarTv;
    private RelativeLayout  mRetitle;
    private TextView        mName;
    private TextView        mContent;
    private Button          mSend;
    private TextView        usernumber;
    RelativeLayout  rerecoment;
    RelativeLayout  resz;
    TextView        zksq;
    ImageView       imgsx;
    View view;
    TextView jinbinum;
    private BottomSheetDialog bottomSheetDialog;
    private TextView dwon;
    private TextView share;
    private LinearLayout mRlQqpyq;
    private LinearLayout mRlQq;
    private LinearLayout mRlWxpyq;
    private LinearLayout mRlWxhy;
    private LinearLayout mRlXlwb;
    private TextView       qx;

    /**
     * Whether the recommendation panel rerecoment is expanded; starts false, and each resz tap
     * flips it together with the arrow image and the label text.
     */
    boolean boos;
    RecyclerView numberrecyview;
    TextView giftnumber;
    BottomSheetDialog dialog;
    private TextView jvbao;
    Button chongzhi;
    RelativeLayout layout_gift;
    Button baiban;
    FrameLayout mBoardContainer;
    /**
     * Toggle state for the baiban button; the type 6 message and joinClass set the container's
     * visibility directly and leave this flag as it is.
     */
    boolean boo;
    ImageView back;
    boolean isheaght;
    View numberview;

    LinearLayout    giftParent;
    ImageView                 numberxz;
    /**
     * True while the gift-count popup counts as open; its dismiss listener resets it to false so
     * the next tap on layout_gift opens the popup again.
     */
    boolean                   boonumber;
    GiftModel giftModel;
    private GiftControl giftControl;
    TXCloudVideoView video_view;
    /**
     * True while the soft keyboard is shown. While it is set, new chat lines do not auto-scroll
     * and member changes do not redraw the viewer count; keyBoardHide catches both up.
     */
    boolean isnext;
    int couseId;
    TRTCCloud mTrtcCloud;
    private TICVideoRootView mTrtcRootView;
    String   coseName;
    /**
     * True after fullScreen() has switched to landscape; the back, report and share handlers check
     * it to return to portrait first.
     */
    boolean        fullScreen = false;
    String          playTime;
    int                    zjid;
    MyBoardCallback mBoardCallback;
    /**
     * Courseware URL from the Intent; null means there is no courseware, which popwindomenth
     * reports and which stops the download button.
     */
    String                      fileUrl = null;
    /**
     * Index into listDatas of the gift picked in the gift sheet, or -1 while none is picked; the
     * count popup and the send button refuse to act at -1.
     */
    int mposition = -1;
    /**
     * Gift catalogue appended from the query_live_gift reply; mposition indexes it both when a
     * gift is sent and when the send_gift reply arrives.
     */
    ArrayList<GiftLbBean.GiftListBean> listDatas   = new ArrayList<>();
    /**
     * Chat lines shown by imAdapter; incoming group chat messages and this user's own sent
     * messages are both appended here.
     */
    ArrayList<ChatBean>                chatlist    = new ArrayList<>();
    /**
     * Viewer count without this user. It starts from the Intent, is recomputed from the group
     * member count when the join succeeds, and then moves with member join and quit events; quits
     * never take it below 0.
     */
    int     usernum;
    Context mContext;
    /**
     * Gift quantity to send; it stays 1 until a preset in the count popup replaces it.
     */
    int                            num = 1;
    /**
     * True while this user is muted personally; the group-wide mute and unmute branches leave the
     * input controls alone when it is set, so lifting a group mute does not reopen input for
     * someone muted individually.
     */
    boolean booshatup;

    /**
     * Set once the whiteboard callback reports that its history sync has finished.
     */
    boolean mHistroyDataSyncCompleted = false;
    boolean                      mEnableAudio             = true;
    boolean                      mEnableCamera            = true;
    boolean                      mEnableFrontCamera       = true;
    boolean                      mEnableAudioRouteSpeaker = true;
    /**
     * Undo and redo availability, copied in from the whiteboard callback.
     */
    boolean mCanUndo = false;
    boolean mCanRedo = false;
    String cover = null;
    private boolean currentStart;

    @Override
    public void persenter() {

    }

    /**
     * Binds views, reads the launch Intent and starts the class. Order matters: mTicManager must
     * be fetched before anything uses it; the user id, signature and room id must be stored before
     * initTrtc and joinClass; and mBoard is taken from the manager before joinClass, because the
     * board's init callback calls addBoardView, which reads mBoard.
     */
    @Override
    public void initview() {
        recycelview = (RecyclerView) findViewById(R.id.recycelview);
        rewsj = findViewById(R.id.rewsj);
        imgsx = (ImageView) findViewById(R.id.imgsx);
        zksq = (TextView) findViewById(R.id.zksq);
        rerecoment=(RelativeLayout)findViewById(R.id.rerecoment);
        resz=(RelativeLayout)findViewById(R.id.resz);
        rechat=(RelativeLayout)findViewById(R.id.rechat);
        allt = (TextView) findViewById(R.id.allt);
        jinyan=(TextView)findViewById(R.id.jinyan) ;
        usernumber = (TextView) findViewById(R.id.usernumber);
        mBoardContainer=(FrameLayout)findViewById(R.id.board_view_container);
        back=(ImageView)findViewById(R.id.back);
        linerview=(LinearLayout)findViewById(R.id.linerview) ;
        reboo=  (RelativeLayout)findViewById(R.id.reboo);
        re_live=(RelativeLayout)findViewById(R.id.re_live);
        mContext=  this;
        dwon=(TextView)findViewById(R.id.dwon);
        giftParent=(LinearLayout)findViewById(R.id.ll_gift_parent);
        share=(TextView)findViewById(R.id.share);
        dialog = new BottomSheetDialog(this,R.style.BottomSheetStyle);
        // The gift sheet content is inflated once and reused by the BottomSheetDialog. Its balance
        // text, buttons and gift grid are looked up in this inflated view, not in the activity
        // layout.
        view = getLayoutInflater().inflate(R.layout.gift_layout, null);
        jinbinum=(TextView) view.findViewById(R.id.jinbinum);
        chongzhi=(Button)view.findViewById(R.id.chongzhi);
        song=(Button)view.findViewById(R.id.song);
        giftnumber=(TextView)view.findViewById(R.id.giftnumber);
        numberxz=(ImageView)view.findViewById(R.id.numberxz);
        dialog.setContentView(view);
        giftrecycel=(RecyclerView)view.findViewById(R.id.giftrecycel);
        layout_gift=(RelativeLayout)view.findViewById(R.id.layout_gift);
        numberview = LayoutInflater.from(this).inflate(R.layout.number_popwind, null);
        // Fixed 390 by 560 pixel popup for the gift-count presets. Because it is focusable, a
        // touch outside dismisses it, which fires the dismiss listener set in initlisenter.
        numberpopWindow = new PopupWindow(numberview, 390,560);
        numberpopWindow.setContentView(numberview);
        numberpopWindow.setFocusable(true);
        numberrecyview = (RecyclerView) numberview.findViewById(R.id.number_recyview);
        // The gift grid scrolls horizontally in two rows, spaced by SpaceItemDecoration(15).
        GridLayoutManager manager = new GridLayoutManager(PlayLiveActivity.this,2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        giftrecycel.setLayoutManager(manager);
        giftrecycel.addItemDecoration(new SpaceItemDecoration(15));
        giftimg=(ImageView) findViewById(R.id.giftlb);
        recycel=(RecyclerView) findViewById(R.id.recycel);
        ed_chat=(EditText)findViewById(R.id.ed_chat);
        mName = (TextView) findViewById(R.id.name);
        jvbao=(TextView) findViewById(R.id.jvbao);
        mContent = (TextView) findViewById(R.id.content);
        mRetitle = (RelativeLayout) findViewById(R.id.retitle);
        mXfimg=(ImageView)findViewById(R.id.xfimg);
        allping=(RelativeLayout)findViewById(R.id.allping);
        mReed=(RelativeLayout)findViewById(R.id.reed);
        mTrtcRootView = (TICVideoRootView) findViewById(R.id.trtc_root_view);
        send=(Button) findViewById(R.id.send);
        baiban=(Button) findViewById(R.id.baiban);
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);
        mTicManager = ((MApplication)getApplication()).getTICManager();
        mTicManager.addIMStatusListener(this);
        Intent intent = getIntent();
        // Only a starting value: joinClass replaces usernum with the group's member count once the
        // join succeeds.
        usernum = getIntent().getIntExtra("usernum",0);
        Log.e("什么情况","initview数量: "+usernum );
        fileUrl=intent.getStringExtra("fileUrl");
        couseId=intent.getIntExtra("couseId",0);
        // Kept in static MApplication fields for this session; member join and quit events compare
        // ids against mUserID to recognise this user.
        MApplication.mUserID = intent.getStringExtra(MApplication.USER_ID);
        MApplication.mUserSig = intent.getStringExtra(MApplication.USER_SIG);
        mRoomId=intent.getIntExtra(MApplication.USER_ROOM,0);
        coseName=intent.getStringExtra("coseName");
        playTime=intent.getStringExtra("playTime");
        zjid=intent.getIntExtra("zjid",0);
        Log.e("章节【表情】是", "initview: "+zjid );
        cover = intent.getStringExtra("cover");
        Log.e(TAG, "initviewimg: "+cover+coseName );

        Log.e(TAG, "userid :"+MApplication.mUserID+"sig"+MApplication.mUserSig+"rooid"+mRoomId);
        //更新学习进度
        if(isLogin()) {
            HashMap map2 = MapUtlis.Map2();
            map2.put("service", "update_user_study");
            map2.put("userId", spin(this).getId() + "");
            map2.put("chapterId", zjid + "");
            persenterimpl.posthttp("", map2, ChatJlBean.class);
        }
        mBoard = mTicManager.getBoardController();

        // Sizes the video header for portrait before the class starts; fullScreen() calls getHeght
        // again with 1 or 0 on each switch.
        getHeght(0);
        // initTrtc takes the TRTC instance from the manager, then joinClass enters the classroom;
        // the message and event listeners are added once the join has been requested.
        initTrtc();
        joinClass();
        mTicManager.addIMMessageListener(this);
        mTicManager.addEventListener(this);

        // Drawing stays off for the viewer; addBoardView switches it off again when the board's
        // render view is attached.
        mBoard.setDrawEnable(false);
        //监听软件盘是否弹出
        Edtext_hght.controlKeyboardLayout(rechat,reboo);
        // The keyboard listener keeps isnext in step with the keyboard. On hide it redraws the
        // viewer count and jumps the chat to its last line, covering updates that were skipped
        // while the keyboard was up.
        SoftKeyBoardListener.setListener(this,  new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isnext=true;
            }

            @Override
            public void keyBoardHide(int height) {
                usernumber.setText(usernum+"");
                recycel.scrollToPosition(imAdapter.getItemCount()-1);
                isnext=false;
            }
        });
    }


    /**
     * Relies on views bound in initview. Shows the stored gold balance for a logged-in user, wires
     * the back arrow, sets up the gift animation area and the chat list, requests the gift
     * catalogue and builds the fixed count presets.
     */
    @Override
    public void initdata() {

        if(spin(this)!=null){
            jinbinum.setText(spin(this).getGold()+"");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the back arrow only restores portrait; in portrait it closes the
                // activity.
                if(fullScreen){
                    fullScreen();
                }else{
                    finish();
                }

            }
        });
        // Gift animations play inside giftParent; the 3 and the hide mode are passed straight to
        // GiftControl.
        giftControl  = new GiftControl(this);
        giftControl.setGiftLayout(giftParent,3)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());
        recycel.setLayoutManager(new LinearLayoutManager(this));
       imAdapter = new IMAdapter(chatlist, this);
       recycel.setAdapter(imAdapter);

        // Requests the gift catalogue; the GiftLbBean reply fills listDatas in sucecess.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_live_gift");
        persenterimpl.posthttp("", map, GiftLbBean.class);
        LinearLayoutManager manager1 = new LinearLayoutManager(PlayLiveActivity.this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        numberrecyview.setLayoutManager(manager1);
        // Seven fixed presets, largest count first, each pairing a count string with a label; the
        // count string is parsed back to an int when the preset is picked.
        ArrayList<Giftnumberbean> giftnumberbeans = new ArrayList<>();
        Giftnumberbean giftnumberbean = new Giftnumberbean();
        giftnumberbean.setCount("1314");
        giftnumberbean.setNumbername("一生一世");
        Giftnumberbean giftnumberbean1 = new Giftnumberbean();
        giftnumberbean1.setCount("520");
        giftnumberbean1.setNumbername("我爱你");
        Giftnumberbean giftnumberbean2 = new Giftnumberbean();
        giftnumberbean2.setCount("188");
        giftnumberbean2.setNumbername("要抱抱");
        Giftnumberbean giftnumberbean3 = new Giftnumberbean();
        giftnumberbean3.setCount("66");
        giftnumberbean3.setNumbername("一切顺利");
        Giftnumberbean giftnumberbean4 = new Giftnumberbean();
        giftnumberbean4.setCount("30");
        giftnumberbean4.setNumbername("想你");
        Giftnumberbean giftnumberbean5 = new Giftnumberbean();
        giftnumberbean5.setCount("10");
        giftnumberbean5.setNumbername("十全十美");
        Giftnumberbean giftnumberbean6 = new Giftnumberbean();
        giftnumberbean6.setCount("1");
        giftnumberbean6.setNumbername("一心一意");
        giftnumberbeans.add(giftnumberbean);
        giftnumberbeans.add(giftnumberbean1);
        giftnumberbeans.add(giftnumberbean2);
        giftnumberbeans.add(giftnumberbean3);
        giftnumberbeans.add(giftnumberbean4);
        giftnumberbeans.add(giftnumberbean5);
        giftnumberbeans.add(giftnumberbean6);
        NumberAdapter numberAdapter = new NumberAdapter(giftnumberbeans, PlayLiveActivity.this);
        numberrecyview.setAdapter(numberAdapter);
        // Picking a preset highlights it, closes the popup and sets num. For the entry with count
        // "520", num becomes 520 and the giftnumber label shows 520.
        numberAdapter.setOnItemclick(new NumberAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                numberAdapter.setColor(position);

                numberpopWindow.dismiss();
                String returnnumber = giftnumberbeans.get(position).getCount();
                num=Integer.parseInt(returnnumber);
                giftnumber.setText(num+"");
            }
        });
    }
    /**
     * Wires the recommendation list, the gift sheet, chat sending, the whiteboard toggle, report,
     * share, orientation and courseware buttons, and requests the recommended courses for couseId.
     */
    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new ClassTuiAdapter(list, PlayLiveActivity.this);
        recycelview.setAdapter(ma);
        // Opens the recommended course by its id. position indexes list, which in this code only
        // grows as replies are appended.
        ma.setOnItmClick(new ClassTuiAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                Intent intent = new Intent(PlayLiveActivity.this, CouseAndShopActivity.class);
                intent.putExtra("courseId",list.get(position).getId());
                startActivity(intent);
            }
        });
        HashMap map1 = MapUtlis.Map2();
        map1.put("service", "select_recommend_course");
        map1.put("courseId", couseId + "");
        persenterimpl.posthttp("", map1, RemmentBean.class);
        // Each tap flips boos and shows or hides the recommendation panel, swapping the arrow
        // image and the expand/collapse label to match.
        resz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(boos){
                   rerecoment.setVisibility(View.GONE);
                   boos=false;
                   imgsx.setImageResource(R.drawable.imgss);
                   zksq.setText("展开");
               }else{
                   rerecoment.setVisibility(View.VISIBLE);
                   boos=true;
                   imgsx.setImageResource(R.drawable.imgxx);
                   zksq.setText("收起");
               }

            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayLiveActivity.this, PlayActivity.class));
            }
        });

        glSpadapter = new GiftAdapter(listDatas, this);
        giftrecycel.setAdapter(glSpadapter);
        // Highlights the tapped gift and remembers its index; nothing is sent until the send
        // button is pressed.
        glSpadapter.setOnItemclick(new GiftAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {
                glSpadapter.setColor(position);
                mposition=position;
            }
        });
        giftimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });


        // The count popup opens only after a gift is chosen; while mposition is -1, a toast asks
        // the user to choose one. The popup drops down from the tapped view, shifted 100 pixels
        // left and 30 pixels up.
        layout_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(mposition!=-1) {

                    if (boonumber){
                        numberxz.setImageResource(R.drawable.dwon);
                        boonumber=false;
                    }else{
                        numberxz.setImageResource(R.drawable.up);
                        numberpopWindow.showAsDropDown(v, -100, -30);
                        boonumber=true;

                    }

                }else{
                    Toast.makeText(PlayLiveActivity.this,"请选择您要送的礼物",Toast.LENGTH_SHORT).show();
                }
            }
        });



        // Empty text gets a toast and a logged-out user gets a login toast. Only otherwise does
        // sendGroupMessage run, and that method needs spin to return a user.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ed_chat.getText().toString();
                if(TextUtils.isEmpty(content)){
                    Toast.makeText(PlayLiveActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }else{
                    if(spin(PlayLiveActivity.this)!=null) {
                        sendGroupMessage(content);
                    }else{
                        Toast.makeText(PlayLiveActivity.this,"请登陆后评论",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Shows or hides the whiteboard container, flipping boo on each tap.
        baiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boo){
                  mBoardContainer.setVisibility(View.GONE);
                  boo=false;
                }else{
                    boo=true;
                    mBoardContainer.setVisibility(View.VISIBLE);
                }
            }
        });



        // Both branches show the same report sheet; in landscape, fullScreen() first brings the
        // screen back to portrait.
        jvbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(fullScreen){
                   fullScreen();
                   showSimpleBottomSheetList(true, true, false, "举报", false,
                           false);
               }else{
                   showSimpleBottomSheetList(true, true, false, "举报", false,
                           false);
               }
            }
        });
        // Any dismissal, whether from a touch outside the focusable popup or from a preset pick,
        // resets the arrow and boonumber so that layout_gift opens the popup on its next tap.
        numberpopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                numberxz.setImageResource(R.drawable.dwon);
                boonumber=false;
            }
        });


        // Leaves landscape first when needed. A logged-in user then gets the share sheet; anyone
        // else is sent to login.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fullScreen){
                    fullScreen();
                    if(spin(PlayLiveActivity.this)!=null) {
                        getSharePopwind(PlayLiveActivity.this);
                    }else{
                        startloging(PlayLiveActivity.this);
                    }
                }else{
                    if(spin(PlayLiveActivity.this)!=null) {
                        getSharePopwind(PlayLiveActivity.this);
                    }else{
                        startloging(PlayLiveActivity.this);
                    }
                }
            }
        });

        // Toggles between portrait and landscape.
        allping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen();
            }
        });

        //礼物弹幕
        song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a gift is a chain. This handler checks login, the selection and the
                // balance, then broadcasts the gift to the group as JSON. Only after the IM send
                // succeeds is the gift reported with send_gift, and the GiveGiftBean reply in
                // sucecess updates the balance and plays the animation locally.
                if(spin(PlayLiveActivity.this)!=null){
                    if(mposition!=-1) {

                        // Cost is quantity times unit amount, compared with the stored gold. For
                        // example, num 10 at amount 5.0 gives 50.0, so a balance of 40 is refused
                        // with an insufficient-gold toast and nothing is sent.
                        double numbernn = Integer.parseInt(num + "");
                        double amount = listDatas.get(mposition).getAmount();
                        double a = numbernn * amount;
                        if(a>spin(PlayLiveActivity.this).getGold()){
                            Toast.makeText(PlayLiveActivity.this,"金币余额不足",Toast.LENGTH_SHORT).show();
                        }else{
                            // Gift payload that onTICRecvGroupTextMessage reads on other clients:
                            // sender name, avatar and id, gift name, image and id, and sendCount,
                            // all as strings; giftGifImage is sent empty.
                            JSONObject json = new JSONObject();
                            try {
                                //0 消息 1礼物
                                json.put("type", "1");
                                json.put("userName", spin(PlayLiveActivity.this).getNickName());
                                json.put("userHead", spin(PlayLiveActivity.this).getPhotoUrl());
                                json.put("userId", spin(PlayLiveActivity.this).getId() + "");
                                json.put("giftName", listDatas.get(mposition).getGiftName() + "");
                                json.put("giftImage", listDatas.get(mposition).getPicture() + "");
                                json.put("giftGifImage", "");
                                json.put("sendCount", Integer.parseInt(num + "") + "");
                                json.put("giftId", listDatas.get(mposition).getId() + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The server hears about the gift only after the group message has
                            // gone out. If the IM send fails, no send_gift request is made and the
                            // gold stays unchanged.
                            mTicManager.sendGroupTextMessage(json.toString(), new TICManager.TICCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    HashMap<String, Object> map2 = MapUtlis.Map();
                                    map2.put("service", "send_gift");
                                    map2.put("gift_id", listDatas.get(mposition).getId());
                                    map2.put("lesson_id", couseId);
                                    map2.put("user_id", spin(PlayLiveActivity.this).getId());
                                    map2.put("room_no", mRoomId);
                                    map2.put("number", num);
                                    persenterimpl.posthttp("", map2, GiveGiftBean.class);

                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    Toast.makeText(PlayLiveActivity.this,"暂时不能赠送礼物哦！",Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, "sendGroupMessage##onError##" + errMsg);
                                }
                            });
                        }



                    }else{
                        Toast.makeText(PlayLiveActivity.this,"请选择您要送的礼物！",Toast.LENGTH_SHORT).show();
                    }
                } else{
                        Toast.makeText(PlayLiveActivity.this,"登陆后才能操作哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        dwon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindomenth();
            }
        });

    }

    /**
     * Receives every posthttp reply from this screen. Each instanceof check is independent and
     * picks a handler by reply class, so the bean class passed to posthttp decides where a reply
     * lands.
     */
    @Override
    public void sucecess(Object data) {
        if (data instanceof RemmentBean){
            RemmentBean bean = (RemmentBean) data;
            // Recommended courses use "S" for success, while the other replies here use "0". An
            // empty list shows the rewsj placeholder and hides the title row.
            if (bean.getIs_success().equals("S")){
                list.addAll(bean.getList());
                ma.notifyDataSetChanged();
                if(list.size()==0){
                    rewsj.setVisibility(View.VISIBLE);
                    mRetitle.setVisibility(View.GONE);
                }else{
                    mRetitle.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }

            }

        }
        //微信好友分享
        if (data instanceof WxShareBean) {
            // Each share reply class matches one shareLocation from getShare. On status "0", the
            // server's long URL is appended to a fixed prefix and handed to the share helper with
            // coseName and cover; any other status shows the server's message.
            WxShareBean bean = (WxShareBean) data;
            if (bean.getStatus().equals("0")) {
                ShareUtils.getInstance(this).shareUrlToWx("https://share.example/mobile/" + bean.getLongUrl(), "直播分享", coseName, cover, 0, null);
            } else {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //微信朋友圈分享
        if (data instanceof WxShareBean1) {
            WxShareBean1 bean = (WxShareBean1) data;
            if (bean.getStatus().equals("0")) {
                // Same helper as the friend case, with scene 1 instead of 0. This branch and the
                // ones after it use the instance field set in getSharePopwind.
                instance.shareUrlToWx("https://share.example/mobile/" + bean.getLongUrl(), "直播分享", coseName, cover, 1, null);
            } else {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //QQ分享
        if (data instanceof QQShareBean) {
            QQShareBean bean = (QQShareBean) data;
            if (bean.getStatus().equals("0")) {
                instance.shareQQurl(this, "直播分享", coseName, "https://share.example/mobile/" + bean.getLongUrl(), cover);
            } else {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //QQ空间分享
        if (data instanceof QQShareBean1) {
            QQShareBean1 bean = (QQShareBean1) data;
            if (bean.getStatus().equals("0")) {
                instance.shareQQZoneurl(this, "直播分享", coseName, "https://share.example/mobile/" + bean.getLongUrl(), cover);
            } else {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //微博分享
        if (data instanceof WbShareBean) {
            WbShareBean bean = (WbShareBean) data;
            if (bean.getStatus().equals("0")) {
                instance.weiboShare(this, null, "直播分享", coseName, "https://share.example/mobile/" + bean.getLongUrl(), cover);
            } else {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //举报内容
        if(data instanceof JvBaoBean){
            // Result of create_report: status "0" confirms the submission, and any other status
            // shows the server's message.
            JvBaoBean bean= (JvBaoBean)data;
            if (bean.getStatus().equals("0")){
                Toast.makeText(PlayLiveActivity.this,"举报成功，请耐心等待审核结果",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(PlayLiveActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
        if(data instanceof GiftLbBean){
            GiftLbBean giftLbBean = (GiftLbBean)data;
            Log.e(TAG, "sucecess: nima");

            // On "0" the catalogue is appended and the grid refreshed; "1000" is treated as not
            // logged in.
            if (giftLbBean.getStatus().equals("0")){
                 Log.e(TAG, "sucecess: 礼物");
                listDatas.addAll(giftLbBean.getGiftList());
                glSpadapter.notifyDataSetChanged();
             }else if(giftLbBean.getStatus().equals("1000")){
                Toast.makeText(PlayLiveActivity.this,"您还没有登陆！，请登陆后操作。",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(PlayLiveActivity.this,"",Toast.LENGTH_SHORT).show();
            }

        }

        if(data instanceof GiveGiftBean){
            GiveGiftBean giveGroupbean = (GiveGiftBean)data;

            // On success the returned gold becomes both the shown balance and, through spout, the
            // stored user's gold, so the next balance check in the send handler uses the new
            // value.
            if(giveGroupbean.getStatus().equals("0")){
                jinbinum.setText(giveGroupbean.getGold()+"");
                Log.e(TAG, "sucecess: 送成功了");
                if(spin(this)!=null){
                    UserEntityBean spin = spin(this);
                    spin.setGold(giveGroupbean.getGold());
                    spout(spin);
                }
                // The sender's own animation is built from mposition and num as they stand when
                // this reply arrives.
                giftModel=new GiftModel();
                giftModel.setGiftId(listDatas.get(mposition).getId()+"")
                        .setGiftName(listDatas.get(mposition).getGiftName())
                        .setGiftCount(Integer.parseInt(num+""))
                        .setGiftPic(listDatas.get(mposition).getPicture())
                        .setSendUserId(spin(this).getId()+"")
                        .setSendUserName(spin(this).getNickName())
                        .setSendUserPic(spin(this).getPhotoUrl())
                        .setSendGiftTime(System.currentTimeMillis())
                        .setCurrentStart(currentStart);
                if (currentStart) {
                    giftModel.setHitCombo(Integer.parseInt("10"));
                }
                giftControl.loadGift(giftModel, false);
            }else{
                Toast.makeText(PlayLiveActivity.this,giveGroupbean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * Request failures are only logged.
     */
    @Override
    public void error(String message) {
        Log.e(TAG, "error: "+message );
    }

    /**
     * Leaves the TRTC room first, then the classroom. The activity closes only if leaving the
     * classroom succeeds; otherwise the error is shown in a toast.
     */
    @Override
    public void onTICForceOffline()  {
        if (mTrtcCloud != null) {
            mTrtcCloud.exitRoom();
        }
        mTicManager.quitClassroom(false,new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(PlayLiveActivity.this, "onForceOffline##quitClassroom#onSuccess: " + data, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(PlayLiveActivity.this,"onForceOffline##quitClassroom#onError: errCode = " + errCode + "  description " + errMsg,  Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Status and one-to-one message callbacks are only logged.
     */
    @Override
    public void onTICUserSigExpired() {
        Log.e("您啊3", "");
    }

    @Override
    public void onTICRecvTextMessage(String fromUser, String textMessage) {
        Log.e("您啊1",textMessage);
    }

    @Override
    public void onTICRecvCustomMessage(String fromUser, byte[] customMessage) {
        Log.e("您啊2",customMessage.toString());
    }

    /**
     * Each group text is parsed as MessageBean JSON, the same shape that sendGroupMessage and the
     * gift sender build. Its type field picks one branch below, and a type with no branch changes
     * nothing.
     */
    @Override
    public void onTICRecvGroupTextMessage(String fromGroupId, String textMessage) {
        Log.e("您啊",textMessage);
        Gson gson = new Gson();
        MessageBean messageBean = gson.fromJson(textMessage, MessageBean.class);
        if(messageBean.getType()==0){
            ChatBean bean = new ChatBean();
            bean.setHead(messageBean.getUserHead());
            bean.setName(messageBean.getUserName());
            // timeString carries milliseconds since the epoch as text, as sendGroupMessage writes
            // it, and is parsed back to a long here.
            bean.setTime(Long.valueOf(messageBean.getTimeString()));
            bean.setContent(messageBean.getMessage());
            bean.setType(0);
            chatlist.add(bean);
            imAdapter.notifyItemInserted(chatlist.size() - 1);
            Log.e("您好啊", "onTICRecvGroupTextMessage: "+isnext);
            // Auto-scroll is skipped while the keyboard is up; keyBoardHide scrolls to the end
            // later. The scroll is posted to the list so it runs after the insertion notice.
            if(!isnext){
                recycel.post(() -> {
                    Log.e("我的?",imAdapter.getItemCount()+"");
                    recycel.scrollToPosition(imAdapter.getItemCount() - 1);
                });
            }


        } else if(messageBean.getType()==1){
            //0 消息 1礼物 3禁言 4全体禁言 5取消全体禁言 6开启关闭白板
            giftModel=new GiftModel();
            // A remote gift plays through the same GiftControl path as the sender's own gift,
            // built from the message's gift fields and sendCount.
            giftModel.setGiftId(messageBean.getGiftId()+"")
                    .setGiftName(messageBean.getGiftName())
                    .setGiftCount(Integer.parseInt(messageBean.getSendCount()+""))
                    .setGiftPic(messageBean.getGiftImage())
                    .setSendUserId(messageBean.getUserId()+"")
                    .setSendUserName(messageBean.getUserName())
                    .setSendUserPic(messageBean.getUserHead())
                    .setSendGiftTime(System.currentTimeMillis())
                    .setCurrentStart(currentStart);
            if (currentStart) {
                giftModel.setHitCombo(Integer.parseInt("10"));
            }
            giftControl.loadGift(giftModel, false);
       }else if(messageBean.getType()==3){
            //禁言
            if(spin(this)!=null){
                // Applies only when a user is logged in and the message targets this user's id.
                // booshatup records the personal mute so that the group-wide branches below
                // respect it.
                if(messageBean.getUserId()==spin(this).getId()){
                    if(messageBean.isShutup()){
                        booshatup=true;
                        send.setVisibility(View.GONE);
                        jinyan.setVisibility(View.VISIBLE);
                        ed_chat.setVisibility(View.GONE);
                        mXfimg.setVisibility(View.GONE);
                    }else{
                        booshatup=false;
                        send.setVisibility(View.VISIBLE);
                        jinyan.setVisibility(View.GONE);
                        ed_chat.setVisibility(View.VISIBLE);
                        mXfimg.setVisibility(View.VISIBLE);
                    }
                }
            }
       }else if(messageBean.getType()==4){
            //全体禁言
           if(!booshatup){
               //不是已经禁言了
               send.setVisibility(View.GONE);
               // Group mute hides the input only for users who are not already muted personally;
               // for those users the controls are hidden already.
               jinyan.setVisibility(View.VISIBLE);
               ed_chat.setVisibility(View.GONE);
               mXfimg.setVisibility(View.GONE);
           }
       }else if(messageBean.getType()==5){
            //全体取消禁言
           if(!booshatup){
               // Group unmute reopens the input only when this user is not muted personally;
               // otherwise the personal mute keeps it hidden.
               send.setVisibility(View.VISIBLE);
               jinyan.setVisibility(View.GONE);
               ed_chat.setVisibility(View.VISIBLE);
               mXfimg.setVisibility(View.VISIBLE);
           }
       }else if (messageBean.getType()==6){
            //白板
           if(mBoardCallback==null){
               mBoardCallback = new MyBoardCallback(PlayLiveActivity.this);
               TEduBoardController.TEduBoardInitParam param = new TEduBoardController.TEduBoardInitParam();
               param.brushColor = new TEduBoardController.TEduBoardColor(255, 0, 0, 255);
               param.smoothLevel = 0f;
               TICClassroomOption option = new TICClassroomOption();
               option.classId = mRoomId;
               option.boardCallback = mBoardCallback;
               option.boardInitPara = param;
           }
           // Whiteboard visibility comes from the group introduction, which holds ShowBean JSON.
           // showWhiteboard "0" hides the container, any other value or a missing field shows it,
           // and an introduction that parses to null, or missing group info, leaves it unchanged.
           TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(mRoomId + "");
           if (info!=null){
               String groupIntroduction = info.getGroupIntroduction();
               Gson gson1 = new Gson();
               ShowBean showBean = gson1.fromJson(groupIntroduction, ShowBean.class);
               if(showBean!=null) {
                   if (showBean.getShowWhiteboard() != null && showBean.getShowWhiteboard().equals("0")) {
                       mBoardContainer.setVisibility(View.GONE);
                   } else {

                       mBoardContainer.setVisibility(View.VISIBLE);

                   }
               }
           }
       }

    }

    /**
     * Custom and raw message callbacks are only logged.
     */
    @Override
    public void onTICRecvGroupCustomMessage(String fromGroupId, byte[] customMessage) {
        Log.e("您啊6",customMessage.toString());
    }

    @Override
    public void onTICRecvMessage(TIMMessage message) {
        Log.e("您啊222",message.toString());
    }

    /**
     * A remote camera stream is drawn into video_view; when the stream stops, the view is hidden
     * and the remote view stopped. The view is tagged with the user id plus "0", the same suffix
     * that onTICMemberJoin uses.
     */
    @Override
    public void onTICUserVideoAvailable(String userId, boolean available) {
        Log.i(TAG, "onTICUserVideoAvailable:" + userId+ "|"+available);
        if (available) {
            video_view.setVisibility(View.VISIBLE);
            mTrtcCloud.setRemoteViewFillMode(userId, 0);
            mTrtcCloud.startRemoteView(userId, video_view);
            video_view.setUserId(userId + "0");
        } else {
            video_view.setVisibility(View.GONE);
            mTrtcCloud.stopRemoteView(userId);
            video_view.setUserId(null);
        }
    }

    /**
     * When a remote user's audio becomes available, the tag on video_view is cleared; audio going
     * away changes nothing.
     */
    @Override
    public void onTICUserAudioAvailable(String userId, boolean available) {
        if (available) {
            video_view.setUserId(null);
        }
    }

    @Override
    public void onTICUserSubStreamAvailable(String userId, boolean available) {
    }

    /**
     * Each joining id other than this user gets a render view in the root view, keyed by the id
     * plus "0", and adds one to usernum. The label is redrawn unless the keyboard is up. For
     * example, usernum 5 and two other joining users give 7.
     */
    @Override
    public void onTICMemberJoin(List<String> userList) {
        for (String id : userList) {
            if(!id.equals(MApplication.mUserID)){
                TXCloudVideoView renderView = mTrtcRootView.onMemberEnter(id + "0");
                if (renderView != null) {
                    renderView.setVisibility(View.VISIBLE);
                }
                usernum=usernum+1;
                if(!isnext){
                    usernumber.setText(usernum+"");
                }

            }

        }
    }

    /**
     * Each leaving id stops and removes both its main view, suffix "0", and its sub-stream view,
     * suffix "2"; this user's own id is used without a suffix. usernum drops by one per id but not
     * below 0, so usernum 1 with two quits ends at 0.
     */
    @Override
    public void onTICMemberQuit(List<String> userList) {

        for (String id : userList) {
            String userID = id + "0";
            if(id.equals(MApplication.mUserID)){
                userID=MApplication.mUserID;
            }
            mTrtcCloud.stopRemoteView(userID);
            mTrtcRootView.onMemberLeave(userID);

            String userID1 = id + "2";
            if(id.equals(MApplication.mUserID)){
                userID1=MApplication.mUserID;
            }
            //stopRemoteSubStreamView() 停止显示指定用户的辅流画面，同时会释放解码器资源
            mTrtcCloud.stopRemoteSubStreamView(userID1);

            mTrtcRootView.onMemberLeave(userID1);
            if(usernum>0){
                usernum--;
                if(!isnext){
                    usernumber.setText(usernum+"");
                }

            }
        }
    }

    /**
     * On classroom destruction, a failure tip saying the host has gone off air is shown for 2000
     * ms; then the tip closes and the activity finishes.
     */
    @Override
    public void onTICClassroomDestroy() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(PlayLiveActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("主播已下播!")
                .create();
        tipDialog.show();
        video_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
                finish();
            }
        }, 2000);
    }

    /**
     * requestWindowFeature works only before a content view is set, so the no-title and fullscreen
     * flags are applied ahead of super.onCreate. Keep-screen-on stays in force until onDestroy
     * clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }




    /**
     * Tears down in a fixed sequence. It stops IM status callbacks, leaves the classroom without
     * waiting for a result, stops the local preview, detaches the board view and drops
     * keep-screen-on. It then removes the message and event listeners and posts the integer 9654
     * on the default EventBus for any subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTicManager.removeIMStatusListener(this);
        mTicManager.quitClassroom(false,null);

        unInitTrtc();
        removeBoardView();
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        mTicManager.removeIMMessageListener(this);
        mTicManager.removeEventListener(this);
        EventBus.getDefault().post(9654);
    }

    @Override
    public int initlayout() {
        return R.layout.play_live_laout;
    }

    /**
     * Called from the board's init callback: the board's render view fills mBoardContainer, and
     * drawing is switched off so the viewer only watches.
     */
    void addBoardView() {
        View v = mBoard.getBoardRenderView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBoardContainer.addView(v, params);
        mBoard.setDrawEnable(false);
        Log.e("PlayLiveActivity","正在使用白板");
    }

    private void onTEBHistroyDataSyncCompleted() {
        mHistroyDataSyncCompleted = true;
        Log.e(TAG, "历史数据同步完成: ");
    }


    /**
     * trtc 初始化
     */
    private void initTrtc() {
        // The TRTC instance belongs to the manager; video_view is tagged with this user's id only
        // when an instance is returned.
        mTrtcCloud = mTicManager.getTRTCClound();
        if (null != mTrtcCloud) {
            video_view.setUserId(MApplication.mUserID);
        }
    }


    /**
     * Stops the local camera preview when a TRTC instance was obtained.
     */
    private void unInitTrtc() {
        if (mTrtcCloud != null) {
            mTrtcCloud.stopLocalPreview();
        }
    }




    private void startLocalVideo(boolean enabled) {
    }

    /**
     * Starts or stops microphone capture on the TRTC instance, and does nothing when none was
     * obtained.
     */
    private void enableAudioCapture(boolean enabled) {
        if (mTrtcCloud != null) {
            if (enabled) {
                mTrtcCloud.startLocalAudio();
            } else {
                mTrtcCloud.stopLocalAudio();
            }
        }
    }

    /**
     * Detaches the board's render view from mBoardContainer only when the board, container and
     * view all exist, so teardown also works when the board never produced a view.
     */
    private void removeBoardView() {
        if (mBoard != null) {
            View v = mBoard.getBoardRenderView();
            if (mBoardContainer != null && v != null) {
                mBoardContainer.removeView(v);
            }
        }
    }

    /**
     * Board callback handed to the classroom through TICClassroomOption. It reaches the activity
     * through a WeakReference, so a callback still held by the board after the activity is
     * destroyed does not keep the activity reachable. Many events are only logged.
     */
    private static class MyBoardCallback implements TEduBoardController.TEduBoardCallback {
        WeakReference<PlayLiveActivity> mActivityRef;
        MyBoardCallback(PlayLiveActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTEBError(int code, String msg) {
            TXLog.i(TAG, "onTEBError:" + code + "|" + msg);
        }

        @Override
        public void onTEBWarning(int code, String msg) {
            TXLog.i(TAG, "onTEBWarning:" + code + "|" + msg);
        }

        /**
         * Once the board is ready its render view is attached; if the activity is already gone,
         * nothing happens.
         */
        @Override
        public void onTEBInit() {
            PlayLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.addBoardView();
            }
        }

        @Override
        public void onTEBAddBoard(List<String> list, String s) {
            TXLog.i(TAG, "onTEBAddBoard:" + s);
        }

        @Override
        public void onTEBDeleteBoard(List<String> list, String s) {
            TXLog.i(TAG, "onTEBDeleteBoard:" + s + "|" + list);
        }

        @Override
        public void onTEBSetBackgroundImage(String s) {
            Log.i(TAG, "onTEBSetBackgroundImage:" + s);
        }

        /**
         * Forwards history-sync completion to the activity's flag while the activity is still
         * alive.
         */
        @Override
        public void onTEBHistroyDataSyncCompleted() {
            PlayLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.onTEBHistroyDataSyncCompleted();
            }
        }

        @Override
        public void onTEBGotoBoard(String guid, String index) {
            TXLog.i(TAG, "onTEBGotoBoard:" + index + "|" + guid);
        }

        @Override
        public void onTEBGotoStep(int total, int curr) {
            TXLog.i(TAG, "onTEBGotoStep:" + total + "|" + curr);
        }

        @Override
        public void onTEBRectSelected() {
            TXLog.i(TAG, "onTEBRectSelected:");
        }

        @Override
        public void onTEBRefresh() {
            TXLog.i(TAG, "onTEBRefresh:");
        }

        @Override
        public void onTEBAddTranscodeFile(String s) {
            TXLog.i(TAG, "onTEBAddTranscodeFile:" + s);
        }

        @Override
        public void onTEBDeleteFile(String fileId) {

        }

        /**
         * Undo and redo states are copied into mCanUndo and mCanRedo while the activity is alive.
         */
        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {
            PlayLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanUndo = canUndo;
            }
        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {
            PlayLiveActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanRedo = canRedo;
            }
        }

        @Override
        public void onTEBFileUploadProgress(String file, int current, int all, int uploadErrorCode, float percent) {
            TXLog.i(TAG, "onTEBFileUploadProgress:" + file + " percent:" + percent);
        }

        @Override
        public void onTEBFileTranscodeProgress(String filePath, String url, String swfPath,
                                               TEduBoardController.TEduBoardTranscodeFileResult transcodeResult) {
        }

        @Override
        public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
            TXLog.i(TAG, "onTEBFileUploadStatus:" + s + " status:" + i);
        }

        /**
         * Asks the activity's board controller for the new image file's info by its id.
         */
        @Override
        public void onTEBAddImagesFile(String fileId) {
            Log.i(TAG, "onTEBAddImagesFile:" + fileId);
            PlayLiveActivity activity = mActivityRef.get();
            activity.mBoard.getFileInfo(fileId);
        }

        @Override
        public void onTEBVideoStatusChanged(String url, int videoStatus, float openResult, float currentTime) {
            Log.i(TAG, "onTEBVideoStatusChanged:" + url + " | " + videoStatus + "|" + openResult);
        }

        @Override
        public void onTEBImageStatusChanged(String url, String id, int imageStatus) {
            TXLog.i(TAG, "onTEBImageStatusChanged:" + url + "|" + id + "|" + imageStatus);
        }

        @Override
        public void onTEBSwitchFile(String s) {

        }

        @Override
        public void onTEBSnapshot(String s, int i, String s1) {

        }

        @Override
        public void onTEBSyncData(String s) {

        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String url, String id, int status) {
            Log.i(TAG, "onTEBBackgroundH5StatusChanged:" + url + " url:" + url + " status:" + status);
        }

        @Override
        public void onTEBH5FileStatusChanged(String s, int i) {

        }

        @Override
        public void onTEBAddImageElement(String url) {
            Log.i(TAG, "onTEBAddImageElement:" + url);
        }


    }

    /**
     * Scans a message's elements for group tips that carry changed member info for this user's id.
     * A positive silence duration applies the personal mute, and zero or less lifts it, with the
     * same control switch as the type 3 group message.
     */
    private void handleTimElement(final TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); ++i) {  //遍历element
            TIMElem elem = msg.getElement(i); //获取当前的element
            if (elem instanceof TIMGroupTipsElem) { //判断是群组系统消息
                TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem)elem;  //把当前对象转型为TIMGroupTipsElem
                TIMGroupMemberInfo groupMemberInfo = groupTipsElem.getChangedGroupMemberInfo().get(MApplication.mUserID);
                if (groupMemberInfo != null) {
                    long forbidenTime = groupMemberInfo.getSilenceSeconds();
                    if(forbidenTime > 0){
                        booshatup=true;
                        send.setVisibility(View.GONE);
                        jinyan.setVisibility(View.VISIBLE);
                        ed_chat.setVisibility(View.GONE);
                        mXfimg.setVisibility(View.GONE);
                    }else {
                        booshatup=false;
                        send.setVisibility(View.VISIBLE);
                        jinyan.setVisibility(View.GONE);
                        ed_chat.setVisibility(View.VISIBLE);
                        mXfimg.setVisibility(View.VISIBLE);
                    }
                    Log.e(TAG, "test1: "+forbidenTime );
                }
            }

            switch (elem.getType()) {
                default:
                    break;
            }
        }
    }


    /**
     * Leaves the classroom and finishes the activity whether leaving succeeds or fails; the
     * failure case is also logged and shown in a toast.
     */
    private void quitClass(){
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(PlayLiveActivity.this, "quitClassroom#onSuccess: "+data, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "onError: quitClassroom#onError: errCode = " + errCode + "  description " + errMsg);
                Toast.makeText(PlayLiveActivity.this, "quitClassroom#onError: errCode = " + errCode + "  description " + errMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Back goes through quitClass, so the classroom is left before the activity finishes.
     */
    @Override
    public void onBackPressed() {
       quitClass();
    }

    /**
     * 加入课堂
     */
    private void joinClass(){
        // Packs the board settings (red brush, smoothing 0) and the room id into a
        // TICClassroomOption and joins. The callback object created here is the one the board
        // reports to. Success sets up the viewer count, whiteboard visibility and mute state;
        // failure shows a tip and closes the activity after two seconds.
        mBoardCallback = new MyBoardCallback(PlayLiveActivity.this);
        TEduBoardController.TEduBoardInitParam param = new TEduBoardController.TEduBoardInitParam();
        param.brushColor = new TEduBoardController.TEduBoardColor(255, 0, 0, 255);
        param.smoothLevel = 0f;
        TICClassroomOption option = new TICClassroomOption();
        option.classId = mRoomId;
        option.boardCallback = mBoardCallback;
        option.boardInitPara = param;
        mTicManager.joinClassroom(option, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success tip closes itself after 2000 ms if it is still showing; the activity
                // stays open.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(PlayLiveActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("进入课堂成功!")
                        .create();
                tipDialog.show();
                video_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tipDialog != null) {
                            if (tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                        }
                    }
                }, 2000);

                TIMGroupManager.getInstance().getGroupInfo(null,null);
                //获取群组信息
                TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(mRoomId + "");
                // The group's member count includes this user, so one is subtracted: 8 members
                // gives usernum 7. Without group info, sum is usernum + 1, so usernum keeps the
                // Intent's value; a result of 0 or less is shown as "0".
                long sum = info != null ? info.getMemberNum() : usernum + 1;
                Log.e("对比","：onSuccess: "+usernum);
                usernum= (int)(sum - 1);
                if(usernum>0){
                    usernumber.setText(usernum+"");
                }else{
                    usernumber.setText("0");
                }
                Log.e("对比1","：onSuccess: "+sum);
                if (info!=null){
                    String groupIntroduction = info.getGroupIntroduction();
                    Gson gson = new Gson();
                    // Same whiteboard rule as the type 6 message: "0" hides the container, and any
                    // other or missing value shows it.
                    ShowBean  showBean = gson.fromJson(groupIntroduction, ShowBean.class);
                    if(showBean!=null) {
                        if (showBean.getShowWhiteboard() != null && showBean.getShowWhiteboard().equals("0")) {
                            mBoardContainer.setVisibility(View.GONE);
                        } else {

                            mBoardContainer.setVisibility(View.VISIBLE);

                        }
                    }
                    // Mute state at entry: a group-wide silence hides the input straight away;
                    // otherwise this user's own remaining silence seconds are fetched
                    // asynchronously and decide it.
                    Log.e(TAG, "白板json:" + groupIntroduction);
                    //禁言
                    if(info.isSilenceAll()){
                        jinyan.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                        ed_chat.setVisibility(View.GONE);
                        mXfimg.setVisibility(View.GONE);
                    }else{
                        //判断个人只是禁言没
                       TIMGroupManager.getInstance().getSelfInfo(mRoomId + "", new TIMValueCallBack<TIMGroupSelfInfo>() {
                           @Override
                           public void onError(int i, String s) {
                               Log.e(TAG, "禁言时间error: "+i+","+s);
                           }

                           @Override
                           public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                               // A positive remaining silence time means this user is muted; zero
                               // leaves the input available.
                               long  forbidenTime = timGroupSelfInfo.getSilenceSeconds();
                               if(forbidenTime > 0){
                                   jinyan.setVisibility(View.VISIBLE);
                                   send.setVisibility(View.GONE);
                                   ed_chat.setVisibility(View.GONE);
                                   mXfimg.setVisibility(View.GONE);
                               }else {
                                   jinyan.setVisibility(View.GONE);
                                   send.setVisibility(View.VISIBLE);
                                   ed_chat.setVisibility(View.VISIBLE);
                                   mXfimg.setVisibility(View.VISIBLE);
                               }
                               Log.e(TAG, "禁言时间 "+forbidenTime );
                           }
                       });
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Both failure branches show the same failure tip and finish after 2000 ms; they
                // differ only in the logged text.
                if (errCode == 10015) {
                    //课堂不存在
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(PlayLiveActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("进入课堂失败!")
                            .create();
                    tipDialog.show();
                    video_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                            finish();
                        }
                    }, 2000);
                    Log.e(TAG, "onError: 课堂不存在:"+mRoomId+" err:"+errCode+" msg:"+errMsg);
                } else {
                    Log.e(TAG, "onError: 进入课堂失败:"+mRoomId+" err:"+errCode+" msg:"+errMsg);
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(PlayLiveActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("进入课堂失败!")
                            .create();
                    tipDialog.show();
                    video_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                            finish();
                        }
                    }, 2000);
                }
            }
        });
     }
    /**
     * 向群组发送消息
     * @param text 发送的文本内容
     */
    private void sendGroupMessage(final String text){

        // Chat payload holding sender name, avatar, id, the text, and the send time in
        // milliseconds as a string, which receivers parse back with Long.valueOf. Callers must
        // make sure spin returns a user, as the send button does.
        JSONObject json = new JSONObject();
        try {
            //0 消息 1礼物 3禁言 4全体禁言 5取消全体禁言 6开启关闭白板
            json.put("type","0");

            json.put("userName",spin(PlayLiveActivity.this).getNickName());
            json.put("userHead",spin(PlayLiveActivity.this).getPhotoUrl());
            json.put("userId",spin(PlayLiveActivity.this).getId()+"");
            json.put("message",text);
            json.put("timeString",(new Date().getTime())+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The local echo happens only after the IM send succeeds: the line is appended with the
        // current time, the input is cleared and the list is scrolled to its end whatever the
        // keyboard state.
        mTicManager.sendGroupTextMessage(json.toString(), new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                ChatBean chatBean = new ChatBean();
                chatBean.setHead(spin(PlayLiveActivity.this).getPhotoUrl());
                chatBean.setName(spin(PlayLiveActivity.this).getNickName());
                chatBean.setTime(new Date().getTime());
                chatBean.setContent(text);
                chatBean.setType(0);
                chatlist.add(chatBean);
                imAdapter.notifyItemInserted(chatlist.size() - 1);
                ed_chat.setText(null);
                recycel.post(() -> {
                    Log.e("我的?",imAdapter.getItemCount()+"");
                    recycel.scrollToPosition(imAdapter.getItemCount() - 1);
                });
                //添加聊天记录
                HashMap map2 = MapUtlis.Map2();
                // The message is then stored on the server against chapter zjid with playTime as
                // its start time; no branch in sucecess reacts to the CouseAndShopeBean reply.
                map2.put("service", "insert_user_chat_record");
                map2.put("chapterId", zjid + "");
                map2.put("userId", spin(PlayLiveActivity.this).getId()+"");
                map2.put("content", text + "");
                map2.put("startTime", playTime + "");
                persenterimpl.posthttp("", map2, CouseAndShopeBean.class);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(PlayLiveActivity.this,"暂时不能发言",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "sendGroupMessage##onError##" + errMsg);
            }
        });

    }
    /**
     * Shows the eight report reasons in a QMUI bottom sheet; the tapped position selects the
     * reason text sent with create_report.
     */
    private void showSimpleBottomSheetList(boolean gravityCenter, boolean hasAddCancelBtn, boolean withIcon,
                                           CharSequence title, boolean allowDrag, boolean needRightMark) {

        List<String> jvbao = new ArrayList<String>();
        jvbao.add("违法违禁");
        jvbao.add("政治有害");
        jvbao.add("淫秽色情");
        jvbao.add("烟酒驾驶");
        jvbao.add("广告诈骗");
        jvbao.add("作弊/刷人气");
        jvbao.add("未成年人相关");
        jvbao.add("疑似自我伤害");
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(title)
                .setAddCancelBtn(hasAddCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(needRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Report request: subject type "5" with couseId as the subject, the reason
                        // text and a device id. reportUserId is added only for a logged-in user,
                        // so a report without a user still goes out.
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        map.put("subjectType", "5");
                        map.put("subjectId",couseId);
                        if(spin(PlayLiveActivity.this)!=null){
                            map.put("reportUserId",spin(PlayLiveActivity.this).getId());
                        }
                        map.put("reportContent",""+jvbao.get(position));
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(PlayLiveActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        dialog.dismiss();

                    }
                });
        if (needRightMark) {
            builder.setCheckedIndex(40);
        }
        // Items are added in list order, so sheet positions match indices in jvbao; withIcon puts
        // the launcher icon on each item.
        for (int i =0;i<jvbao.size();i++) {
            if (withIcon) {
                builder.addItem(ContextCompat.getDrawable(PlayLiveActivity.this, R.mipmap.ic_launcher), jvbao.get(i));
            } else {
                builder.addItem(jvbao.get(i));
            }
        }
        builder.build().show();
    }

    //全屏切换
    private void fullScreen(){
        // Toggles on the current configuration rather than on the fullScreen flag. Portrait
        // switches to landscape and sizes the header to the screen width; landscape returns to
        // portrait with the 210dp header.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen=true;
            getHeght(1);
            Log.i("ToVmp","横屏");
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getHeght(0);
            Log.i("ToVmp","竖屏");
            fullScreen=false;
        }
    }

    /**
     * 下载课件
     */
    public void popwindomenth(){
        // Courseware dialog: a full-size popup shown at the bottom of the decor view. The
        // download, cancel and background taps all dismiss it, and the content line shows the file
        // name or a no-courseware text.
        View popview = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        final PopupWindow popWindow3= new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3 .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3 .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow3.setContentView(popview );
        popWindow3.setFocusable(true);
        popWindow3 .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TextView title=(TextView)popview.findViewById(R.id.title);
        TextView content=(TextView)popview.findViewById(R.id.content);
        Button btnxz=(Button)popview.findViewById(R.id.btnxz);
        Button btnqx=(Button)popview.findViewById(R.id.btnqx);
        RelativeLayout regz=(RelativeLayout)popview.findViewById(R.id.regz);
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载课件
                if(fileUrl!=null){
                    DownloadPdf(fileUrl  );
                }else{
                    Toast.makeText(PlayLiveActivity.this,"文件地址有误！",Toast.LENGTH_SHORT).show();
                }
                popWindow3 .dismiss();
            }
        });
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow3 .dismiss();
            }
        });
        regz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow3 .dismiss();
            }
        });

        title.setText("课件下载");
        //截取地址
        if(fileUrl!=null){
            // The file name is the part after the last slash: a URL ending in /docs/notes.pdf
            // shows notes.pdf, and a string with no slash is used whole.
            String pdfName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            content.setText(pdfName);
        }else{
            content.setText("暂无课件");
        }

    }
    /**
     *  异步下载文件
     * */
    private void DownloadPdf(final String url) {
        // Downloads into the root of external storage under the same trailing file name that
        // popwindomenth shows; an existing file with that name is reported and not overwritten.
        String dirPath = Environment.getExternalStorageDirectory() + "/";
        final String pdfName = url.substring(url.lastIndexOf("/") + 1);
        Log.e("地址",pdfName+"路径"+dirPath);
        final File dest = new File(dirPath, pdfName);
        //文件存在时
        if(dest.exists()){
            Toast.makeText(mContext,"文件已存在", Toast.LENGTH_SHORT).show();
        }else {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            final okhttp3.Call call = new OkHttpClient().newCall(request);
            // The request is queued asynchronously; a failure before any response only shows a
            // toast and creates no file.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("地址","下载失败");
                    //回调在子线程，提示需切回主线程
                    runOnUiThread(() -> Toast.makeText(mContext,"下载失败", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink sink = null;
                    try {
                        if(!response.isSuccessful()) {
                            Log.e("地址","下载失败 " + response.code());
                            runOnUiThread(() -> Toast.makeText(mContext,"下载失败", Toast.LENGTH_SHORT).show());
                            return;
                        }
                        if(!dest.exists()) {
                            dest.createNewFile();
                        }
                        // The whole response body is streamed into the file through an Okio sink;
                        // a non-success HTTP code returns before any file is created.
                        sink= Okio.buffer(Okio.sink(dest));
                        sink.writeAll(response.body().source());
                        sink.close();
                        Log.e("下载", "下载成功 ");
                        runOnUiThread(() -> Toast.makeText(PlayLiveActivity.this,"下载成功"+pdfName,Toast.LENGTH_SHORT).show());
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any error while writing deletes the partial file, so the exists check
                        // does not block a later attempt.
                        dest.delete();
                        runOnUiThread(() -> Toast.makeText(mContext,"下载失败", Toast.LENGTH_SHORT).show());
                    }finally {
                        // The response is closed in every case, and the sink is closed here as
                        // well when it was opened.
                        response.close();
                        if (sink != null) {
                            sink.close();
                        }
                    }

                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: landscape returns to portrait, portrait finishes the
        // activity, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(fullScreen){
                fullScreen();
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers this on the main thread. The integer 101 refreshes the gold balance from
     * the stored user, or starts login when none is stored; other values are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object s) {
        Log.i("EvenBus", "reEventBuss: Oo" + s);
        if(s instanceof Integer){
            int intr = (int) s;
            if(intr == 101){
                if (spin(this) != null){
                    jinbinum.setText(spin(this).getGold()+"");
                }else {
                    getLogin(this);
                }

            }
        }

    }
    //分享弹窗
    public void getSharePopwind(final Activity context) {
        // Builds the share sheet and stores the share helper in instance, which sucecess uses for
        // four of the five share replies. The listener set at the end reports the result of any
        // share that calls it back and closes the sheet.
        instance = ShareUtils.getInstance(context);
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.diag_bbs_share, null);
        mRlWxpyq = (LinearLayout) inflate.findViewById(R.id.rl_wxpyq);
        mRlWxhy = (LinearLayout) inflate.findViewById(R.id.rl_wxhy);
        mRlXlwb = (LinearLayout) inflate.findViewById(R.id.rl_xlwb);
        mRlQqpyq = (LinearLayout) inflate.findViewById(R.id.rl_qqpyq);
        mRlQq = (LinearLayout) inflate.findViewById(R.id.rl_qq);
        qx = (TextView)inflate .findViewById(R.id.qx);
        bottomSheetDialog.setContentView(inflate);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Each target sends a shareLocation code to getShare: rl_wxpyq sends 2, rl_wxhy 1, rl_qq
        // 3, rl_qqpyq 4 and rl_xlwb 5. getShare uses the same code to choose the reply class,
        // which routes the reply in sucecess.
        mRlWxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             getShare(2);
              bottomSheetDialog.dismiss();
              }
         });
        mRlWxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(1);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(3);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQqpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(4);
                bottomSheetDialog.dismiss();
            }
        });
        mRlXlwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(5);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();

        // Success and cancel show a toast; an error is only logged. All three close the sheet.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误"+uiError.errorMessage);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context,"分享已取消",Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server for a share link with type "6", couseId and the login identity. The location
     * code, 1 to 5, selects the reply bean so the answer reaches the matching share branch in
     * sucecess; any other code sends nothing. spin must return a user.
     */
    public void getShare( int location) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "create_a_share");
        map.put("uuid", spin(this).getAppLoginIdentity());
        map.put("subjectId", couseId);
        map.put("type", "6");
        map.put("shareLocation", location + "");
        if (location == 1) {
            persenterimpl.posthttp("", map, WxShareBean.class);
        } else if (location == 2) {
            persenterimpl.posthttp("", map, WxShareBean1.class);
        } else if (location == 3) {
            persenterimpl.posthttp("", map, QQShareBean.class);
        } else if (location == 4) {
            persenterimpl.posthttp("", map, QQShareBean1.class);
        } else if (location == 5) {
            persenterimpl.posthttp("", map, WbShareBean.class);
        }
    }

    /**
     * Does nothing below API 19. Otherwise it makes the status bar transparent, paints the header
     * black and sizes it: mode 0 pads the top by the status bar height and uses 210dp, and any
     * other mode drops the padding and uses the screen width read from the default display at the
     * time of the call.
     */
    public void getHeght(int isscapVall){
        ViewGroup.LayoutParams layoutParams = linerview.getLayoutParams();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int mWidth = wm.getDefaultDisplay().getWidth();
        int i1 = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();//设置状态栏透明
            Log.e("啊啊啊", "getHeght: "+isscapVall);
            //竖屏时顶部留出状态栏高度
            if (isscapVall == 0) {
                linerview.setPadding(0, i1, 0, 0);
                layoutParams.height = dpToPx(210);
            } else {
                linerview.setPadding(0, 0, 0, 0);
                layoutParams.height = mWidth;
            }
            linerview.setBackgroundColor(Color.BLACK);
                linerview.setLayoutParams(layoutParams);

            }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation; //获取屏幕方向
    }

    @Override
    public void onTICSendOfflineRecordInfo(int code, String desc) {

    }

    @Override
    public void onTICVideoDisconnect(int errcode, String errMsg) {

    }
}
