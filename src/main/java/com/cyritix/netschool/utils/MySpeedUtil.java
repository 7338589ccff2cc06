/*
 * Shows a bottom sheet of playback-speed radio buttons and reports the checked button's id to one
 * static listener. The dialog and listener are static: each speedDialog call replaces jbDialog, so
 * dismis() closes only the most recently shown sheet.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyritix.netschool.R;

public class MySpeedUtil {
    static BottomSheetDialog jbDialog;
    /**
     * One listener for the whole app; each set replaces the previous one.
     */
    static OnSpeedCheckedChangedListener mOnSpeedCheckedChangedListener;
public static void speedDialog(Context context){
    jbDialog = new BottomSheetDialog(context);
    View root = View.inflate(context, R.layout.dialog_speed, null);
    RadioGroup rgSpeed = (RadioGroup) root.findViewById(R.id.myalivc_rg_speed);
    Button btn=(Button) root.findViewById(R.id.bt);
    jbDialog.setContentView(root);
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            jbDialog.dismiss();
        }
    });
    rgSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // With no listener set, checking an option neither reports it nor closes the sheet;
            // only the button closes it then.
            if (mOnSpeedCheckedChangedListener != null){
                // 回调切换了哪个选项
                if (group == rgSpeed){
                    // Passes the checked RadioButton's view id; no speed value is worked out here.
                    mOnSpeedCheckedChangedListener.onSpeedChanged(group,checkedId);
                    jbDialog.dismiss();
                }
            }
        }
    });
    jbDialog.show();
}
    /**
     * 自定义的接口监听
     */
    public  interface OnSpeedCheckedChangedListener{
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public static void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener mOnSpeedCheckedChangedListener) {
        MySpeedUtil.mOnSpeedCheckedChangedListener = mOnSpeedCheckedChangedListener;
    }
    /**
     * Null-checked because it may be called before any sheet has been shown.
     */
    public static void dismis(){
        if(jbDialog!=null){
            jbDialog.dismiss();
        }
    }
}
