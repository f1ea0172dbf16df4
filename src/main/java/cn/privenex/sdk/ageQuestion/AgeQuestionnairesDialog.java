/*
 * Builds the questionnaire layout in code: a prompt and one button per answer. Each button reports
 * the pick, submits it, then closes the dialog.
 */
package cn.privenex.sdk.ageQuestion;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The age questionnaire: one question and the answers that AgeQuestionHelper names, in its order.
 */
public class AgeQuestionnairesDialog extends Dialog {

    /**
     * An answer's index here is the type passed to AgeQuestionHelper, so reordering this array
     * changes what each button sends.
     */
    private static final String[] ANSWERS = {"18岁以下", "18-24岁", "24岁以上"};

    public AgeQuestionnairesDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These values are raw pixels, not scaled for screen density.
        layout.setPadding(48, 48, 48, 48);
        TextView question = new TextView(context);
        question.setText("请选择您的年龄段");
        layout.addView(question);
        for (int i = 0; i < ANSWERS.length; i++) {
            // The loop variable isn't effectively final, so this copy lets each lambda capture its
            // own index: 0, 1 or 2.
            final int type = i;
            Button answer = new Button(context);
            answer.setText(ANSWERS[i]);
            answer.setOnClickListener(v -> {
                AgeQuestionHelper.reportAgeQuestionnaireClick(context, type);
                AgeQuestionHelper.submitAgeQuestionnaire(context, type);
                dismiss();
            });
            layout.addView(answer);
        }
        setContentView(layout);
    }
}
