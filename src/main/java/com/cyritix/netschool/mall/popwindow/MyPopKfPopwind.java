/*
 * Popup that shows one call-center contact: a circular photo, a gender icon, a phone number and a
 * square code image, with actions to call and to open another app. init builds the view once and
 * gives btnshou a listener that does nothing. getData must be called next to fill the views and
 * install the real handlers for rephone and btnshou, each capturing the bean and context passed
 * in. Tapping the phone row posts a PhoneBean on the default EventBus for a subscriber to act on.
 * The other button copies a number to the clipboard and launches the app through ShareUtils.
 */
package com.cyritix.netschool.mall.popwindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServceBean;
import com.cyritix.netschool.utils.CommonPopView;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ShareUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyPopKfPopwind extends CommonPopView {
    private int selectedIndex;
    LinearLayout one, two, thred, llfor;
    ImageView sex;
    ImageView head;
    TextView phone;
    TextView textce;
    RelativeLayout rephone;
    ImageView ewma;
    Button btnshou;
    public ShareUtils instance;

    public MyPopKfPopwind(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The cast needs context to be an Activity; ShareUtils is fetched here so btnshou's
        // handler can later call startWx.
        instance = ShareUtils.getInstance((Activity) context);
        View view = LayoutInflater.from(context).inflate(R.layout.couse_popwindou1, null);
        sex = (ImageView) view.findViewById(R.id.sex);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        head = (ImageView) view.findViewById(R.id.head);
        phone = (TextView) view.findViewById(R.id.phone);
        rephone = (RelativeLayout) view.findViewById(R.id.rephone);
        ewma = (ImageView) view.findViewById(R.id.ewma);
        btnshou = (Button) view.findViewById(R.id.btnshou);
        // This listener does nothing; getData replaces it with the working handler.
        btnshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        close.setOnClickListener(view1 -> dismiss());
        setContentView(view);
        setTouchOutsideDismiss(true);
    }

    public void show(View parent) {
        // Anchors the popup at the left edge of the parent's window, vertically centred, with no
        // offset.
        showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }


    public void getData(ServceBean.CallCenterEntitiesBean callCenterEntitiesBeans, Context context) {
        // Appending "" turns a null photo into the text "null" instead of passing null to the
        // loader.
        GlideUtil.GlideCircle(context,head,callCenterEntitiesBeans.getPhoto()+"");
        // A null gender hides the icon; "1" picks couselx and any other value picks cousenx.
        if (callCenterEntitiesBeans.getGender()!=null) {
            if (callCenterEntitiesBeans.getGender().equals("1")) {
                sex.setImageResource(R.drawable.couselx);
            } else {
                sex.setImageResource(R.drawable.cousenx);
            }
            sex.setVisibility(View.VISIBLE);
        }else{
            sex.setVisibility(View.GONE);
        }

        this.phone.setText(callCenterEntitiesBeans.getPhone()+"");
        GlideUtil.GlideSquare(context,ewma,callCenterEntitiesBeans.getWxCode()+"");
        // The listener captures this call's bean, so each getData call replaces the number the row
        // sends.
        rephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneBean bean = new PhoneBean();
                bean.setPhone(callCenterEntitiesBeans.getPhone() + "");
                // The popup does not dial; it posts the number, and whichever subscriber receives
                // PhoneBean handles it.
                EventBus.getDefault().post(bean);
            }
        });

        btnshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the package is absent, only a toast is shown and the popup stays open.
                if (isWeixinAvilible(context)) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //前提判断是否存在
                    if (callCenterEntitiesBeans.getWxNumber() != null) {
                        // The number is copied only when it is non-null, but the app is launched
                        // and the popup closed either way.
                        clipboard.setText(callCenterEntitiesBeans.getWxNumber());

                        Toast.makeText(context, "微信号已复制~", Toast.LENGTH_SHORT).show();
                    }
                    instance.startWx(context);
                    dismiss();
                }else{
                    Toast.makeText(context, "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Scans every installed package and returns true on the first one named exactly
     * com.tencent.mm; a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
