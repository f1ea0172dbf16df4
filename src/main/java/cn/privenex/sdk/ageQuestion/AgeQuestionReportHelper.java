/*
 * Builds a questionnaire click report and posts it without waiting for the result. The device seed
 * and the CoreConstant ids go as request headers, and the answered question goes in the JSON body.
 * HttpLite sends it on its own thread.
 */
package cn.privenex.sdk.ageQuestion;

import android.content.Context;

import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.common.http.lite.HttpLite;
import cn.privenex.sdk.constants.ApiConstants;
import cn.privenex.sdk.utils.FactoryUtils;

import com.inno.innosdk.pb.InnoMain;

import java.util.Map;

import org.json.JSONObject;

public class AgeQuestionReportHelper {

    /** Reports the question that the user answered in the questionnaire dialog. */
    public static void click(Context context, JSONObject question) {
        String innoSeed = InnoMain.getInnoValue(context).getInnoSeed();
        Map<String, Object> requestHeaderMap = new FactoryUtils.MapFactory<String, Object>().append("inno_seed", innoSeed).append("id_tkid", CoreConstant.TKID).append("id_tuid", CoreConstant.TUID).getMap();
        // qn_id is always 1, and package_name is whatever CoreConstant.PKGID holds at call time.
        Map<String, Object> clickMap = new FactoryUtils.MapFactory<String, Object>().append("qn_id", 1).append("package_name", CoreConstant.PKGID).append("question", question).getMap();
        HttpLite.get().doPost(ApiConstants.getInstance().BASE_HOST + "/v1/qn/click", clickMap, requestHeaderMap, new HttpLite.HttpCallback<String>() {
            // Both callbacks are empty, so the reply is ignored and a failure is dropped with no
            // retry.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }
}
