/*
 * Minimal host activity: on creation it logs a marshalled Media and starts the age questionnaire,
 * which the dialog test then drives.
 */
package cn.privenex.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.privenex.sdk.ageQuestion.AgeQuestionHelper;
import cn.privenex.sdk.bean.request.Media;

/** The example host app: describes its media, then asks the age questionnaire. */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Example", new Media(this).marshal().toString());
        // Passing the activity gives the dialog the context it needs.
        AgeQuestionHelper.showAgeDialog(this);
    }
}
