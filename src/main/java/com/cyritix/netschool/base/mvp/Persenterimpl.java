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
    private IcontClass.Iview view;

    /**
     * BasePersenter gets a view that hands the replies on to the screen while it is attached: a
     * reply that comes in after onDtach (the screen is gone) is dropped.
     */
    @Override
    public void onAtach(IcontClass.Iview iview) {
        view = iview;
        super.onAtach(new IcontClass.Iview() {
            @Override
            public void sucecess(Object o) {
                if (view != null) {
                    view.sucecess(o);
                }
            }

            @Override
            public void error(String error) {
                if (view != null) {
                    view.error(error);
                }
            }
        });
    }

    /**
     * Detaches the screen alone: BasePersenter keeps its model and view, so the replies still on their
     * way reach the view above, which drops them.
     */
    @Override
    public void onDtach() {
        view = null;
    }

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
