/*
 * Shows a product detail page from three Intent extras: a serialized product bean, a JSON string
 * of specification options, and a list of banner images. initview wires the views and parses the
 * specifications through setData and jsonToMap into TestBean lists. It also starts the banner,
 * builds a two-tab pager for the web detail and the comments, and asks the server for the user's
 * favorites. Every server call goes through persenterimpl.posthttp with a map whose "service" key
 * picks the operation, and each reply arrives in sucecess, which branches on the reply bean's
 * class. The scSyncing flag lets sucecess tick the favorite checkbox without the change listener
 * posting a new collect request.
 */
package com.cyritix.netschool.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AddCardBean;
import com.cyritix.netschool.bean.BannerBean;
import com.cyritix.netschool.bean.CanShuBean;
import com.cyritix.netschool.bean.DetailJuBaoBean;
import com.cyritix.netschool.bean.DetailShareBean;
import com.cyritix.netschool.bean.QuXiaoScBean;
import com.cyritix.netschool.bean.QueryScBean;
import com.cyritix.netschool.bean.ScSuccessBean;
import com.cyritix.netschool.bean.ShangPinDetailBean;
import com.cyritix.netschool.bean.TestBean;
import com.cyritix.netschool.mall.popwindow.PopCanShu;
import com.cyritix.netschool.mall.popwindow.PopWindowBuy;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.adapter.DetailVpAdapter;
import com.cyritix.netschool.view.fragment.ItemCommentFragment;
import com.cyritix.netschool.view.fragment.WebFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPageActivity extends BaseActivity {
    private Banner banner;
    private ConstraintLayout con;
    /**
     * testBeans holds one TestBean per specification key, in the map's iteration order; testBeans2
     * is the same list reversed, and only testBeans2 is handed to the buy popup.
     */
    private ArrayList<TestBean> testBeans,testBeans2;
    private TextView context;
    private ArrayList<BannerBean.ProductListBean> bannerList;
    private String yunfei;
    private String proid;
    /**
     * Keyed by the int index given to sethash; sethash saves the whole map again on every call.
     */
    private HashMap<Object, Object> treeSet;
    private CheckBox sc;
    private String guigeid;
    private String json;
    private ShangPinDetailBean bean;
    /**
     * True only while sucecess ticks the checkbox to match the server, so the change listener can
     * skip its request.
     */
    private boolean scSyncing;
    @Override
    public int initlayout() {
        return R.layout.activity_detail_page;
    }

    @Override
    public void initview() {
        // sethash writes into this map, so it must not run before initview has created it.
        treeSet = new HashMap<>();
        TabLayout tabLayout =findViewById(R.id.tab);
        banner = findViewById(R.id.banner);
        ViewPager vp = findViewById(R.id.vp);
        Toolbar toolbar = findViewById(R.id.toolbar_detail);
        Button button = findViewById(R.id.button);
        Button button2 = findViewById(R.id.button2);
        LinearLayout ll_kefu = findViewById(R.id.ll_kefu);
        con = findViewById(R.id.con);
        context = findViewById(R.id.textView7);
        sc = findViewById(R.id.imageView10);
        ImageView imageView9 = findViewById(R.id.imageView9);
        ImageView imageView8 = findViewById(R.id.imageView8);
        ImageView imageView7 = findViewById(R.id.imageView7);
        TextView textView8 = findViewById(R.id.textView8);// ￥XXX
        TextView textView9 = findViewById(R.id.textView9);// 市场价  划横线
        TextView textView11 = findViewById(R.id.textView11);// 商品名 shangpingtitle
        ConstraintLayout con_canshu = findViewById(R.id.con_canshu);
        // OR-ing the flag keeps the paint's existing flags and only adds the line through the
        // market price.
        textView9.getPaint().setFlags(textView9.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 获取页面传递过来的数据
        Intent intent = getIntent();
        // 商品详情页面数据
        bean = (ShangPinDetailBean) intent.getSerializableExtra("xiangqing");
        // 各种规格数据
        json = intent.getStringExtra("json");
        // banner数据
        bannerList = (ArrayList<BannerBean.ProductListBean>) intent.getSerializableExtra("banner");
        // 解析规格数据
        setData();
        // 设置轮播图
        setBanner(bannerList);
        // 获取商品id
        proid = bean.getProduct().getId()+"";
        // 获取运费
        yunfei = bean.getProduct().getExpressFee()+"";
        // 获取商品规格id
        guigeid = bean.getSpecifications().get(0).getId()+"";

        // 获取商品名
        String pName = bean.getProduct().getProductName();
        // 获取商品价格
        String gPrice = "￥"+bean.getProduct().getPrice();
        // 商品市场价格
        String sePrice = "￥"+bean.getProduct().getOldPrice();
        // 商品详情页面包含的图片
        Object pictures = bean.getProduct().getPictures();
        // 商品名设置
        textView11.setText(pName);
        // 设置toolbar
        setToolbar(toolbar);
        // 收藏商品名，收藏时传递过去
        context.setText(pName);

        textView8.setText(gPrice);
        textView9.setText(sePrice);

        // 页面上方滑动界面
        ArrayList<Fragment> arrayList = new ArrayList<>();
        // 商品详情图片界面
        WebFragment childFragment1 = new WebFragment(0,null);
        // The detail tab's page address ends with proid, so proid must already be set above this
        // point.
        Bundle bundle = new Bundle();
        bundle.putString("url","https://shop.example/mobile/shop_details_content.html?id="+proid);
        childFragment1.setArguments(bundle);
        arrayList.add(childFragment1);
        // 设置评论界面，传递商品id给评论界面
        ItemCommentFragment itemCommentFragment = new ItemCommentFragment(proid);
        // The fragments go in as detail first and comments second, and the titles below are added
        // in the same order.
        arrayList.add(itemCommentFragment);
        // 设置tab上面的标签
        ArrayList<String> strings = new ArrayList<>();
        strings.add("详情");
        strings.add("评论");
        // 设置viewpager适配器，并传递数据
        vp.setAdapter(new DetailVpAdapter(getSupportFragmentManager(),arrayList,strings));
        // 将tab与viewpager联动
        tabLayout.setupWithViewPager(vp);

        //获取商品规格属性列表
        ArrayList<ShangPinDetailBean.SpecificationsBean> specifications = bean.getSpecifications();

        // 底部购买按钮监听
        button.setOnClickListener((View v)->{
            // testBeans2 was filled by setData earlier in initview. The popup takes the first
            // specification's product id and id, so the bean must hold at least one specification
            // or get(0) throws.
            PopWindowBuy buy = new PopWindowBuy(
                    this,
                    pictures,
                    pName,
                    "" + bean.getProduct().getPrice(),
                    yunfei,
                    testBeans2,
                    "" + bean.getSpecifications().get(0).getProductId(),
                    "" + bean.getSpecifications().get(0).getId(),
                    bean.getProduct().getCover()+"",
                    bean.getProduct().getCategoryParentId() ,
                    specifications);
            buy.show(con);
        });

        // Builds the same popup with the same arguments as the first button.
        button2.setOnClickListener((View v)->{
            PopWindowBuy buy = new PopWindowBuy(
                    this,
                    pictures,
                    pName,
                    "" + bean.getProduct().getPrice(),
                    yunfei,
                    testBeans2,
                    "" + bean.getSpecifications().get(0).getProductId(),
                    "" + bean.getSpecifications().get(0).getId(),
                    bean.getProduct().getCover()+"",
                    bean.getProduct().getCategoryParentId() ,
                    specifications);
            buy.show(con);
        });

        imageView8.setOnClickListener(v->finish());
        ll_kefu.setOnClickListener(v->{
        });
        sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When sucecess ticks the box to match the server, this return stops the listener
                // from posting a second collect request for an item that is already a favorite.
                if (scSyncing) return;
               // 收藏与取消收藏的时候改变按钮颜色，并向后台传递数据
                if (isChecked){
                    // The icon changes at once, before the server replies.
                    sc.setBackgroundResource(R.drawable.yes_sc);
                    showProgress(DetailPageActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","collect_function");
                    map.put("type","6");
                    map.put("isCollect","N");// 是否收藏 N-收藏 Y-取消收藏
                    map.put("uuid", spin(DetailPageActivity.this).getAppLoginIdentity());
                    map.put("subjectId",proid);
                    map.put("subjectCover",""+bean.getProduct().getCover());
                    // subjectTitle is read back from the text view that initview filled with the
                    // product name.
                    map.put("subjectTitle",context.getText().toString());
                    // The reply class ScSuccessBean routes the answer to the branch in sucecess
                    // that hides the progress and toasts the server message.
                    persenterimpl.posthttp("",map,ScSuccessBean.class);
                }else {
                    // Unfavoriting sends the same fields as favoriting, but the reply is parsed as
                    // QuXiaoScBean, whose branch toasts only on one exact message.
                    showProgress(DetailPageActivity.this);
                    sc.setBackgroundResource(R.drawable.no_sc);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","collect_function");
                    map.put("type","6");
                    map.put("isCollect","Y");// 是否收藏 N-收藏 Y-取消收藏
                    map.put("uuid", spin(DetailPageActivity.this).getAppLoginIdentity());
                    map.put("subjectId",proid);
                    map.put("subjectCover",""+bean.getProduct().getCover());
                    map.put("subjectTitle",context.getText().toString());
                    persenterimpl.posthttp("",map,QuXiaoScBean.class);
                }
            }
        });

        // The flags give a centred list with a cancel button, no icons, no dragging and no
        // right-hand check mark.
        imageView9.setOnClickListener(v->{
            // 点击事件，弹窗举报，简单实现
            showSimpleBottomSheetList(
                    true,
                    true,
                    false,
                    "举报",
                    false,
                    false);
        });
        // The third argument of each addItem becomes the item's tag, which onClick reads back to
        // pick the share location.
        imageView7.setOnClickListener(v->{
            // 点击事件，弹窗分享
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.drawable.wximg, "分享到微信", 0, 0)
                    .addItem(R.drawable.sharepyq, "分享到朋友圈", 1, 0)
                    .addItem(R.drawable.weibo, "分享到微博", 2, 0)
                    .addItem(R.drawable.qqhy, "分享到QQ", 3, 0)
                    .addItem(R.drawable.qqkj, "分享到QQ空间", 4, 1)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is 0 to 4, as set in addItem; the switch turns it into the
                            // shareLocation string sent by share.
                            int tag = (int) itemView.getTag();
                            switch (tag){
                                // Only this case sends location "1", and sucecess opens the WeChat
                                // share only for replies whose location is "1". For the other
                                // locations sucecess only hides the progress.
                                case 0:
                                    share("1");
                                    break;
                                case 1:
                                    Toast.makeText(DetailPageActivity.this, "分享到朋友圈", Toast.LENGTH_SHORT).show();
                                    share("2");
                                    break;
                                case 2:
                                    Toast.makeText(DetailPageActivity.this, "分享到微博", Toast.LENGTH_SHORT).show();
                                    share("5");
                                    break;
                                case 3:
                                    Toast.makeText(DetailPageActivity.this, "分享到QQ", Toast.LENGTH_SHORT).show();
                                    ShareUtils.getInstance(DetailPageActivity.this);
                                    break;
                                case 4:
                                    Toast.makeText(DetailPageActivity.this, "分享到QQ空间", Toast.LENGTH_SHORT).show();
                                    share("4");
                                    break;
                            }
                        }
                    })
                    .build().show();
        });
        // Fetches the parameter list for proid; sucecess shows it in PopCanShu anchored on con.
        con_canshu.setOnClickListener(v->{
            // 商品规格点击事件
            showProgress(DetailPageActivity.this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service","query_product_paramter");
            map.put("product_id",proid);
            persenterimpl.posthttp("",map,CanShuBean.class);
        });
        // 界面加载完成之前，先获取当前商品是否已经收藏
        HashMap<String, Object> map = MapUtlis.Map();
        // Asks for page 1 with a limit of 10 type-6 favorites, so the checkbox is ticked only if
        // this product is among the items returned. No progress is shown for this call, which is
        // why its reply branch never dismisses one.
        map.put("service","my_collect_list");
        map.put("page","1");
        map.put("limit","10");
        map.put("uuid",spin(DetailPageActivity.this).getAppLoginIdentity());
        map.put("type","6");
        persenterimpl.posthttp("",map, QueryScBean.class);
    }
    /**
     * description: 规格解析
     */
    public void setData(){
        // json must be a JSON object or array. jsonToMap returns null when parsing fails, and
        // forEach would then throw.
        Map<String, Object> map = jsonToMap(json);
        testBeans = new ArrayList<>();
        testBeans2 = new ArrayList<>();
        // Each value's text is split on commas into option strings. For example,
        // {"color":"red,blue"} gives a TestBean named color with the list [red, blue]. A nested
        // object arrives as a Map, whose toString form is split the same way.
        map.forEach((name,value)->{
            TestBean testBean = new TestBean();
            testBean.setName(name);
            String s = value.toString();
            // String.split drops trailing empty pieces, so "a,b," gives two options, while "a,,b"
            // keeps an empty middle one.
            String[] split = s.split(",");
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                strings.add(""+split[i]);
            }
            testBean.setList(strings);
            testBeans.add(testBean);
        });
        // Reverses the order: with three beans, i = 0 takes index 2, i = 1 takes index 1 and i = 2
        // takes index 0.
        for (int i = 0; i < testBeans.size(); i++) {
            testBeans2.add(testBeans.get(testBeans.size()-(i+1)));
        }
    }
    /**
     * description: 商品详情页面轮播图 大图
     */
    public void setBanner(ArrayList<BannerBean.ProductListBean> list){
        // A null list leaves the banner with no images. A null cover becomes the text "null"
        // through the concatenation, so Glide falls back to the error image.
        ArrayList<String> urls = new ArrayList<>();
        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                urls.add(""+list.get(i).getCover());
            }
        }
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each slide is cut to corners of radius 30 with no margin; a failed load shows
                // the launcher icon instead.
                Glide.with(context).asBitmap()
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0)))
                        .load(path)
                        .error(R.mipmap.ic_launcher).into(imageView);//Glide加载图片
            }
        });
        // The outline is a rounded rect of radius 10 over the view's current size, and it only
        // clips the banner because setClipToOutline is enabled below.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);//这里设置的是距离图片边缘的距离，和圆角的弧度
            }
        });//圆角弧度
        // Waits 2000 ms between slides while autoplay is on.
        banner.setDelayTime(2000);
        banner.setClipToOutline(true);
        banner.isAutoPlay(true);
        // The image list must be set before start, which builds the slides from it.
        banner.setImages(urls);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }
    /**
     * description: 商品详情页面举报
     */
    public void jubaoMethod(){
        // Posts a report with the user id, the device id and proid, but with no reportContent; the
        // reply gets the same toast as the sheet-based report.
        showProgress(DetailPageActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","create_report");
        map.put("subjectType","3");// 举报的主题类型 3-商品
        map.put("subjectId",proid);
        map.put("reportUserId",spin(DetailPageActivity.this).getId());// 举报用户id
        map.put("mobileDeviceNumber",DeviceUtils.getUniqueId(DetailPageActivity.this));
        persenterimpl.posthttp("",map,DetailJuBaoBean.class);
    }
    /**
     * description: 商品详情页面分享
     */
    public void share(String type){
        // type stays "4" for every call, and only shareLocation changes with the chosen target.
        showProgress(DetailPageActivity.this);
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","create_a_share");
        map.put("uuid",spin(DetailPageActivity.this).getAppLoginIdentity());
        map.put("type","4");
        map.put("subjectId",proid);

        map.put("shareLocation",type);
        persenterimpl.posthttp("",map,DetailShareBean.class);
    }
    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // The branches are separate ifs that each test the reply's class; the parameter popup is
        // shown before the progress is hidden.
        if (o instanceof CanShuBean){
            ArrayList<CanShuBean.ParamtersBean> list = ((CanShuBean) o).getParamters();
            PopCanShu popCanShu = new PopCanShu(this,list);
            popCanShu.show(con);
            dismissProgress();
        }
        if (o instanceof AddCardBean){
            dismissProgress();
            Toast.makeText(this, ((AddCardBean) o).getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (o instanceof QueryScBean){
            List<QueryScBean.ListBean> products = ((QueryScBean) o).getList();
            for (int i = 0; i < products.size(); i++) {
                // proid must be a numeric string, because Integer.valueOf throws
                // NumberFormatException on anything else.
                if (products.get(i).getSubjectId() == Integer.valueOf(proid)){
                    // Setting the flag around setChecked makes the listener return early. That is
                    // why the icon is set by hand on the next line.
                    scSyncing = true;
                    sc.setChecked(true);
                    scSyncing = false;
                    sc.setBackgroundResource(R.drawable.yes_sc);
                }
            }
        }
        if (o instanceof ScSuccessBean){
            dismissProgress();
            Toast.makeText(this, ((ScSuccessBean) o).getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (o instanceof QuXiaoScBean){
            dismissProgress();
            String message = ((QuXiaoScBean) o).getMessage();
            // The cancel toast appears only when the server message equals that exact text; any
            // other message shows nothing.
            if ("取消收藏".equals(message)){
                Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof DetailShareBean){
            dismissProgress();
            DetailShareBean detailShareBean = (DetailShareBean) o;
            // Only location "1" leads anywhere: the reply's longUrl is appended to the gateway
            // prefix, and the page is shared to WeChat with the product name and cover.
            if ("1".equals(detailShareBean.getShareLocation())){
                String longUrl = detailShareBean.getLongUrl();
                String wetbUrl = "https://shop.example/base/gateway/"+longUrl;
                ShareUtils.getInstance(DetailPageActivity.this).shareUrlToWx
                        (
                                wetbUrl,
                                bean.getProduct().getProductName(),
                                null,
                                bean.getProduct().getCover()+"",
                                0,
                                null
                        );
            }
        }
        if (o instanceof DetailJuBaoBean){
            dismissProgress();
            Toast.makeText(this, "举报成功，请耐心等待审核结果", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only hides the progress. An icon or checkbox change made before the request stays as it is.
     */
    @Override
    public void error(String error) {
        dismissProgress();
    }

    /**
     * description: 添加到购物车
     */
   public void addGwc(String num,String guigecontent){
        // spec_id is always guigeid, the first specification's id taken in initview, while
        // spec_value carries the caller's text and number the quantity. The AddCardBean reply is
        // toasted.
        showProgress(DetailPageActivity.this);
       HashMap<String, Object> map = MapUtlis.Map();
       map.put("service","save_shopping_cart");
       map.put("user_id",spin(DetailPageActivity.this).getId());
       map.put("product_id",proid);
       map.put("spec_id",guigeid);
       map.put("number",num);
       map.put("spec_value",guigecontent);
       persenterimpl.posthttp("",map,AddCardBean.class);
    }
    /**
     * description: 规格解析
     */
    Map<String, Object> jsonToMap(String jsonStr) {
        // An empty string after trimming makes charAt(0) throw inside the try, so the result is
        // null. A null argument throws here, before the try.
        jsonStr = jsonStr.trim();
        Map<String, Object> resMap = new HashMap<>();
        try {
            //判断是否是json数组还是字典 看首字符是什么
            if (jsonStr.charAt(0) == '[') {//首字符 [ 判断是json数组
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = jsonArray.get(i);
                    //筛选json数组中是否还作在数组或字典
                    if (item instanceof JSONArray || item instanceof JSONObject) {
                        // Nested arrays and objects recurse on their JSON text, so the result is a
                        // tree of maps.
                        resMap.put(i + "", jsonToMap(item.toString().trim()));
                    } else {
                        resMap.put(i + "", jsonArray.getString(i));//真正存储数据的位置
                    }
                }
            } else if (jsonStr.charAt(0) == '{') {//首字符 { 判断是json字典
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        resMap.put(key, jsonToMap(value.toString().trim()));
                    } else {
                        // Scalars are stored as trimmed strings; a JSON null becomes the text
                        // "null".
                        resMap.put(key, value.toString().trim());//真正存储数据的位置
                    }
                }
            } else {
                // Any other first character only logs, and the empty map is returned.
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (Exception e) {
            Log.e("异常", "json2Map: ",e);
            // Any parse error turns the whole result into null, not a partial map.
            resMap = null;
        }
        return resMap;
    }

    public void sethash(String s, int i) {
        // Reusing an index overwrites its earlier text. The full map is then handed to SpUtils
        // under the key "aaa".
        treeSet.put(i, s);
        SpUtils.setMap("aaa", treeSet);
    }

    // 简单举报
    private void showSimpleBottomSheetList(
            boolean gravityCenter,
            boolean addCancelBtn,
            final boolean hasIcon,
            CharSequence title,
            boolean allowDrag,
            boolean needRightMark) {
        // The order of this list fixes each item's position, and the click handler uses that
        // position to pick reportContent.
        final ArrayList<String> items = new ArrayList<>();
        items.add("淫秽色情");
        items.add("虚假信息");
        items.add("血腥暴力");
        items.add("令人反感");
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(title)
                .setAddCancelBtn(addCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(needRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                        // position indexes items, because the items were added to the sheet in the
                        // same order in the loop below.
                        showProgress(DetailPageActivity.this);
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service","create_report");
                        map.put("subjectType","3");// 举报的主题类型 3-商品
                        map.put("subjectId",proid);
                        map.put("reportUserId",spin(DetailPageActivity.this).getId());// 举报用户id
                        map.put("reportContent",items.get(position)+"");
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(DetailPageActivity.this));
                        persenterimpl.posthttp("",map,DetailJuBaoBean.class);
                        // The sheet is dismissed right after the request is posted; the result
                        // toast comes later from sucecess.
                        dialog.dismiss();
                    }
                });
        if (needRightMark) {
            builder.setCheckedIndex(40);
        }
        for (int i = 0; i < items.size(); i++) {
            // The only caller passes hasIcon as false, so its sheet shows text-only rows.
            if (hasIcon) {
                builder.addItem(ContextCompat.getDrawable(this, R.mipmap.ic_launcher), ""+ items.get(i));
            } else {
                builder.addItem(""+ items.get(i));
            }
        }
        builder.build().show();
    }
}
