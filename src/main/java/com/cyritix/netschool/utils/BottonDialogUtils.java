/*
 * Shows bottom-sheet dialogs where the user picks one report reason, exam time or type, or several
 * chapters, and reports the choice through an Onitem callback. Each method inflates a layout and
 * attaches an adapter. The adapter's row taps store the chosen index in a static field, and a
 * confirm button reads that field, passes the item's text and id to data2, and dismisses.
 * setOnitem stores the callback in one static field just before show, so every dialog's events
 * reach the most recently registered callback. On dismiss each dialog resets its own index to -1.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.MyChapertBean;
import com.cyritix.netschool.bean.SetTypeBean;
import com.cyritix.netschool.bean.TickBean;
import com.cyritix.netschool.bean.TimeBean;
import com.cyritix.netschool.view.adapter.bbs.StudayAdapter;
import com.cyritix.netschool.view.adapter.bbs.StudayAdapter1;
import com.cyritix.netschool.view.adapter.bbs.ToProtAdapter1;
import com.cyritix.netschool.view.adapter.bbs.ToProtAdapter2;

import java.util.ArrayList;
import java.util.List;

public class BottonDialogUtils {
    /**
     * Selected row in toReport; -1 means nothing chosen and is restored whenever that dialog is
     * dismissed.
     */
    static int mposition=-1;
    /**
     * Selected row in toReportTime; it can be preset from the id argument before the user taps
     * anything.
     */
    static int mposition1=-1;
    /**
     * Selected row in BottonSelectType, reset to -1 on dismiss.
     */
    static int mposition2=-1;
    /**
     * In BottonSelectType1 this only shows that a row was tapped or preselected; the result is
     * built from each item's isBoo flag, not from this index.
     */
    static int mposition3=-1;
    /**
     * Callback shared by all four dialogs and replaced by setOnitem on every opening, so it always
     * belongs to the latest dialog.
     */
    static  Onitem onitem1;

    public static void toReport(final ArrayList<TickBean.ListBean> list0, Activity activity,Onitem onitem){
        BottomSheetDialog jbDialog=new BottomSheetDialog(activity);
        View  view= View.inflate(activity, R.layout.diag_bbs_toreport, null);
        RecyclerView rc=view.findViewById(R.id.rc);
        Button bt=view.findViewById(R.id.bt);
        rc.setLayoutManager(new LinearLayoutManager(activity));
        final ToProtAdapter1 toProtAdapter1=new ToProtAdapter1(list0,activity);
        toProtAdapter1.setOnItem(new ToProtAdapter1.OnItem() {
            @Override
            public void data(int position) {
                // The index is stored before data1 runs, so the callback can rely on the confirm
                // guard now passing.
                mposition=position;
                onitem1.data1();
                toProtAdapter1.setColor(position);
            }
        });
        rc.setAdapter(toProtAdapter1);
        jbDialog.setContentView(view);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks confirming before any row is tapped; the dialog stays open after the
                // toast.
                if (mposition==-1){
                    Toast.makeText(activity,"请选择内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                onitem1.data2(list0.get(mposition).getContent(),list0.get(mposition).getId());
                jbDialog.dismiss();
            }
        });
        // Registered before show so that taps in this dialog reach this caller's callback.
        setOnitem(onitem);
        jbDialog.show();
        jbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without this reset, the next toReport dialog would start with the old row
                // already accepted by the confirm guard.
                mposition=-1;

            }
        });

    }
    public static void toReportTime(final ArrayList<TimeBean.ListBean> list, int id,Activity activity,Onitem onitem){
        BottomSheetDialog jbDialog=new BottomSheetDialog(activity);
        View  view= View.inflate(activity, R.layout.diag_bbs_toreport, null);
        RecyclerView rc=view.findViewById(R.id.rc);
        Button bt=view.findViewById(R.id.bt);
        rc.setLayoutManager(new LinearLayoutManager(activity));
        final ToProtAdapter2 toProtAdapter2=new ToProtAdapter2(list,id,activity);
        // Preselects the row whose id matches the current one; if several rows match, the last
        // wins, and if none match the index stays at -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId()==id){
                toProtAdapter2.setColor(i);
                mposition1=i;
            }
        }
        toProtAdapter2.setOnItem(new ToProtAdapter2.OnItem() {
            @Override
            public void data(int position) {
                mposition1=position;
                onitem1.data1();
                toProtAdapter2.setColor(position);
            }
        });
        rc.setAdapter(toProtAdapter2);
        jbDialog.setContentView(view);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mposition1==-1){
                    Toast.makeText(activity,"请选择时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The exam time value is turned into a String by concatenating it with an empty
                // string, because data2 takes text.
                onitem1.data2(list.get(mposition1).getExamTimeValue()+"",list.get(mposition1).getId());
                jbDialog.dismiss();
            }
        });
        setOnitem(onitem);
        jbDialog.show();
        jbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mposition1=-1;
            }
        });

    }
    public static void BottonSelectType(final List<SetTypeBean.ListBean> list, int type, Activity activity,Onitem onitem){
        final BottomSheetDialog jbDialog=new BottomSheetDialog(activity);
        View  view= View.inflate(activity, R.layout.dialog_select_sheet, null);
        RecyclerView rc=view.findViewById(R.id.recycel);
        TextView queding=view.findViewById(R.id.queding);
        TextView canclen=view.findViewById(R.id.canclen);
        rc.setLayoutManager(new LinearLayoutManager(activity));
        // Unlike toReportTime, no row is preselected here even though a type is passed to the
        // adapter.
        final StudayAdapter studayAdapter=new StudayAdapter(list,type,activity);
        studayAdapter.setOnItem(new StudayAdapter.OnItem() {
            @Override
            public void data(int position) {
                mposition2=position;
                onitem1.data1();
                studayAdapter.setColor(position);
            }
        });
        rc.setAdapter(studayAdapter);
        jbDialog.setContentView(view);
        canclen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, and the dismiss listener then clears mposition2.
                jbDialog.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mposition2==-1){
                    Toast.makeText(activity,"请选择类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                onitem1.data2(list.get(mposition2).getName()+"",list.get(mposition2).getId());
                jbDialog.dismiss();
            }
        });
        setOnitem(onitem);
        jbDialog.show();
        jbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mposition2=-1;
            }
        });
    }
    /**
     * Multi-select chapter dialog. id is either "-1" for no preselection or comma-separated
     * numeric chapter ids, because each part goes through Integer.parseInt.
     */
    public static void BottonSelectType1(final List<MyChapertBean.ListBean> list, String id, Activity activity,Onitem onitem){
        // A one-element array lets the anonymous listeners change the flag. true means confirm
        // succeeded or a preselection existed, which keeps data1 from being called on dismiss.
        final boolean[] boo = {false};
        BottomSheetDialog jbDialog=new BottomSheetDialog(activity);
        View  view= View.inflate(activity, R.layout.dialog_select_sheet, null);
        TextView title=view.findViewById(R.id.title);
        RecyclerView rc=view.findViewById(R.id.recycel);
        TextView queding=view.findViewById(R.id.queding);
        TextView canclen=view.findViewById(R.id.canclen);
        title.setText("请选择章节");
        rc.setLayoutManager(new LinearLayoutManager(activity));
        // For example, "3,7" splits into ["3","7"], and rows with id 3 or 7 are flagged and
        // colored below.
        final String[] s = id.split(",");

        final StudayAdapter1 studayAdapter=new StudayAdapter1(list,id,activity);
        if (!id.equals("-1")){
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < s.length; j++) {
                    if (list.get(i).getId()==Integer.parseInt(s[j])){
                        // The flag is written into the caller's list items, so it is still set
                        // after the dialog closes and shows on the next opening.
                        list.get(i).setBoo(true);
                        studayAdapter.setColor(i,list.get(i).isBoo());
                        Log.e("結果", "BottonSelectType1: "+id );
                    }
                }
            }
            // Setting the index to 0 lets the confirm guard pass without a tap, since the
            // preselected flags already hold a choice.
            mposition3=0;
            boo[0] =true;
        }
        studayAdapter.setOnItem(new StudayAdapter1.OnItem() {
            @Override
            public void data(int position) {
                mposition3=position;
                // Tapping toggles the row, so tapping it a second time removes it from the
                // selection.
                list.get(position).setBoo(!list.get(position).isBoo());
                studayAdapter.setColor(position,list.get(position).isBoo());
            }
        });
        rc.setAdapter(studayAdapter);
        jbDialog.setContentView(view);
        canclen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jbDialog.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mposition3==-1){
                    Toast.makeText(activity,"请选择章节",Toast.LENGTH_SHORT).show();
                    return;
                }
                String  id="";
                // Joins every flagged id followed by a comma. For example, flags on ids 3 and 7
                // give "3,7,".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isBoo()){
                        id+=list.get(i).getId()+",";
                    }
                }
                Log.e("问题", "onClick: "+id );
                // The guard above only shows that something was tapped; if every flag was toggled
                // back off, nothing is sent.
                if (id==null||id.equals("")){
                    Toast.makeText(activity,"请选择章节",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the trailing comma, so "3,7," becomes "3,7". Here the int id is always 0
                // because the ids travel in the string.
                onitem1.data2(id.substring(0,id.length()-1),0);
                boo[0] =true;
                jbDialog.dismiss();
            }
        });
        setOnitem(onitem);
        jbDialog.show();
        jbDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mposition3=-1;
                // data1 runs only when the dialog closes without a confirmed result and without a
                // preselection, for example through cancel.
                if (!boo[0]){
                    onitem1.data1();
                }
            }
        });
    }
    public static void setOnitem(Onitem onitem1){
        BottonDialogUtils.onitem1=onitem1;
    }
    /**
     * data1 fires on each row tap in the three single-choice dialogs and on an unconfirmed dismiss
     * in BottonSelectType1. data2 carries the chosen label or id list and an id.
     */
    public interface Onitem{
         void data1();
         void   data2(String name,int id);
    }
}
