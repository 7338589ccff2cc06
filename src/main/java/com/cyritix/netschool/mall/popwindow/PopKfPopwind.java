/*
 * Popup that shows a call-center contact from CouseAndShopeBean: a circular photo, a gender icon,
 * a phone number and a square code image. init inflates couse_popwindou and gives btnshou a
 * listener that does nothing. getData fills the views and installs the real handlers, each
 * capturing the bean and context passed in. The phone row posts a PhoneBean on the default
 * EventBus, and btnshou copies a number to the clipboard before launching the app through
 * ShareUtils.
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
import com.cyritix.netschool.bean.CouseAndShopeBean;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServiceBean;
import com.cyritix.netschool.utils.CommonPopView;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ShareUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopKfPopwind extends CommonPopView {
    private int selectedIndex;
    LinearLayout one, two, thred, llfor;
    ImageView sex;
    ImageView head;
    TextView phone;
    RelativeLayout rephone;
    ImageView ewma;
    Button btnshou;
    public ShareUtils instance;
    List<ServiceBean.ListBean> list;

    public PopKfPopwind(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The cast needs context to be an Activity; the ShareUtils instance is kept for btnshou's
        // startWx call.
        instance = ShareUtils.getInstance((Activity) context);
        View view = LayoutInflater.from(context).inflate(R.layout.couse_popwindou, null);
        sex = (ImageView) view.findViewById(R.id.sex);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        head = (ImageView) view.findViewById(R.id.head);
        phone = (TextView) view.findViewById(R.id.phone);
        rephone = (RelativeLayout) view.findViewById(R.id.rephone);
        ewma = (ImageView) view.findViewById(R.id.ewma);
        btnshou = (Button) view.findViewById(R.id.btnshou);
        // This listener does nothing until getData installs the working handler.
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
        // Left edge of the parent's window, vertically centred, with no offset.
        showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }


    public void getData(CouseAndShopeBean.CallCenterEntityBean callCenterEntity, Context context) {
        // Appending "" makes a null photo the text "null" rather than null.
        GlideUtil.GlideCircle(context,head,callCenterEntity.getPhoto()+"");
        // "1" gives couselx and any other value, null included, cousenx; the icon is never hidden.
        if ("1".equals(callCenterEntity.getGender())) {
            sex.setImageResource(R.drawable.couselx);
        }else{
            sex.setImageResource(R.drawable.cousenx);
        }
        // A null phone is shown as the text "null" because of the appended "".
        phone.setText(callCenterEntity.getPhone()+"");
        GlideUtil.GlideSquare(context,ewma,callCenterEntity.getWxCode()+"");
        // Captures this call's bean, so a later getData replaces the number that is posted.
        rephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneBean bean = new PhoneBean();
                bean.setPhone(callCenterEntity.getPhone() + "");
                EventBus.getDefault().post(bean);
            }
        });
        btnshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the package is missing, only a toast is shown and the popup stays open.
                if (isWeixinAvilible(context)) {

                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //前提判断是否存在
                    if (callCenterEntity.getWxNumber() != null) {
                        // Only a non-null number is copied, but the app is launched and the popup
                        // closed regardless.
                        clipboard.setText(callCenterEntity.getWxNumber());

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
     * Returns true on the first installed package named exactly com.tencent.mm; a null list or no
     * match gives false.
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
