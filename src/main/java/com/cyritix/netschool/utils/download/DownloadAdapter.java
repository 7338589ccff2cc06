package com.cyritix.netschool.utils.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.DonwLaodBean;
import com.cyritix.netschool.bean.NameBean;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.VIdoUtlis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class DownloadAdapter
  extends AbsRVAdapter<AbsEntity, DownloadAdapter.SimpleHolder>
{
  private static final String TAG = "DownloadAdapter";
  private Map<String, Integer> mPositions = new ConcurrentHashMap();
  Context context;
  SharedPreferences sharedPreferences= MApplication.list();
  SharedPreferences.Editor editor=sharedPreferences.edit();
  List<NameBean> list=new ArrayList<>();
  boolean boo;


  /**
   * Each entity's key is mapped to its starting position in the list.
   */
  public DownloadAdapter(Context paramContext, List<AbsEntity> paramList)
  {
    super(paramContext, paramList);
    context=paramContext;
    int i = 0;
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      AbsEntity localAbsEntity = (AbsEntity)localIterator.next();
      this.mPositions.put(getKey(localAbsEntity), Integer.valueOf(i));
      i++;
    }
  }

  /**
   * Single downloads are keyed by URL and groups by group hash; any other entity gets "", so all
   * such entities share one key.
   */
  private String getKey(AbsEntity paramAbsEntity)
  {
    if ((paramAbsEntity instanceof DownloadEntity)) {
      return ((DownloadEntity)paramAbsEntity).getUrl();
    }
    if ((paramAbsEntity instanceof DownloadGroupEntity)) {
      return ((DownloadGroupEntity)paramAbsEntity).getGroupHash();
    }
    return "";
  }

  private int getColor(int paramInt)
  {
    // Resources.getSystem only holds framework resources, so this works for android.R colors and
    // not for app colors.
    return Resources.getSystem().getColor(paramInt);
  }

  private boolean isSimpleDownload(AbsEntity paramAbsEntity)
  {
    return paramAbsEntity instanceof DownloadEntity;
  }

  /**
   * A negative progress is shown as "0" rather than formatted.
   */
  private String covertCurrentSize(long paramLong)
  {
    if (paramLong < 0L) {
      return "0";
    }
    return CommonUtil.formatFileSize(paramLong);
  }

  /**
   * New tasks are created from the URL key; stop, resume and cancel address existing tasks by id.
   * Types 1 and 7 use load, 2 a group (the entity must be a DownloadGroupEntity), 3 FTP; any other
   * type does nothing here.
   */
  private void start(AbsEntity paramAbsEntity)
  {
    int i = paramAbsEntity.getTaskType();
    if (i != 1)
    {
      if (i == 2) {
        Aria.download(getContext()).loadGroup(((DownloadGroupEntity)paramAbsEntity).getUrls()).create();
      } else if (i == 3) {
        Aria.download(getContext()).loadFtp(paramAbsEntity.getKey()).create();
      } else if (i != 4) {
        if (i == 7) {
          Aria.download(getContext()).load(paramAbsEntity.getKey()).create();
        }
      }
    }
    else {
      Aria.download(getContext()).load(paramAbsEntity.getKey()).create();
    }
  }

  private void stop(AbsEntity paramAbsEntity)
  {
    if (!AppUtil.chekEntityValid(paramAbsEntity)) {
      return;
    }
    int i = paramAbsEntity.getTaskType();
    if (i != 1)
    {
      if (i == 2) {
        Aria.download(getContext()).loadGroup(paramAbsEntity.getId()).stop();
      } else if (i == 3) {
        Aria.download(getContext()).loadFtp(paramAbsEntity.getId()).stop();
      } else if (i != 4) {
        if (i == 7) {
          Aria.download(getContext()).load(paramAbsEntity.getId()).stop();
        }
      }
    }
    else {
      Aria.download(getContext()).load(paramAbsEntity.getId()).stop();
    }
  }

  /**
   * Type 4 is handled as an FTP directory here and in cancel, but not in start or stop.
   */
  private void resume(AbsEntity paramAbsEntity)
  {
    int i = paramAbsEntity.getTaskType();
    if (i != 1)
    {
      if (i == 2) {
        Aria.download(getContext()).loadGroup(paramAbsEntity.getId()).resume(true);
      } else if (i == 3) {
        Aria.download(getContext()).loadFtp(paramAbsEntity.getId()).resume(true);
      } else if (i == 4) {
        Aria.download(getContext()).loadFtpDir(paramAbsEntity.getId()).resume(true);
      } else if (i == 7) {
        Aria.download(getContext()).load(paramAbsEntity.getId()).resume(true);
      }
    }
    else {
      Aria.download(getContext()).load(paramAbsEntity.getId()).resume(true);
    }
  }

  private void cancel(AbsEntity paramAbsEntity)
  {
    if (!AppUtil.chekEntityValid(paramAbsEntity)) {
      return;
    }
    int i = paramAbsEntity.getTaskType();
    if (i != 1)
    {
      if (i == 2) {
        Aria.download(getContext()).loadGroup(paramAbsEntity.getId()).cancel(false);
      } else if (i == 3) {
        Aria.download(getContext()).loadFtp(paramAbsEntity.getId()).cancel(false);
      } else if (i == 4) {
        Aria.download(getContext()).loadFtpDir(paramAbsEntity.getId()).cancel(false);
      } else if (i == 7) {
        Aria.download(getContext()).load(paramAbsEntity.getId()).cancel(false);
      }
    }
    else {
      Aria.download(getContext()).load(paramAbsEntity.getId()).cancel(false);
    }
  }

  private void handleProgress(SimpleHolder paramSimpleHolder, final AbsEntity paramAbsEntity)
  {
    String str1 = "";
    int j = paramAbsEntity.getState();
    int i = android.R.color.holo_green_light;


    // State 3 shows waiting, 1 complete, 0 and -1 start, 4 to 6 pause in red, and 2 continue in
    // blue. Any other state keeps green with an empty label.
    switch (j)
    {
    case 3:
      str1 = "等待中";
      break;
    // A finished download is added to the saved "listStr" list only once, matched by the id inside
    // its getStr JSON, and then leaves this adapter's rows.
    case 1:
      paramSimpleHolder.progress.setProgress(100);
      // each finished download is checked against the saved list on its own
      boo=false;
      String strs=sharedPreferences.getString("listStr",null);
      if(strs!=null){
        Gson gson=new Gson();
        list=gson.fromJson(strs, new TypeToken<List<NameBean>>() {}.getType());
        int id=gson.fromJson(paramAbsEntity.getStr(),DonwLaodBean.class).getId();
        for(int a=0;a<list.size();a++){
          int ids=gson.fromJson(list.get(a).getStr(),DonwLaodBean.class).getId();
          if(ids==id){
            boo=true;
          }
        }
        if(!boo){
          NameBean nameBean=new NameBean();
          nameBean.setStr(paramAbsEntity.getStr());
          nameBean.setFileSize(paramAbsEntity.getFileSize());
          nameBean.setNum(1);
          String fileName = isSimpleDownload(paramAbsEntity)?
                  ((DownloadEntity)paramAbsEntity).getFileName():
                  ((DownloadGroupEntity)paramAbsEntity).getAlias();
          // The saved entry records the encrypt result and whichever path exists afterwards:
          // savePath plus "1" if the rename worked, otherwise savePath. For "a.mp4" that is
          // "a.mp41" or "a.mp4".
          String savePath= Environment.getExternalStorageDirectory()+"/"+ fileName;
          Log.e("緩存路徑1",""+savePath);
          // Encryption runs on the original path, so it must come before the rename that moves the
          // file away from it.
          boolean encrypt = VIdoUtlis.encrypt(savePath);
          //加密判断是否成功
          nameBean.setIslock(encrypt);

          String newFilePath = savePath+"1";
          boolean b = VIdoUtlis.renameFile(savePath, newFilePath);
          nameBean.setIsboo(b);
          //重命名判断是否成功
          if(b){
            nameBean.setPath(savePath+"1");
            Log.e("路1",savePath+"1");
          }else{
            nameBean.setPath(savePath);
            Log.e("路2",savePath);
          }
          list.add(nameBean);
          Gson gson1=new Gson();
          String str=gson1.toJson(list);
          // commit writes synchronously, so the entry is already stored when the EventBus post
          // below goes out.
          editor.putString("listStr",str);
          editor.commit();
        }
      } else {
        // With nothing saved yet, boo is still false from above, so the entry is always added.
        if(!boo){
          NameBean nameBean=new NameBean();
          nameBean.setStr(paramAbsEntity.getStr());
          nameBean.setFileSize(paramAbsEntity.getFileSize());
          nameBean.setNum(1);
          String fileName = isSimpleDownload(paramAbsEntity)?
                  ((DownloadEntity)paramAbsEntity).getFileName():
                  ((DownloadGroupEntity)paramAbsEntity).getAlias();
          String savePath= Environment.getExternalStorageDirectory()+"/"+ fileName;
          boolean encrypt = VIdoUtlis.encrypt(savePath);
          //加密判断是否成功
          nameBean.setIslock(encrypt);

          String newFilePath = savePath+"1";
          boolean b = VIdoUtlis.renameFile(savePath, newFilePath);
          nameBean.setIsboo(b);
          //重命名判断是否成功
          if(b){
            nameBean.setPath(savePath+"1");
            Log.e("路1",savePath+"1");
          }else{
            nameBean.setPath(savePath);
            Log.e("路2",savePath);
          }

          list.add(nameBean);
          Gson gson1=new Gson();
          String str=gson1.toJson(list);
          editor.putString("listStr",str);
          editor.commit();
        }
      }
      Log.e("啊啊送","执行啊");
      EventBus.getDefault().post(3210);
      // Removing the row here does not rebuild mPositions; only updateState with state 7 does
      // that.
      mData.remove(paramAbsEntity);
      cancel(paramAbsEntity);
      str1 = "完成";
      break;
    case 0:
    case -1:
      str1 = "开始";
      break;
    case 6:
    case 5:
    case 4:
      str1 = "暂停";
      i = android.R.color.holo_red_light;
      break;
    case 2:
      str1 = "继续";
      i = android.R.color.holo_blue_light;
      break;
      default:
      i = android.R.color.holo_green_light;

    }
    j = i;
    String str2 = str1;
    int k = j;

    long l1 = paramAbsEntity.getFileSize();
    long l2 = paramAbsEntity.getCurrentProgress();

    // A zero size would divide by zero, so it shows 0%. The multiplication is done in long before
    // the cast, so 512 of 2048 bytes gives 25.
    if(l1==0){
      j=0;
    }else{
      j = (int)(l2 * 100L / l1);
    }

    paramSimpleHolder.bt.setText(str2);
    paramSimpleHolder.bt.setTextColor(getColor(k));
    paramSimpleHolder.progress.setProgress(j);
    paramSimpleHolder.bt.setOnClickListener(new BtClickListener(paramAbsEntity));
    String str4 = isSimpleDownload(paramAbsEntity) ? ((DownloadEntity)paramAbsEntity).getFileName() : ((DownloadGroupEntity)paramAbsEntity).getAlias();
    paramSimpleHolder.name.setText("文件名："+str4);

    DonwLaodBean donwLaodBean= new Gson().fromJson(paramAbsEntity.getStr(),DonwLaodBean.class);
    Log.e("DownloadAdapter", "handleProgress: "+paramAbsEntity.getStr());
    String bImgurln=donwLaodBean.getImgurl();
    // Every "%2B" is dropped from the image URL, so "a%2Bb.jpg" becomes "ab.jpg".
    String bImgurl = bImgurln.replace("%2B","");
    Log.e("DownloadAdapter", "handleProgress: 000"+bImgurl);
    GlideUtil.GldeFillet(context,paramSimpleHolder.img,bImgurl);

    paramSimpleHolder.title.setText(donwLaodBean.getTitle());
    paramSimpleHolder.speed.setText(paramAbsEntity.getConvertSpeed());
    paramSimpleHolder.fileSize.setText(covertCurrentSize(l2) + "/" + CommonUtil.formatFileSize(l1));
    paramSimpleHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        popwindomenth(v,paramAbsEntity);
        // Returning false leaves the long click unconsumed.
        return false;
      }
    });



  }

  private void handleSubChild(GroupHolder paramGroupHolder, AbsEntity paramAbsEntity)
  {
    if (paramGroupHolder.childList.getSubData().size() > 0) {
      paramGroupHolder.childList.updateChildProgress(((DownloadGroupEntity)paramAbsEntity).getSubEntities());
    } else {
      paramGroupHolder.childList.addData(((DownloadGroupEntity)paramAbsEntity).getSubEntities());
    }
  }

  private void updateSpeed(SimpleHolder paramSimpleHolder, AbsEntity paramAbsEntity)
  {
    int i = paramAbsEntity.getTaskType();

    paramSimpleHolder.speed.setText(paramAbsEntity.getConvertSpeed());
    // Types 7 and 8 take the percent straight from the entity and hide the size text instead of
    // computing it from bytes.
    if ((i != 7) && (i != 8))
    {
      long l1 = paramAbsEntity.getFileSize();
      long l2 = paramAbsEntity.getCurrentProgress();
      if (l1 == 0L) {
        i = 0;
      } else {
        i = (int)(l2 * 100L / l1);
      }
      paramSimpleHolder.fileSize.setText(covertCurrentSize(l2) + "/" + CommonUtil.formatFileSize(l1));
      paramSimpleHolder.progress.setProgress(i);
    }
    else
    {
      paramSimpleHolder.progress.setProgress(paramAbsEntity.getPercent());
      paramSimpleHolder.fileSize.setVisibility(View.GONE);
    }
  }

  public void popwindomenth(View view, AbsEntity paramAbsEntity){
    View v = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow,null);
    // The popup fills the screen and is focusable; tapping the regz background or the cancel
    // button dismisses it.
    PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setContentView(v);
    //获取焦点
    popupWindow.setFocusable(true);

    TextView pttitle=v.findViewById(R.id.title);
    TextView ptcontent=v.findViewById(R.id.content);
    popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    pttitle.setText("提示");
    ptcontent.setText("是否立即删除当前缓存任务？");
    Button btnok= v.findViewById(R.id.btnxz);
    Button btnno= v.findViewById(R.id.btnqx);
    RelativeLayout onRel=v.findViewById(R.id.regz);
    btnok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row is removed and redrawn before the task is cancelled, without updating
        // mPositions.
        mData.remove(paramAbsEntity);
        notifyDataSetChanged();
        cancel(paramAbsEntity);
        popupWindow.dismiss();
      }
    });
    btnno.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    onRel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

  }



  protected DownloadAdapter.SimpleHolder getViewHolder(View paramView, int paramInt)
  {
    // Only types 1 and 2 get a holder; type -1 returns null even though setLayoutId still supplies
    // a layout for it.
    if (paramInt == 1) {
      return new SimpleHolder(paramView);
    }
    if (paramInt == 2) {
      return new GroupHolder(paramView);
    }
    return null;
  }

  public void addDownloadEntity(DownloadEntity paramDownloadEntity)
  {
    this.mData.add(paramDownloadEntity);
    // The next index is taken from the map size, which matches the new row only while mPositions
    // and mData stay the same length.
    this.mPositions.put(paramDownloadEntity.getUrl(), Integer.valueOf(this.mPositions.size()));
  }

  protected void bindData(DownloadAdapter.SimpleHolder paramSimpleHolder, int paramInt, AbsEntity paramAbsEntity)
  {
    handleProgress(paramSimpleHolder, paramAbsEntity);
  }

  protected void bindData(DownloadAdapter.SimpleHolder paramSimpleHolder, int paramInt, AbsEntity paramAbsEntity, List<Object> paramList)
  {
    // The first payload is the entity given to notifyItemChanged by setProgress, which may be
    // newer than the bound one.
    updateSpeed(paramSimpleHolder, (AbsEntity)paramList.get(0));
  }

  public int getItemViewType(int paramInt)
  {
    AbsEntity localAbsEntity = (AbsEntity)this.mData.get(paramInt);
    if ((localAbsEntity instanceof DownloadEntity)) {
      return 1;
    }
    if ((localAbsEntity instanceof DownloadGroupEntity)) {
      return 2;
    }
    return -1;
  }

  protected int setLayoutId(int paramInt)
  {
    if (paramInt == 1) {
      return R.layout.item_simple_download;
    }
    if (paramInt == 2) {
      return R.layout.item_group_download;
    }
    return android.R.layout.simple_list_item_2;
  }

  public synchronized void setProgress(AbsEntity paramAbsEntity)
  {
    int i = indexItem(paramAbsEntity.getKey());
    // Stored positions are not rebuilt when rows are removed elsewhere, so an index may lie past
    // the end of mData; the size check keeps set from throwing.
    if ((i != -1) && (i < this.mData.size()))
    {
      this.mData.set(i, paramAbsEntity);
      // Passing the entity as payload routes the rebind to the four-argument bindData, which only
      // refreshes speed and progress.
      notifyItemChanged(i, paramAbsEntity);
    }
  }

  public synchronized void updateState(AbsEntity paramAbsEntity)
  {
    // State 7 drops the row and renumbers every key from 0, because all later positions shift down
    // by one.
    if (paramAbsEntity.getState() == 7)
    {
      this.mData.remove(paramAbsEntity);
      this.mPositions.clear();
      int i = 0;
      Iterator localIterator = this.mData.iterator();
      while (localIterator.hasNext())
      {
        AbsEntity localAbsEntity = (AbsEntity)localIterator.next();
        this.mPositions.put(getKey(localAbsEntity), Integer.valueOf(i));
        i++;
      }
      notifyDataSetChanged();
      return;
    }
    int j = indexItem(getKey(paramAbsEntity));
    if ((j != -1) && (j < this.mData.size()))
    {
      this.mData.set(j, paramAbsEntity);
      notifyItemChanged(j);
    }
  }

  /**
   * Returns -1 when the key has no stored position.
   */
  private synchronized int indexItem(String key) {
    int index = -1;
    for(String key_ver : mPositions.keySet()){
      if(key_ver.equals(key)){
        index = mPositions.get(key_ver);
      }
    }

    return index;
  }

  class GroupHolder
          extends DownloadAdapter.SimpleHolder {
    SubStateLinearLayout childList;

    GroupHolder(View view) {
      super(view);
      this.childList = view.findViewById(R.id.child_list);
    }


  }

  private class BtClickListener implements View.OnClickListener {
    private AbsEntity entity;

    BtClickListener( AbsEntity absEntity) {
      this.entity = absEntity;
    }

    public void onClick(View view) {
      // An id below 0 means no task exists yet, so it is created; otherwise the existing task is
      // resumed. State 4 stops the task, and state 1 only logs.
      switch (this.entity.getState()) {
        case -1:
        case 0:
        case 2:
        case 3:
        case 5:
        case 6:
          if (entity.getId() < 0) {
            DownloadAdapter.this.start(this.entity);
            return;
          }else{
            DownloadAdapter.this.resume(this.entity);
          }

          return;
        case 4:
          DownloadAdapter.this.stop(this.entity);
          return;
        case 1:

          Log.d("DownloadAdapter", "任务已完成");
          return;
        default:
          return;
      }
    }
  }

  class SimpleHolder
          extends AbsHolder
  {
    Button bt;
    TextView cancel;
    TextView fileSize;
    HorizontalProgressBarWithNumber progress;
    TextView speed;
    ImageView img;
    TextView title;
    TextView name;

    SimpleHolder(View paramView)
    {
      super(paramView);
      this.progress = ((HorizontalProgressBarWithNumber)paramView.findViewById(R.id.progressBar));
      this.bt = ((Button)paramView.findViewById(R.id.bt));
      this.img = ((ImageView)paramView.findViewById(R.id.img));
      this.speed = ((TextView)paramView.findViewById(R.id.speed));
      this.fileSize = ((TextView)paramView.findViewById(R.id.fileSize));
      this.cancel = ((TextView)paramView.findViewById(R.id.del));
      this.name = ((TextView)paramView.findViewById(R.id.name));
      this.title = ((TextView)paramView.findViewById(R.id.title));
    }
  }
}
