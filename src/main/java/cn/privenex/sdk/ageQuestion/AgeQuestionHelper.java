/*
 * Runs a one-question age survey against the SDK's backend and caches the server's label locally
 * under the key sp_student_state. showAgeDialog asks the /v1/qn/config endpoint whether to prompt,
 * and shows AgeQuestionnairesDialog only when nothing is cached yet, the server reports no label
 * and the switch is on. submitAgeQuestionnaire posts the chosen bracket to /v1/qn/save, and
 * reportAgeQuestionnaireClick passes the same answer shape to AgeQuestionReportHelper. Both
 * network calls send the same headers and device payload, and they write the cache only from a
 * successful response whose label is not -1, so once a label is stored, later showAgeDialog calls
 * return before any request.
 */
package cn.privenex.sdk.ageQuestion;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.common.UniBundle;
import cn.privenex.sdk.common.http.lite.HttpLite;
import cn.privenex.sdk.constants.ApiConstants;
import cn.privenex.sdk.utils.FactoryUtils;
import cn.privenex.sdk.utils.MACAddr;

import com.inno.innosdk.pb.InnoMain;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeQuestionHelper {

    /**
     * Any Context may be passed, but the dialog is built only for an Activity; with an application
     * context the request still goes out and a returned label is still cached.
     */
    public static void showAgeDialog(Context context){
        UniBundle.init(context);
        // -1 is both the read default and the server's value for no label, so only a real stored
        // label stops later queries.
        int state = UniBundle.getInt("sp_student_state", -1);
        if ( state != -1){
            return;
        }
        String innoSeed = InnoMain.getInnoValue(context).getInnoSeed();
        // The headers carry the inno seed and the TKID and TUID values held in CoreConstant;
        // submitAgeQuestionnaire builds the same map again.
        Map<String, Object> requestHeaderMap = new FactoryUtils.MapFactory<String, Object>().append("inno_seed",innoSeed).append("id_tkid", CoreConstant.TKID).append("id_tuid", CoreConstant.TUID).getMap();

        JSONObject deviceJsonObj = new JSONObject();
        // If any put throws, the keys added before it stay and the request is still sent with that
        // partial device object.
        try {
            deviceJsonObj.put("brand", Build.BRAND);
            deviceJsonObj.put("id_androidid", CoreConstant.DEVANDROIDID);
            deviceJsonObj.put("id_imei", CoreConstant.DEVIMEI); // imei
            deviceJsonObj.put("id_imei2", CoreConstant.DEVIMEI2);
            deviceJsonObj.put("id_imsi", CoreConstant.DEVIMSI); // imsi
            deviceJsonObj.put("id_mac", MACAddr.getWifiMACAddress());
            deviceJsonObj.put("id_meid", CoreConstant.DEVMEID);
            deviceJsonObj.put("model", Build.MODEL);
            deviceJsonObj.put("os_version", Build.VERSION.RELEASE);
            deviceJsonObj.put("rom_version", Build.MANUFACTURER);
            deviceJsonObj.put("width", CoreConstant.SCR_WIDTH);
            deviceJsonObj.put("height", CoreConstant.SCR_HEIGHT);
            deviceJsonObj.put("wifi_mac", CoreConstant.DevIdGenerator.getWifiMac(context));
        }catch (JSONException e){
            e.printStackTrace();
        }
        Map<String, Object> configMap = new FactoryUtils.MapFactory<String, Object>().append("qn_id", 1).append("package_name", CoreConstant.PKGID).append("device", deviceJsonObj).getMap();
        // onFail is empty, so a network failure leaves the cache unset and the next call asks the
        // server again.
        HttpLite.get().doPost(ApiConstants.getInstance().BASE_HOST + "/v1/qn/config", configMap, requestHeaderMap, new HttpLite.HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject ageConfigJson = new JSONObject(data);
                        int code = ageConfigJson.optInt("code");
                        if (code == 0) {
                            JSONObject dataJson = ageConfigJson.optJSONObject("data");
                            if (dataJson != null){
                                // getInt throws when switch or user_label is missing or not
                                // numeric; the outer catch of Throwable swallows this, so neither
                                // the dialog nor the cache changes.
                                int isOpen = dataJson.getInt("switch");
                                int userLabel = dataJson.getInt("user_label");
                                // Any label other than -1 is cached even when the switch is off;
                                // for example, user_label 1 with switch 0 stores 1 and ends all
                                // later prompts.
                                if ( userLabel == -1){
                                    if (isOpen == 1){
                                        if (context instanceof Activity){
                                            AgeQuestionnairesDialog dialog = new AgeQuestionnairesDialog(context);
                                            dialog.show();
                                        }
                                    }
                                }else {
                                    UniBundle.putInt("sp_student_state", userLabel);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * 0 : 18岁以下
     * 1 : 18~24岁
     * 2 : 24岁以上
     * @param type
     * @param context
     */
    public static void submitAgeQuestionnaire(Context context, int type){
        UniBundle.init(context);
        JSONArray jsonArray = new JSONArray();
        JSONObject questionJson = new JSONObject();
        JSONArray answers = new JSONArray();
        try {
            questionJson.put("question_id",1);
            // A type outside 0 to 2 leaves the question without an answer key, but the question is
            // still added and posted.
            if ( type == 0 ){
                questionJson.put("answer",answers.put("18岁以下"));
            }else if (type == 1){
                questionJson.put("answer",answers.put("18-24岁"));
            }else if ( type == 2){
                questionJson.put("answer",answers.put("24岁以上"));
            }
            jsonArray.put(questionJson);
        }catch (Exception e){
            e.printStackTrace();
        }
        String innoSeed = InnoMain.getInnoValue(context).getInnoSeed();
        Map<String, Object> requestHeaderMap = new FactoryUtils.MapFactory<String, Object>().append("inno_seed",innoSeed).append("id_tkid", CoreConstant.TKID).append("id_tuid", CoreConstant.TUID).getMap();
        JSONObject deviceJsonObj = new JSONObject();
        try {
            deviceJsonObj.put("brand", Build.BRAND);
            deviceJsonObj.put("id_androidid", CoreConstant.DEVANDROIDID);
            deviceJsonObj.put("id_imei", CoreConstant.DEVIMEI); // imei
            deviceJsonObj.put("id_imei2", CoreConstant.DEVIMEI2);
            deviceJsonObj.put("id_imsi", CoreConstant.DEVIMSI); // imsi
            deviceJsonObj.put("id_mac", MACAddr.getWifiMACAddress());
            deviceJsonObj.put("id_meid", CoreConstant.DEVMEID);
            deviceJsonObj.put("model", Build.MODEL);
            deviceJsonObj.put("os_version", Build.VERSION.RELEASE);
            deviceJsonObj.put("rom_version", Build.MANUFACTURER);
            deviceJsonObj.put("width", CoreConstant.SCR_WIDTH);
            deviceJsonObj.put("height", CoreConstant.SCR_HEIGHT);
            deviceJsonObj.put("wifi_mac", CoreConstant.DevIdGenerator.getWifiMac(context));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The body matches the config request plus an answers array holding the single question
        // object.
        Map<String, Object> configMap = new FactoryUtils.MapFactory<String, Object>().append("qn_id", 1).append("package_name", CoreConstant.PKGID).append("answers",jsonArray).append("device", deviceJsonObj).getMap();
        HttpLite.get().doPost(ApiConstants.getInstance().BASE_HOST + "/v1/qn/save", configMap, requestHeaderMap, new HttpLite.HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject ageConfigJson = new JSONObject(data);
                        int code = ageConfigJson.optInt("code");
                        if (code == 0) {
                            JSONObject dataJson = ageConfigJson.optJSONObject("data");
                            if (dataJson != null){
                                int userLabel = dataJson.getInt("user_label");
                                // A returned -1 leaves the cache at its default, so showAgeDialog
                                // will query the server again next time.
                                if ( userLabel != -1){
                                    UniBundle.putInt("sp_student_state", userLabel);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    public static void reportAgeQuestionnaireClick(Context context, int type){
        JSONArray jsonArray = new JSONArray();
        JSONObject questionJson = new JSONObject();
        JSONArray answers = new JSONArray();
        try {
            questionJson.put("question_id",1);
            if ( type == 0 ){
                questionJson.put("answer",answers.put("18岁以下"));
            }else if (type == 1){
                questionJson.put("answer",answers.put("18-24岁"));
            }else if ( type == 2){
                questionJson.put("answer",answers.put("24岁以上"));
            }
            jsonArray.put(questionJson);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only the question object goes to the report helper. No UniBundle.init happens here, and
        // the type-to-answer mapping matches submitAgeQuestionnaire.
        AgeQuestionReportHelper.click(context,questionJson);
    }

}
