/*
 * Shows one button per string in the list. The strings set the count but are not shown. A tap on a
 * button installs an OnCallBack through setOnCallBack. close builds and shows a two-button
 * AlertDialog on the adapter's context, so that context must be able to host a dialog.
 */
package com.cyritix.netschool.view.adapter.Examination;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;

import java.util.List;

public class ExamationTextDetailAdapter extends RecyclerView.Adapter<ExamationTextDetailAdapter.ViewHodel> {
    private Context context;
    private List<String> list;

    public ExamationTextDetailAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root's layout_ attributes are not applied
        // against the RecyclerView.
        return new ViewHodel(View.inflate(context, R.layout.adapter_text_details, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // The listener is set on every bind, so a recycled holder's button always carries the
        // handler for its current position.
        hodel.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnCallBack(new OnCallBack() {
                    @Override
                    public void onclick(int index) {
                        int current = position;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shows the dialog at once; its positive and negative handlers contain no code, so either
     * button only closes it.
     */
    public void close() {
        new AlertDialog.Builder(context)
                .setTitle("您正在考试，是否推出本次考试")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    class ViewHodel extends RecyclerView.ViewHolder {

        private final Button bt;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            bt=itemView.findViewById(R.id.bt);
        }
    }
    /**
     * Holds the callback last installed through setOnCallBack; a button tap replaces it each time.
     */
    OnCallBack onCallBack;
    public interface OnCallBack{
        void onclick(int i);
    }
    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack=onCallBack;
    }
}
