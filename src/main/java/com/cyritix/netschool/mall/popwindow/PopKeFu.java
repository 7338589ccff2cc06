/*
 * Popup for choosing among up to four customer-service contacts and then calling or messaging the
 * chosen one. getData stores the list and shows one row per entry. Tapping a row highlights its
 * image and sets selectedIndex, which both buttons use to pick an entry from list. button5 opens a
 * ColorDialog with the phone number and, on confirm, posts a PhoneBean on the default EventBus.
 * button6 closes this popup and opens a PopWeiXin filled with the chosen entry. list is read only
 * inside click handlers, so getData has to be called before any button is tapped.
 */
package com.cyritix.netschool.mall.popwindow;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.refactor.lib.colordialog.ColorDialog;

import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServiceBean;
import com.cyritix.netschool.utils.CommonPopView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopKeFu extends CommonPopView {
    List<ServiceBean.ListBean> list;
    /**
     * Defaults to 0, so if no row has been tapped the buttons act on the first entry.
     */
    int selectedIndex;
    LinearLayout one,two,thred,llfor;
    public PopKeFu(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.popkefu, null);
        ImageView ima = (ImageView) inflate.findViewById(R.id.imageView31);
        ImageView iv_one = (ImageView) inflate.findViewById(R.id.iv_one);
        ImageView iv_two = (ImageView) inflate.findViewById(R.id.iv_two);
        ImageView iv_thred = (ImageView) inflate.findViewById(R.id.iv_thred);
        ImageView iv_for = (ImageView) inflate.findViewById(R.id.iv_for);

        one = (LinearLayout) inflate.findViewById(R.id.ll_one);
        two = (LinearLayout) inflate.findViewById(R.id.ll_two);
        thred = (LinearLayout) inflate.findViewById(R.id.ll_thred);
        llfor = (LinearLayout) inflate.findViewById(R.id.ll_for);

        Button button5 = (Button) inflate.findViewById(R.id.button5);
        Button button6 = (Button) inflate.findViewById(R.id.button6);
        button6.setOnClickListener(v -> {
            dismiss();
            // The new popup is anchored to the tapped button's window, since this one has just
            // been dismissed.
            PopWeiXin popCanShu2 = new PopWeiXin(context);
            popCanShu2.getData(context,list.get(selectedIndex));
            popCanShu2.show(v);

        });

        // Starts with the first row highlighted, to match the default selectedIndex of 0.
        iv_one.setBackgroundResource(R.drawable.yes_kefu);
        // Each row handler highlights its own image, clears the other three and sets selectedIndex
        // to that row's position, from 0 to 3.
        one.setOnClickListener(v -> {
            iv_one.setBackgroundResource(R.drawable.yes_kefu);
            iv_two.setBackgroundResource(R.drawable.no_kefu);
            iv_thred.setBackgroundResource(R.drawable.no_kefu);
            iv_for.setBackgroundResource(R.drawable.no_kefu);
            selectedIndex = 0;
        });
        two.setOnClickListener(v -> {
            iv_two.setBackgroundResource(R.drawable.yes_kefu);
            iv_one.setBackgroundResource(R.drawable.no_kefu);
            iv_thred.setBackgroundResource(R.drawable.no_kefu);
            iv_for.setBackgroundResource(R.drawable.no_kefu);
            selectedIndex = 1;
        });
        thred.setOnClickListener(v -> {
            iv_thred.setBackgroundResource(R.drawable.yes_kefu);
            iv_two.setBackgroundResource(R.drawable.no_kefu);
            iv_one.setBackgroundResource(R.drawable.no_kefu);
            iv_for.setBackgroundResource(R.drawable.no_kefu);
            selectedIndex = 2;
        });
        llfor.setOnClickListener(v -> {
            iv_for.setBackgroundResource(R.drawable.yes_kefu);
            iv_two.setBackgroundResource(R.drawable.no_kefu);
            iv_thred.setBackgroundResource(R.drawable.no_kefu);
            iv_one.setBackgroundResource(R.drawable.no_kefu);
            selectedIndex = 3;
        });

        button5.setOnClickListener(v -> {
            Log.i("0000", "desc：" + "1" + list.get(selectedIndex).getPhone());

            ColorDialog dialog = new ColorDialog(context);
            dialog.setTitle("客服电话");
            dialog.setTitleTextColor("#252528");
            // The leading spaces pad the number inside the dialog body.
            dialog.setContentText("                  "+list.get(selectedIndex).getPhone());
            dialog.setColor("#ffffff");
            dialog.setContentTextColor("#252528");
            // Only the confirm button posts the number; cancel just closes the dialog.
            dialog.setPositiveListener("确定", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                            PhoneBean bean = new PhoneBean();
                            bean.setPhone(list.get(selectedIndex).getPhone());
                            // list is read at click time, so a later getData changes which number
                            // is posted.
                            EventBus.getDefault().post(bean);
                        }
                    })
                    .setNegativeListener("取消", new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

        });
        ima.setOnClickListener(v -> dismiss());
        setContentView(inflate);
        setTouchOutsideDismiss(true);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void getData(List<ServiceBean.ListBean> listbean) {
        this.list=listbean;
        // Sizes 1 to 4 show that many rows from the top: size 3, for example, shows one, two and
        // thred and hides llfor. Any other size leaves visibility as it was.
        if (listbean.size()==1){
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            thred.setVisibility(View.GONE);
            llfor.setVisibility(View.GONE);
        }else
        if (listbean.size()==2){
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            thred.setVisibility(View.GONE);
            llfor.setVisibility(View.GONE);
        }else
        if (listbean.size()==3){
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            thred.setVisibility(View.VISIBLE);
            llfor.setVisibility(View.GONE);
        }else
        if (listbean.size()==4){
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            thred.setVisibility(View.VISIBLE);
            llfor.setVisibility(View.VISIBLE);
        }

    }
}
