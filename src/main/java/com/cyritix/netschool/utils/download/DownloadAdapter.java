/*
 * Backs a RecyclerView list of Aria download tasks: single downloads bind as type 1 rows and group
 * downloads as type 2 rows, each row showing a state button, percent, sizes, speed, and a picture
 * and title read from the JSON in the entity's extra string. mPositions maps each task key (URL or
 * group hash) to its row index, so setProgress and updateState can find a row. Progress payloads
 * take the light updateSpeed path, while full binds go through handleProgress. When a bound task
 * is complete, a NameBean is saved to the "listStr" preference, the file is passed to VIdoUtlis,
 * and the row and task are removed. The row button starts, resumes or stops the task, and a long
 * press offers deletion.
 */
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
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.wrapper.ITaskWrapper;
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
  /**
   * Row index by task key; rebuilt from scratch by removeRow and read only through indexItem.
   */
  private Map<String, Integer> mPositions = new ConcurrentHashMap();
  Context context;
  /**
   * One preferences object and one editor serve every completion record; the editor is committed
   * after each append.
   */
  SharedPreferences sharedPreferences= MApplication.list();
  SharedPreferences.Editor editor=sharedPreferences.edit();
  /**
   * Holds the saved list last parsed from "listStr", or is empty at construction; a completion
   * with no saved list appends to whatever it holds.
   */
  List<NameBean> list=new ArrayList<>();
  /**
   * Set per completed task: true when the task's id is already in the saved list.
   */
  boolean boo;


  /**
   * Numbers the initial rows in list order, so data [A, B] maps A's key to 0 and B's key to 1.
   */
  public DownloadAdapter(Context context, List<AbsEntity> data)
  {
    super(context, data);
    this.context=context;
    int i = 0;
    Iterator<AbsEntity> iterator = data.iterator();
    while (iterator.hasNext())
    {
      AbsEntity entity = iterator.next();
      this.mPositions.put(getKey(entity), i);
      i++;
    }
  }

  /**
   * Single downloads are keyed by URL and groups by group hash; any other entity gets an empty
   * key.
   */
  private String getKey(AbsEntity entity)
  {
    if ((entity instanceof DownloadEntity)) {
      return ((DownloadEntity)entity).getUrl();
    }
    if ((entity instanceof DownloadGroupEntity)) {
      return ((DownloadGroupEntity)entity).getGroupHash();
    }
    return "";
  }

  /**
   * Resolves through the system resources, so only framework ids such as
   * android.R.color.holo_red_light work here.
   */
  private int getColor(int colorId)
  {
    return Resources.getSystem().getColor(colorId);
  }

  private boolean isSimpleDownload(AbsEntity entity)
  {
    return entity instanceof DownloadEntity;
  }

  /**
   * A negative byte count is shown as "0" instead of being formatted.
   */
  private String covertCurrentSize(long size)
  {
    if (size < 0L) {
      return "0";
    }
    return CommonUtil.formatFileSize(size);
  }

  /**
   * New tasks are created from the URL key; stop, resume and cancel address existing tasks by id.
   * HTTP and M3U8 VOD use load, a group HTTP task loadGroup (the entity must be a
   * DownloadGroupEntity), FTP loadFtp; any other type does nothing here.
   */
  private void start(AbsEntity entity)
  {
    int taskType = entity.getTaskType();
    if (taskType != ITaskWrapper.D_HTTP)
    {
      if (taskType == ITaskWrapper.DG_HTTP) {
        Aria.download(getContext()).loadGroup(((DownloadGroupEntity)entity).getUrls()).create();
      } else if (taskType == ITaskWrapper.D_FTP) {
        Aria.download(getContext()).loadFtp(entity.getKey()).create();
      } else if (taskType != ITaskWrapper.D_FTP_DIR) {
        if (taskType == ITaskWrapper.M3U8_VOD) {
          Aria.download(getContext()).load(entity.getKey()).create();
        }
      }
    }
    else {
      Aria.download(getContext()).load(entity.getKey()).create();
    }
  }

  /**
   * Invalid entities are ignored; an FTP directory or any other unhandled type does nothing.
   */
  private void stop(AbsEntity entity)
  {
    if (!AppUtil.chekEntityValid(entity)) {
      return;
    }
    int taskType = entity.getTaskType();
    if (taskType != ITaskWrapper.D_HTTP)
    {
      if (taskType == ITaskWrapper.DG_HTTP) {
        Aria.download(getContext()).loadGroup(entity.getId()).stop();
      } else if (taskType == ITaskWrapper.D_FTP) {
        Aria.download(getContext()).loadFtp(entity.getId()).stop();
      } else if (taskType != ITaskWrapper.D_FTP_DIR) {
        if (taskType == ITaskWrapper.M3U8_VOD) {
          Aria.download(getContext()).load(entity.getId()).stop();
        }
      }
    }
    else {
      Aria.download(getContext()).load(entity.getId()).stop();
    }
  }

  /**
   * An FTP directory is handled here and in cancel, but not in start or stop.
   */
  private void resume(AbsEntity entity)
  {
    int taskType = entity.getTaskType();
    if (taskType != ITaskWrapper.D_HTTP)
    {
      if (taskType == ITaskWrapper.DG_HTTP) {
        Aria.download(getContext()).loadGroup(entity.getId()).resume(true);
      } else if (taskType == ITaskWrapper.D_FTP) {
        Aria.download(getContext()).loadFtp(entity.getId()).resume(true);
      } else if (taskType == ITaskWrapper.D_FTP_DIR) {
        Aria.download(getContext()).loadFtpDir(entity.getId()).resume(true);
      } else if (taskType == ITaskWrapper.M3U8_VOD) {
        Aria.download(getContext()).load(entity.getId()).resume(true);
      }
    }
    else {
      Aria.download(getContext()).load(entity.getId()).resume(true);
    }
  }

  /**
   * Shares stop's validity check and routes by the same task types as resume, always passing false
   * to cancel.
   */
  private void cancel(AbsEntity entity)
  {
    if (!AppUtil.chekEntityValid(entity)) {
      return;
    }
    int taskType = entity.getTaskType();
    if (taskType != ITaskWrapper.D_HTTP)
    {
      if (taskType == ITaskWrapper.DG_HTTP) {
        Aria.download(getContext()).loadGroup(entity.getId()).cancel(false);
      } else if (taskType == ITaskWrapper.D_FTP) {
        Aria.download(getContext()).loadFtp(entity.getId()).cancel(false);
      } else if (taskType == ITaskWrapper.D_FTP_DIR) {
        Aria.download(getContext()).loadFtpDir(entity.getId()).cancel(false);
      } else if (taskType == ITaskWrapper.M3U8_VOD) {
        Aria.download(getContext()).load(entity.getId()).cancel(false);
      }
    }
    else {
      Aria.download(getContext()).load(entity.getId()).cancel(false);
    }
  }

  private void handleProgress(SimpleHolder holder, final AbsEntity entity)
  {
    String stateText = "";
    int state = entity.getState();
    int color = android.R.color.holo_green_light;


    // Waiting shows waiting, complete complete, failed and other start, all in green; running and
    // preparing show pause in red, and stopped shows continue in blue. Any other state keeps green
    // with an empty label.
    switch (state)
    {
    case IEntity.STATE_WAIT:
      stateText = "等待中";
      break;
    case IEntity.STATE_COMPLETE:
      // This 100 is only temporary, since the percent from the byte counts is set again after the
      // switch.
      holder.progress.setProgress(100);
      // each finished download is checked against the saved list on its own
      boo=false;
      // A missing "listStr" value skips the duplicate check and goes to the else branch, where boo
      // was just cleared.
      String strs=sharedPreferences.getString("listStr",null);
      if(strs!=null){
        Gson gson=new Gson();
        list=gson.fromJson(strs, new TypeToken<List<NameBean>>() {}.getType());
        // Both the finished task and every saved bean are matched by the id in their DonwLaodBean
        // JSON, so a task recorded earlier is not added again.
        int id=gson.fromJson(entity.getStr(),DonwLaodBean.class).getId();
        for(int a=0;a<list.size();a++){
          int ids=gson.fromJson(list.get(a).getStr(),DonwLaodBean.class).getId();
          if(ids==id){
            boo=true;
          }
        }
        if(!boo){
          NameBean nameBean=new NameBean();
          nameBean.setStr(entity.getStr());
          nameBean.setFileSize(entity.getFileSize());
          nameBean.setNum(1);
          String fileName = isSimpleDownload(entity)?
                  ((DownloadEntity)entity).getFileName():
                  ((DownloadGroupEntity)entity).getAlias();
          // The file is expected directly in the external storage root under the task's file name
          // or group alias.
          String savePath= Environment.getExternalStorageDirectory()+"/"+ fileName;
          Log.e("緩存路徑1",""+savePath);
          boolean encrypt = VIdoUtlis.encrypt(savePath);
          //加密判断是否成功
          nameBean.setIslock(encrypt);

          // The renamed file gets a "1" appended to its full name, so "a.mp4" becomes "a.mp41".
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
          // The whole list, old entries plus this one, is serialized again and replaces the stored
          // string.
          list.add(nameBean);
          Gson gson1=new Gson();
          String str=gson1.toJson(list);
          editor.putString("listStr",str);
          editor.commit();
        }
      } else {
        if(!boo){
          NameBean nameBean=new NameBean();
          nameBean.setStr(entity.getStr());
          nameBean.setFileSize(entity.getFileSize());
          nameBean.setNum(1);
          String fileName = isSimpleDownload(entity)?
                  ((DownloadEntity)entity).getFileName():
                  ((DownloadGroupEntity)entity).getAlias();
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
      // The integer 3210 is posted as the event object, so only subscribers taking an Integer
      // receive it.
      EventBus.getDefault().post(3210);
      // The finished row leaves the list once this bind is over, and the rows after it are
      // renumbered, as for a cancelled task.
      holder.itemView.post(new Runnable() {
        @Override
        public void run() {
          removeRow(entity);
        }
      });
      // The finished task is cancelled by its id right after its completion is recorded.
      cancel(entity);
      stateText = "完成";
      break;
    case IEntity.STATE_FAIL:
    case IEntity.STATE_OTHER:
      stateText = "开始";
      break;
    case IEntity.STATE_POST_PRE:
    case IEntity.STATE_PRE:
    case IEntity.STATE_RUNNING:
      stateText = "暂停";
      color = android.R.color.holo_red_light;
      break;
    case IEntity.STATE_STOP:
      stateText = "继续";
      color = android.R.color.holo_blue_light;
      break;
      default:
      color = android.R.color.holo_green_light;

    }
    int percent;

    long fileSize = entity.getFileSize();
    long currentProgress = entity.getCurrentProgress();

    // A zero size yields 0 instead of dividing by zero; otherwise 512 of 2048 bytes gives 51200 /
    // 2048 = 25.
    if(fileSize==0){
      percent=0;
    }else{
      percent = (int)(currentProgress * 100L / fileSize);
    }

    holder.bt.setText(stateText);
    holder.bt.setTextColor(getColor(color));
    holder.progress.setProgress(percent);
    // A new listener is made on every bind, so the button always acts on the entity from the
    // latest bind.
    holder.bt.setOnClickListener(new BtClickListener(entity));
    String fileName = isSimpleDownload(entity) ? ((DownloadEntity)entity).getFileName() : ((DownloadGroupEntity)entity).getAlias();
    holder.name.setText("文件名："+fileName);

    // The extra string must hold DonwLaodBean JSON with an image URL and a title, because both are
    // read without a null check.
    DonwLaodBean donwLaodBean= new Gson().fromJson(entity.getStr(),DonwLaodBean.class);
    Log.e(TAG, "handleProgress: "+entity.getStr());
    String bImgurln=donwLaodBean.getImgurl();
    // Every literal "%2B" sequence is removed from the image URL before it is loaded.
    String bImgurl = bImgurln.replace("%2B","");
    Log.e(TAG, "handleProgress: 000"+bImgurl);
    GlideUtil.GldeFillet(context,holder.img,bImgurl);

    holder.title.setText(donwLaodBean.getTitle());
    holder.speed.setText(entity.getConvertSpeed());
    holder.fileSize.setText(covertCurrentSize(currentProgress) + "/" + CommonUtil.formatFileSize(fileSize));
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        popwindomenth(v,entity);
        // Returning false leaves the long press unconsumed after the popup is shown.
        return false;
      }
    });



  }

  /**
   * An empty child list is filled with the group's sub-entities; once it has data, the same
   * sub-entities only refresh its progress.
   */
  private void handleSubChild(GroupHolder holder, AbsEntity entity)
  {
    if (holder.childList.getSubData().size() > 0) {
      holder.childList.updateChildProgress(((DownloadGroupEntity)entity).getSubEntities());
    } else {
      holder.childList.addData(((DownloadGroupEntity)entity).getSubEntities());
    }
  }

  private void updateSpeed(SimpleHolder holder, AbsEntity entity)
  {
    int taskType = entity.getTaskType();

    // Reached from the payload bind, so the speed and progress change without rebuilding the rest
    // of the row.
    holder.speed.setText(entity.getConvertSpeed());
    // M3U8 tasks take the percent straight from the entity and hide the size text instead of
    // computing it from bytes.
    if ((taskType != ITaskWrapper.M3U8_VOD) && (taskType != ITaskWrapper.M3U8_LIVE))
    {
      long fileSize = entity.getFileSize();
      long currentProgress = entity.getCurrentProgress();
      int percent;
      if (fileSize == 0L) {
        percent = 0;
      } else {
        percent = (int)(currentProgress * 100L / fileSize);
      }
      holder.fileSize.setText(covertCurrentSize(currentProgress) + "/" + CommonUtil.formatFileSize(fileSize));
      holder.progress.setProgress(percent);
    }
    else
    {
      holder.progress.setProgress(entity.getPercent());
      holder.fileSize.setVisibility(View.GONE);
    }
  }

  /**
   * Shows a full-screen focusable popup at the bottom of the given view. Confirming drops the
   * entity from mData, refreshes the whole list, cancels the task and closes the popup. The other
   * button and the layout behind it only close the popup.
   */
  public void popwindomenth(View view, AbsEntity entity){
    View v = LayoutInflater.from(MApplication.getContexta()).inflate(R.layout.dhpopwindow,null);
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
        // The entity is removed from mData directly, so mPositions is not rebuilt here.
        mData.remove(entity);
        notifyDataSetChanged();
        cancel(entity);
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



  /**
   * Row type 1 gets a SimpleHolder and type 2 a GroupHolder; any other type gets null.
   */
  protected DownloadAdapter.SimpleHolder getViewHolder(View view, int viewType)
  {
    if (viewType == 1) {
      return new SimpleHolder(view);
    }
    if (viewType == 2) {
      return new GroupHolder(view);
    }
    return null;
  }

  public void addDownloadEntity(DownloadEntity entity)
  {
    this.mData.add(entity);
    // The new key's index is the map size before insertion, so with keys 0 to 2 present the new
    // row gets 3.
    this.mPositions.put(entity.getUrl(), this.mPositions.size());
  }

  protected void bindData(DownloadAdapter.SimpleHolder holder, int position, AbsEntity entity)
  {
    handleProgress(holder, entity);
  }

  protected void bindData(DownloadAdapter.SimpleHolder holder, int position, AbsEntity entity, List<Object> payloads)
  {
    // The first payload is the entity that setProgress passes to notifyItemChanged.
    updateSpeed(holder, (AbsEntity)payloads.get(0));
  }

  public int getItemViewType(int position)
  {
    AbsEntity entity = this.mData.get(position);
    if ((entity instanceof DownloadEntity)) {
      return 1;
    }
    if ((entity instanceof DownloadGroupEntity)) {
      return 2;
    }
    // Entities of neither kind get type -1, which setLayoutId maps to the framework two-line
    // layout.
    return -1;
  }

  protected int setLayoutId(int viewType)
  {
    if (viewType == 1) {
      return R.layout.item_simple_download;
    }
    if (viewType == 2) {
      return R.layout.item_group_download;
    }
    return android.R.layout.simple_list_item_2;
  }

  public synchronized void setProgress(AbsEntity entity)
  {
    // Looks the row up by the entity's own getKey value, while updateState uses the adapter's
    // getKey.
    int index = indexItem(entity.getKey());
    // The size check ignores a map entry that points past the current end of mData.
    if ((index != -1) && (index < this.mData.size()))
    {
      this.mData.set(index, entity);
      // Passing the entity as payload sends the bind to updateSpeed instead of handleProgress.
      notifyItemChanged(index, entity);
    }
  }

  /**
   * Drops the row and renumbers every key from 0, because all later positions shift down by one.
   */
  private synchronized void removeRow(AbsEntity entity)
  {
    this.mData.remove(entity);
    this.mPositions.clear();
    int i = 0;
    Iterator<AbsEntity> iterator = this.mData.iterator();
    while (iterator.hasNext())
    {
      AbsEntity row = iterator.next();
      this.mPositions.put(getKey(row), i);
      i++;
    }
    notifyDataSetChanged();
  }

  public synchronized void updateState(AbsEntity entity)
  {
    // A cancelled task drops the row.
    if (entity.getState() == IEntity.STATE_CANCEL)
    {
      removeRow(entity);
      return;
    }
    int index = indexItem(getKey(entity));
    if ((index != -1) && (index < this.mData.size()))
    {
      this.mData.set(index, entity);
      // Without a payload, unlike setProgress, so the row is bound again through handleProgress.
      notifyItemChanged(index);
    }
  }

  /**
   * Scans every key and returns the index of the one equal to the given key, or -1 if none
   * matches; map keys are unique, so at most one matches.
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

  /**
   * Adds the group's child list view to the fields of a single-download row.
   */
  class GroupHolder
          extends DownloadAdapter.SimpleHolder {
    SubStateLinearLayout childList;

    GroupHolder(View view) {
      super(view);
      this.childList = view.findViewById(R.id.child_list);
    }


  }

  private class BtClickListener implements View.OnClickListener {
    /**
     * Captured at bind time; a later bind attaches a new listener instead of updating this one.
     */
    private AbsEntity entity;

    BtClickListener( AbsEntity absEntity) {
      this.entity = absEntity;
    }

    public void onClick(View view) {
      // An id below 0 means no task exists yet, so it is created; otherwise the existing task is
      // resumed. A running task is stopped, and a complete one only logs.
      switch (this.entity.getState()) {
        case IEntity.STATE_OTHER:
        case IEntity.STATE_FAIL:
        case IEntity.STATE_STOP:
        case IEntity.STATE_WAIT:
        case IEntity.STATE_PRE:
        case IEntity.STATE_POST_PRE:
          if (entity.getId() < 0) {
            DownloadAdapter.this.start(this.entity);
            return;
          }else{
            DownloadAdapter.this.resume(this.entity);
          }

          return;
        case IEntity.STATE_RUNNING:
          DownloadAdapter.this.stop(this.entity);
          return;
        case IEntity.STATE_COMPLETE:

          Log.d(TAG, "任务已完成");
          return;
        default:
          return;
      }
    }
  }

  /**
   * Looks up the row views once by id; cancel is bound to the view with id del.
   */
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

    SimpleHolder(View view)
    {
      super(view);
      this.progress = view.findViewById(R.id.progressBar);
      this.bt = view.findViewById(R.id.bt);
      this.img = view.findViewById(R.id.img);
      this.speed = view.findViewById(R.id.speed);
      this.fileSize = view.findViewById(R.id.fileSize);
      this.cancel = view.findViewById(R.id.del);
      this.name = view.findViewById(R.id.name);
      this.title = view.findViewById(R.id.title);
    }
  }
}
