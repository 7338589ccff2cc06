/*
 * Connects a view to a model for HTTP requests. onAtach stores the view and creates a ModelImpl.
 * Each request method passes its arguments to the matching model call along with a callback. That
 * callback parses the returned JSON with Gson into the caller's class and hands it to the view's
 * sucecess, or hands an error string to the view's error. postp and postpublishp first read the
 * body as a StatusBean and route on its is_success and status fields; for some statuses they post
 * integer events on the default EventBus instead of reaching the view. Every callback shares the
 * view and model references, so onAtach must come before any request, and onDtach clears both
 * references.
 */
package com.cyritix.netschool.base.mvp_no_dagger;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp.IcontClass;
import com.cyritix.netschool.base.mvp.ModelImpl;
import com.cyritix.netschool.bean.StatusBean;
import com.cyritix.netschool.utils.NullStringToEmptyAdapterFactory;
import com.cyritix.netschool.utils.SharedObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePersenter implements IcontClass.Ipersenter {
    /**
     * Read by every callback when a response or error arrives; it is null before onAtach and after
     * onDtach.
     */
    private IcontClass.Iview iview;
    private IcontClass.Imodel imodel;
    @Override
    public void onAtach(IcontClass.Iview iview) {
        this.iview=iview;
        // The model is created only here, so every request method needs onAtach to have run first.
        imodel =new ModelImpl();//是model层和persenter层绑定的地方
    }

    @Override
    public void getp(String url , Map<String,Object> map, final Class cls) {
        // The result reaches the view from inside the callback, not when getp returns.
        imodel.getm(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                // Plain Gson, without the null-string adapter that postp registers, so null JSON
                // strings stay null in the parsed object.
                Gson gson=new Gson();
                Log.i("qh", "sucecess: "+json);//这里的解析类，从接口传过来
                // cls is a raw Class, so the parsed result is typed Object and the view has to
                // cast it to the class it asked for.
                Object o =  gson.fromJson(json,cls);
                iview.sucecess(o);
            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });

    }

    @Override
    public void postp(String url, Map<String, Object> map, final Class cls) {
        // Any exception thrown while postm is being called is caught and printed, not passed to
        // the caller.
        try {
            imodel.postm(url, map, new IcontClass.CallBackss() {
                @Override
                public void sucecess(String json) {
                    Log.e("aaa", "sucecess: "+json);
                    // The same gson parses both the StatusBean envelope and the target class, so
                    // the null-string adapter and serializeNulls apply to both.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                            .serializeNulls().create();
                    StatusBean statusBean=gson.fromJson(json,StatusBean.class);
                    // A null is_success skips every status check, and the body is delivered as
                    // success. Otherwise "S" succeeds and status picks the branch. Example:
                    // is_success "F" with status "-30" and message "busy" gives the view the error
                    // "-30*busy".
                    if(statusBean.getIs_success()!=null){
                        if (statusBean.getIs_success().equals("S")){
                            Log.e("成功的回调", "sucecess: "+String.valueOf(cls) );
                            Object o =  gson.fromJson(json,cls);
                            iview.sucecess(o);
                        }else if(statusBean.getStatus().equals("40004")){
                            EventBus.getDefault().post(633);
                        }else if(statusBean.getStatus().equals("1000")){
                            Log.e("登陆失效发通知", "sucecess: " );
                            // Posts the events 1000 and then 632 in that order, then calls
                            // SharedObject.getLogin with the application context.
                            EventBus.getDefault().post(1000);
                            EventBus.getDefault().post(632);
                            SharedObject.getLogin(MApplication.getContexta());
                        }else if (statusBean.getStatus().equals("-30")){
                            iview.error("-30*"+statusBean.getMessage());
                        }else if(statusBean.getStatus().equals("-1")){
                            // Status -1 is handled like success: the body is parsed into cls and
                            // delivered to sucecess.
                            Object o =  gson.fromJson(json,cls);
                            iview.sucecess(o);
                        }else{
                            Log.e("其他错误", "sucecess: " );
                            gson.fromJson(json,cls);
                            // Concatenating with an empty string turns a null message into the
                            // text "null" rather than passing null to the view.
                            iview.error(""+statusBean.getMessage());
                        }
                    }else{
                        Object o =  gson.fromJson(json,cls);
                        iview.sucecess(o);
                    }


                }

                @Override
                public void error(String error) {
                    // Guarded, so an exception thrown by the view's error handler is printed
                    // instead of propagating into the model.
                    try {
                        iview.error(error);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void postpublishp(String url, Map<String, Object> map, final Class cls) {
        Log.e("TAG", "postpublishp: "+url );
        // Same routing as postp, but with plain Gson and without the 40004 and -1 branches. Those
        // statuses fall through to the final else and reach the view as errors carrying the server
        // message.
        imodel.postpublishm(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Log.e("aaa", "sucecess: "+json);
                Gson gson = new Gson();
                StatusBean statusBean=gson.fromJson(json,StatusBean.class);
                if(statusBean.getIs_success()!=null){
                    if (statusBean.getIs_success().equals("S")){
                        Log.e("成功的回调", "sucecess: "+String.valueOf(cls) );
                        Object o =  gson.fromJson(json,cls);
                        iview.sucecess(o);
                    }else if(statusBean.getStatus().equals("1000")){
                        Log.e("登陆失效发通知", "sucecess: " );
                        EventBus.getDefault().post(1000);
                        EventBus.getDefault().post(632);
                        SharedObject.getLogin(MApplication.getContexta());
                    }else if (statusBean.getStatus().equals("-30")){
                        iview.error("-30*"+statusBean.getMessage());
                    }else{
                        Log.e("其他错误", "sucecess: " );
                        gson.fromJson(json,cls);
                        iview.error(""+statusBean.getMessage());
                    }
                }else{
                    Object o =  gson.fromJson(json,cls);
                    iview.sucecess(o);
                }


            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });


    }

    @Override
    public void deletep(String url, Map<String, Object> map, final Class cls) {
        // No status routing: the whole body is parsed straight into cls, as in getp.
        imodel.deletem(url, map, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson=new Gson();
                Object o =  gson.fromJson(json,cls);
                iview.sucecess(o);
            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });

    }

    @Override
    public void putp(String url, File file, final Class cls) {
        // Uploads a File rather than a map; the response is parsed straight into cls with no
        // status check.
        imodel.putm(url, file, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson=new Gson();
                Object o =  gson.fromJson(json,cls);
                iview.sucecess(o);
            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });

    }

    @Override
    public void sendMessgeP(String url, Map<String, Object> mapSend, MultipartBody mulBody, final Class cls) {
        // Sends the map together with a multipart body; the response is parsed directly into cls.
        imodel.sendMessgeM(url, mapSend, mulBody, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson=new Gson();
                Object o =  gson.fromJson(json,cls);
                iview.sucecess(o);
            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });

    }

    @Override
    public void sendPicp(String url, List<String> imagePathList, final Class cls) {
        // Passes the list of image paths to the model; the response is parsed directly into cls.
        imodel.sendPicm(url, imagePathList, new IcontClass.CallBackss() {
            @Override
            public void sucecess(String json) {
                Gson gson=new Gson();
                Object o =  gson.fromJson(json,cls);
                iview.sucecess(o);
            }

            @Override
            public void error(String error) {
                iview.error(error);
            }
        });

    }

    @Override
    public void onDtach() {
        // Drops both references so the presenter no longer holds the view; a new onAtach is needed
        // before further requests.
        iview=null;
        imodel=null;
    }
    /**
     * Abstract entry points for subclasses. Their argument lists mirror the request methods above
     * (gethttp matches getp, posthttp matches postp, and so on).
     */
    public abstract void gethttp(String url, Map<String,Object> map, Class cls);
    public abstract void posthttp(String url, Map<String, Object> map, final Class cls);
    public abstract void postpublishs(String url, Map<String, Object> map, final Class cls);
    public abstract void deletehttp(String url, Map<String, Object> map, final Class cls);
    public abstract void puthttp(String url, File file, final Class cls);
    public abstract void sendmessgehttp(String url, Map<String,Object> mapSend, MultipartBody mulBody, final Class cls);
    public abstract void sendPicp1(String url, List<String> imagePathList, final Class cls);
}
