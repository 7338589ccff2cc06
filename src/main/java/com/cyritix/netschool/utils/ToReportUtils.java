package com.cyritix.netschool.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyritix.netschool.R;
import com.cyritix.netschool.view.adapter.bbs.ToProtAdapter;

import java.util.List;

/**
 * The report sheet: the reasons the caller gives, one to pick, and a button that hands the picked
 * index to the caller's onItem and closes the sheet.
 */
public class ToReportUtils {
    private static ToReportUtils instance;

    /**
     * The row picked in the open sheet; -1 while nothing is picked.
     */
    private int mposition = -1;

    public static ToReportUtils getInstance() {
        if (instance == null) {
            instance = new ToReportUtils();
        }
        return instance;
    }

    /**
     * Shows the reasons in a bottom sheet. Tapping a row highlights it; confirming with a row picked
     * calls onItem.getdata(index into reasons), confirming with none asks for one.
     */
    public void toReport(final Context context, List<String> reasons, final onItem onItem) {
        final BottomSheetDialog jbDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.diag_bbs_toreport, null);
        RecyclerView rc = view.findViewById(R.id.rc);
        Button bt = view.findViewById(R.id.bt);
        rc.setLayoutManager(new LinearLayoutManager(context));
        final ToProtAdapter toProtAdapter = new ToProtAdapter(reasons, context);
        mposition = -1;
        toProtAdapter.setOnItem(new ToProtAdapter.OnItem() {
            @Override
            public void data(int position) {
                mposition = position;
                toProtAdapter.setColor(position);
            }
        });
        rc.setAdapter(toProtAdapter);
        jbDialog.setContentView(view);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mposition == -1) {
                    Toast.makeText(context, "请选择举报原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                int picked = mposition;
                jbDialog.dismiss();
                onItem.getdata(picked);
            }
        });
        jbDialog.show();
    }

    public interface onItem {
        void getdata(int position);
    }
}
