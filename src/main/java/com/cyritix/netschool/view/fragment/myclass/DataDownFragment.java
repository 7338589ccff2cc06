/*
 * Loads the handout list for one course from the server into a list that does not scroll itself,
 * and on a tap either opens a copy already in the cache directory or downloads the file there and
 * records it in the greenDAO session. initdata reads the stored records, resolves the cache
 * directory and then calls SelectDetail, whose DownFileBean reply is handled in sucecess. sucecess
 * builds the adapter and its tap handler. The static diskCacheDir and the per-tap fields content
 * and path_url are shared between the tap handler and the download code, so diskCacheDir must be
 * set before any tap.
 */
package com.cyritix.netschool.view.fragment.myclass;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.DownFileBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.utils.CustomViewPager;
import com.cyritix.netschool.utils.DownloadUtil;
import com.cyritix.netschool.utils.FileViewerUtils;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.view.adapter.myclass.DownFileAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DataDownFragment extends BaseFragment {


    /**
     * Static, so every instance shares it; each cache path below is built as this directory plus
     * "/" plus a file name.
     */
    private static String diskCacheDir;

    public static String[][] MIME_MapTable = {
            //{后缀名，MIME类型}
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".pdf", "application/pdf"},
            {"", "*/*"}
    };
    private View view;
    private RecyclerView mRc;
    private int id;

    CustomViewPager mvp;
    private ProgressDialog pd;

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }

    /**
     * The pager gets this fragment's root view registered at position 2 in initlayout; the
     * no-argument constructor leaves mvp null and skips that.
     */
    public DataDownFragment(CustomViewPager mvp) {
        this.mvp = mvp;
    }

    public DataDownFragment() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_class_diretory_down, null, false);
        if (mvp!=null)
        mvp.setObjectForPosition(view, 2);
        return view;
    }

    @Override
    public void initview() {
        mRc = (RecyclerView) view.findViewById(R.id.rc);

        // Vertical scrolling is switched off for this list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRc.setLayoutManager(linearLayoutManager);

        // Needs arguments holding an int "id"; it is sent as courseId in SelectDetail.
        id = getArguments().getInt("id");
        mNodata = view.findViewById(R.id.nodata);
    }

    @Override
    public void initdata() {
        daoSession = MApplication.getmDaoSession();
        myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);
        // Must run before SelectDetail so the cache directory is known by the time the list can be
        // tapped.
        diskCacheDir = getDiskCacheDir(getActivity());
        SelectDetail();
    }

    private DownFileAdapter downFileAdapter;
    private List<MyDownFileBean> myDownFileBeans;

    @Override
    public void sucecess(Object data) {
        // Pairs with showProgress in SelectDetail. Only a reply with is_success "S" changes the
        // views; any other reply leaves them as they were.
        dismissProgress();
        if (data instanceof DownFileBean) {
            final DownFileBean downFileBean = (DownFileBean) data;
            if ("S".equals(downFileBean.getIs_success())) {
                if (downFileBean.getList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    mRc.setVisibility(View.VISIBLE);
                    downFileAdapter = new DownFileAdapter(getActivity(), downFileBean.getList());
                    downFileAdapter.setOnItem(new DownFileAdapter.OnItem() {

                        private int index;

                        @Override
                        public void data(int id) {
                            index = -1;
                            content = downFileBean.getList().get(id).getContent();
                            // path_url is the last "/" segment of the content URL, e.g.
                            // "a/b/notes.pdf" gives "notes.pdf". Content without "/" leaves
                            // path_url as set by an earlier tap.
                            if (content != null && content.contains("/")) {
                                String[] urlStr = content.split("/");
                                path_url = urlStr[urlStr.length - 1];
                            }


                            // Reloaded on each tap so records inserted by earlier taps are
                            // counted.
                            myDownFileBeans = daoSession.loadAll(MyDownFileBean.class);

                            // Matching is by name only, not by id or URL. The first match whose
                            // cached file exists opens it and ends the tap.
                            for (int j = 0; j < myDownFileBeans.size(); j++) {
                                if (myDownFileBeans.get(j).getName().equals(downFileBean.getList().get(id).getName())
                                        && new File(diskCacheDir + "/" + path_url).exists()) {
                                    FileViewerUtils.viewFile4_4(getActivity(), diskCacheDir + "/" + path_url);
                                    index=1;
                                    return;
                                }
                            }
                            if (index==1)
                                return;





                            // A row whose content is null does nothing when tapped.
                            if (downFileBean.getList().get(id).getContent() != null) {
                                downFileId = downFileBean.getList().get(id).getId();
                                // The download starts before the record is written, and the record
                                // is written at once, whatever the download's outcome.
                                showDownloadDialog(downFileBean.getList().get(id).getContent() + "");
                                downFileAdapter.notifyDataSetChanged();

                                MyDownFileBean dao=new MyDownFileBean();
                                // The row id goes through its string form to become the record's
                                // long key, so insertOrReplace overwrites an earlier record for
                                // the same row.
                                dao.setId(Long.parseLong(String.valueOf(downFileBean.getList().get(id).getId())));
                                dao.setName(downFileBean.getList().get(id).getName());
                                dao.setUrl(downFileBean.getList().get(id).getContent());
                                dao.setUrl(downFileBean.getList().get(id).getContent());
                                dao.setCourseId(downFileBean.getList().get(id).getCourseId());

                                // The last setUrl wins, so the stored url is the local cache path,
                                // which DownFileFragment later opens directly.
                                dao.setUrl(diskCacheDir+"/"+path_url );
                                daoSession.insertOrReplace(dao);
                                index = -1;
                            }
                        }
                    });
                    mRc.setAdapter(downFileAdapter);
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRc.setVisibility(View.GONE);
                }
            }
        }
    }


    private int downFileId;
    private String content;
    private DaoSession daoSession;
    private RelativeLayout mNodata;

    /**
     * Shows the progress indicator and posts the service name with the course id; DownFileBean is
     * passed as the reply type, and that is the type sucecess looks for.
     */
    public void SelectDetail() {
        showProgress(getActivity());
        Map<String, Object> map = MapTwoUtlis.Map();
        map.put("service", "select_course_handouts");
        map.put("courseId", id);
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, DownFileBean.class);
    }

    private String path_url;

    protected void showDownloadDialog(String url) {

        // This check only logs or shows a toast; the download below goes ahead either way, into
        // diskCacheDir.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            String sdCardPath = SDCardUtils.getSDCardPathByEnvironment();
            Log.i("版本更新", sdCardPath + "            " + SDCardUtils.getMountedSDCardPath().get(0) + "           " + sdCardPath.toString());
        } else {
            Toast.makeText(getContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
        }

        //进度条
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        // Any key event closes the dialog and is consumed, even though cancel and outside touches
        // are turned off above.
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                pd.dismiss();
                return true;
            }
        });

        pd.show();

        CacheDiskStaticUtils.getString("status");

        Log.i("下载路径", "showDownloadDialog: " + diskCacheDir);

        // The file is saved under diskCacheDir; the callbacks close the dialog on success or
        // failure, and on success the saved file is opened and the list refreshed.
        DownloadUtil.get().download(url, diskCacheDir, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.d("download5555", "onDownloadSuccess file:" + file.getPath());
                pd.dismiss();//下载完成进度条消失
                // Opens the file this download wrote, whatever later taps have set path_url to.
                FileViewerUtils.viewFile4_4(getActivity(), file.getPath());

                downFileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloading(long progress, long total) {
                Log.d("download", "progress is:" + progress + "%");
                // The dialog's default maximum is 100, so the value is shown as a share of 100
                // after the cast to int.
                pd.setProgress((int) progress);
            }

            @Override
            public void onDownloadFailed() {
                Log.e("download", "onDownloadFailed  下载失败");
                pd.dismiss();
            }
        });
    }

    /**
     * Opens the file with an ACTION_VIEW intent using a file URI and the type from getMIMEType. If
     * no app can handle it, a toast is shown instead.
     */
    private static void openFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = getMIMEType(file);
            intent.setDataAndType(Uri.fromFile(file), type);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "附件不能打开，请下载相关软件！", 500).show();
        }
    }

    /*
     * 获取文件类型
     */
    private static String getMIMEType(File f) {
        String type = "*/*";
        String fName = f.getName();
        //获取后缀名前的分隔符"."在fName中的位置
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        //获取文件的后缀名
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end == "") return type;
        //在MIME_MapTable中查找与end相匹配的后缀名，若查找到，则获取其相应的MIME类型
        for (int i = 0; i < MIME_MapTable.length; i++) {
            if (end.equals(MIME_MapTable[i][0]))
                type = MIME_MapTable[i][1];
        }
        return type;
    }

    /**
     * 获取存储文件的地址
     */
    public String getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache directory when external storage is mounted or not removable,
        // otherwise the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            //外部储存使用getExternalCacheDir
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            //内部储存使用getCacheDir
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
}
