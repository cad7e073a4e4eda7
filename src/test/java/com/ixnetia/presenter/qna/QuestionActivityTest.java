package com.ixnetia.presenter.qna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnetia.TestSupport;
import com.ixnetia.domain.model.qna.GetQuestionResponse;
import com.ixnetia.domain.model.qna.QuestionModel;
import com.kevin.summaryscanner.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    private static QuestionActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("bundle_key_document_text", text);
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    @Test
    public void quizGoesThroughTheQuestionsMadeFromTheText() throws Exception {
        QuestionActivity activity = open("The quick brown fox jumps over the lazy dog. "
                + "Scientists discovered a remarkable new species of frog.");
        final TextView number = activity.findViewById(R.id.text_question_number);
        TextView question = activity.findViewById(R.id.text_question);
        final RecyclerView answers = activity.findViewById(R.id.recycler_answers);
        Button next = activity.findViewById(R.id.btn_next);
        Button retry = activity.findViewById(R.id.btn_retry);
        Button skip = activity.findViewById(R.id.btn_skip);
        TestSupport.waitUntil(() -> "1/2".contentEquals(number.getText()) && answers.findViewHolderForAdapterPosition(3) != null);
        assertEquals("The _____ brown fox jumps over the lazy dog.", question.getText().toString());
        assertEquals("A", ((TextView) answers.getChildAt(0).findViewById(R.id.text_choice_letter)).getText().toString());

        // options in order: discovered, quick, remarkable, Scientists
        answers.getChildAt(0).performClick();
        assertEquals("A is wrong", question.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        retry.performClick();
        assertEquals(View.VISIBLE, answers.getVisibility());
        TestSupport.waitUntil(() -> answers.findViewHolderForAdapterPosition(3) != null);
        answers.getChildAt(1).performClick();
        assertEquals("B is correct", question.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertEquals("2/2", number.getText().toString());
        assertEquals("Finish", skip.getText().toString());
        TestSupport.waitUntil(() -> answers.findViewHolderForAdapterPosition(3) != null);
        answers.getChildAt(0).performClick();
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noQuestionsOrAFailedRequestShowTheEmptyMessage() throws Exception {
        final QuestionActivity fewWords = open("Too short. Also short.");
        TestSupport.waitUntil(() -> fewWords.findViewById(R.id.text_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fewWords.findViewById(R.id.text_question_number).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        final QuestionActivity empty = open("");
        TestSupport.waitUntil(() -> empty.findViewById(R.id.text_empty_data).getVisibility() == View.VISIBLE);
        assertEquals("Could not get the questions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionWithoutOptionsKeepsTheShownChoicesTappable() throws Exception {
        final QuestionActivity activity = open("");
        TestSupport.waitUntil(() -> activity.findViewById(R.id.text_empty_data).getVisibility() == View.VISIBLE);
        activity.showGetQuestionSuccess(new GetQuestionResponse(Arrays.asList(
                new QuestionModel("First?", Arrays.asList("yes", "no"), "yes"),
                new QuestionModel("Second?", new ArrayList<String>(), "maybe"))));
        final RecyclerView answers = activity.findViewById(R.id.recycler_answers);
        TextView question = activity.findViewById(R.id.text_question);
        TestSupport.waitUntil(() -> answers.findViewHolderForAdapterPosition(1) != null);
        answers.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Second?", question.getText().toString());
        TestSupport.waitUntil(() -> answers.findViewHolderForAdapterPosition(1) != null);
        answers.getChildAt(1).performClick();
        assertEquals("B is wrong", question.getText().toString());
    }
}
