package com.brametro.melon;

import android.os.Build;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.AppUtils;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.log.LogU;

public class MelonApp extends MelonAppBase {

    @Override
    protected void initEnvironment() {
        // Runs first so the CP credentials and user-agent fields are already assigned when the
        // base setup runs; the settings are loaded before it, since the CP key depends on them.
        MelonSettingInfo.loadSettings(this);
        initConstants();
        super.initEnvironment();
    }

    // Sets the CP credentials and builds the user-agent strings for webview and protocol requests.
    private void initConstants() {
        MELON_CPID = "CP_ID_PLACEHOLDER";
        // The key is picked once here, so a later change to the Pino setting does not update it.
        MELON_CPKEY = MelonSettingInfo.isPinoEnabled() ? "CP_KEY_PINO_PLACEHOLDER" : "CP_KEY_PLACEHOLDER";

        String androidVersion = Build.VERSION.RELEASE;
        String melonVersion = AppUtils.getVersionName(getContext());
        String target = MELON_CPID + "; Android " + androidVersion + "; " + melonVersion + "; " + Build.MODEL;
        // The webview value is the protocol string with a leading "; " separator.
        MELON_WEBVIEW_USERAGENT = "; " + target;
        MELON_PROTOCOL_USERAGENT = target;
        if (AppBuildConfig.isMockServer()) {
            LogU.d("MelonAppBase", "initConstants() user-agent(webview): " + MELON_WEBVIEW_USERAGENT);
            LogU.d("MelonAppBase", "initConstants() user-agent(protocol): " + MELON_PROTOCOL_USERAGENT);
        }
    }
}
