package com.cyritix.netschool.base.mvp;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The MVP contract: the view (BaseActivity/BaseFragment), the presenter (BasePersenter) and the
 * model (ModelImpl), and the callback the model answers the presenter through.
 */
public interface IcontClass {

    interface Iview {
        void sucecess(Object o);

        void error(String error);
    }

    interface Ipersenter {
        void onAtach(Iview iview);

        void getp(String url, Map<String, Object> map, Class cls);

        void postp(String url, Map<String, Object> map, Class cls);

        void postpublishp(String url, Map<String, Object> map, Class cls);

        void deletep(String url, Map<String, Object> map, Class cls);

        void putp(String url, File file, Class cls);

        void sendMessgeP(String url, Map<String, Object> mapSend, MultipartBody mulBody, Class cls);

        void sendPicp(String url, List<String> imagePathList, Class cls);

        void onDtach();
    }

    interface Imodel {
        void getm(String url, Map<String, Object> map, CallBackss callBackss);

        void postm(String url, Map<String, Object> map, CallBackss callBackss);

        void postpublishm(String url, Map<String, Object> map, CallBackss callBackss);

        void deletem(String url, Map<String, Object> map, CallBackss callBackss);

        void putm(String url, File file, CallBackss callBackss);

        void sendMessgeM(String url, Map<String, Object> mapSend, MultipartBody mulBody, CallBackss callBackss);

        void sendPicm(String url, List<String> imagePathList, CallBackss callBackss);
    }

    /**
     * Answers of the model: the reply body as text, or why there is none.
     */
    interface CallBackss {
        void sucecess(String json);

        void error(String error);
    }
}
