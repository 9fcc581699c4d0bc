/*
 * Sends one layer-popup request for the given sequence value and keeps the first popup of the
 * reply. getResult hands back that stored popup as it is. An empty or missing list is not an error
 * and yields a null result, while a failed reply or a VolleyError records one.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.RadioLayerPopupReq;
import com.brametro.melon.net.v4x.response.RadioLayerPopupRes;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * Asks the server for the radio's layer popup after the one last shown. Its result is the first
 * popup of the answer, or null when there is none.
 */
public class TaskRadioLayerPopup extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = 1L;

    /**
     * popupSeq survives serialization, but layerPopup is transient and comes back null.
     */
    private final String popupSeq;
    private transient RadioLayerPopupRes.RESPONSE.LAYERPOPUP layerPopup;

    public TaskRadioLayerPopup(String popupSeq) {
        super(MainTaskService.class);
        this.popupSeq = popupSeq;
    }

    @Override
    protected void processTask(Context context) {
        RequestFuture future = RequestFuture.newFuture();
        RadioLayerPopupReq req = new RadioLayerPopupReq(MelonAppBase.getContext(), popupSeq);
        try {
            RadioLayerPopupRes res = (RadioLayerPopupRes) RequestBuilder.newInstance(req).tag(TAG).listener(future)
                    .errorListener(future).requestSync(future);
            // A null or unsuccessful reply records an error and leaves layerPopup null.
            if (res == null || !res.isSuccessful()) {
                setError(MelonError.from(res));
                return;
            }
            if (res.response != null && res.response.layerPopup != null && !res.response.layerPopup.isEmpty()) {
                // Only the first popup is kept.
                layerPopup = res.response.layerPopup.get(0);
            }
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() " + e.getMessage());
            setError(e);
        }
    }

    @Override
    public Object getResult() {
        return layerPopup;
    }
}
