package com.cyritix.netschool.base.mvp;

import com.cyritix.netschool.base.mvp_no_dagger.BasePersenter;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The presenter the screens hold as persenterimpl: each *http entry point hands over to the
 * matching BasePersenter method. posthttp and postpublishs take a raw Map because screens pass
 * both Map&lt;String, Object&gt; and Map&lt;String, String&gt;.
 */
public class Persenterimpl extends BasePersenter {

    @Override
    public void gethttp(String url, Map<String, Object> map, Class cls) {
        getp(url, map, cls);
    }

    @Override
    public void posthttp(String url, Map map, Class cls) {
        postp(url, map, cls);
    }

    @Override
    public void postpublishs(String url, Map map, Class cls) {
        postpublishp(url, map, cls);
    }

    @Override
    public void deletehttp(String url, Map<String, Object> map, Class cls) {
        deletep(url, map, cls);
    }

    @Override
    public void puthttp(String url, File file, Class cls) {
        putp(url, file, cls);
    }

    @Override
    public void sendmessgehttp(String url, Map<String, Object> mapSend, MultipartBody mulBody, Class cls) {
        sendMessgeP(url, mapSend, mulBody, cls);
    }

    @Override
    public void sendPicp1(String url, List<String> imagePathList, Class cls) {
        sendPicp(url, imagePathList, cls);
    }
}
