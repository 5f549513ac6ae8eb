// Stand-in for the Qihoo LiveCloud SDK's PlayerSettings: the cloud player settings, read from their JSON (keys use_hw_decode, use_qy265dec, gp_play_state_upload, use_hw_record) (com.qihoo.livecloud.config.PlayerSettings), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.config;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSettings {
    private int use_hw_decode;
    private int use_qy265dec;
    private int gp_play_state_upload;
    private int use_hw_record;

    /** Missing or unreadable JSON gives the defaults (all 0). */
    public static PlayerSettings fromJsonStr(String json) {
        PlayerSettings settings = new PlayerSettings();
        if (json == null || json.isEmpty()) {
            return settings;
        }
        try {
            JSONObject object = new JSONObject(json);
            settings.use_hw_decode = object.optInt("use_hw_decode");
            settings.use_qy265dec = object.optInt("use_qy265dec");
            settings.gp_play_state_upload = object.optInt("gp_play_state_upload");
            settings.use_hw_record = object.optInt("use_hw_record");
        } catch (JSONException ignored) {
        }
        return settings;
    }

    public int getUse_hw_decode() {
        return use_hw_decode;
    }

    public int getUse_qy265dec() {
        return use_qy265dec;
    }

    public int getGp_play_state_upload() {
        return gp_play_state_upload;
    }

    public int getUse_hw_record() {
        return use_hw_record;
    }

    @Override
    public String toString() {
        return "PlayerSettings{use_hw_decode=" + use_hw_decode + ", use_qy265dec=" + use_qy265dec
                + ", gp_play_state_upload=" + gp_play_state_upload + ", use_hw_record=" + use_hw_record + "}";
    }
}
