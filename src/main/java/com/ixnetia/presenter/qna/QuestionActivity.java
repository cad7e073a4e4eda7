/*
 * Runs a quiz over questions built from text passed in the launch intent. onCreate creates the
 * presenter, which registers itself through setPresenter, and then asks it for questions. On
 * success the question list is stored and the first question is shown. Tapping an option compares
 * its text with the stored answer and swaps the options for a result card. Next, skip and retry
 * move through mQuestionPos, and the screen finishes after the last question.
 */
package com.ixnetia.presenter.qna;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.kevin.summaryscanner.R;
import com.ixnetia.domain.model.qna.GetQuestionResponse;
import com.ixnetia.domain.model.qna.QuestionModel;
import com.ixnetia.mvpcore.Injection;
import com.ixnetia.presenter.common.BaseActivity;
import com.ixnetia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, GetQuestionContract.View {
    private CardView mCardViewSelectedChoice;
    private TextView mTextQuestion;
    private TextView mTextQuestionNumber;
    private Button mBtnNext;
    private Button mBtnRetry;
    private Button mBtnSkip;
    private ImageView mImageResultIcon;
    private TextView mTextEmptyData;
    private String mSourceText;
    private GetQuestionContract.Presenter mPresenter;
    /**
     * Null until showGetQuestionSuccess stores the presenter's result.
     */
    private List<QuestionModel> mDataQuestions;
    /**
     * Index of the question on screen; only onClick advances it.
     */
    private int mQuestionPos = 0;
    private String mQuestion;
    private RecyclerView mRecyclerAnswers;
    private AnswerAdapter mAdapterAnswer;
    private List<String> mDataAnswer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Stays null when the intent carries no extras, and is passed to getQuestion as it is.
            mSourceText = getIntent().getExtras().getString("bundle_key_document_text");
        }
        initActionBar();
        initViews();

        // The instance is not kept here: its constructor calls setPresenter, which fills
        // mPresenter before the next line uses it.
        new GetQuestionPresenter(this, Injection.provideUseCaseHandler(),
                Injection.provideGetQuestion(getApplicationContext()));
        mPresenter.getQuestion(mSourceText);
    }

    private void initActionBar() {
        getSupportActionBar().setTitle(getString(R.string.question));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.progress_color)));
    }

    private void initViews() {
        mTextQuestion = (TextView) findViewById(R.id.text_question);
        mTextQuestionNumber = (TextView) findViewById(R.id.text_question_number);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        mBtnSkip = (Button) findViewById(R.id.btn_skip);
        mCardViewSelectedChoice = (CardView) findViewById(R.id.layout_selected_choice);
        mImageResultIcon = (ImageView) findViewById(R.id.image_result_icon);
        mTextEmptyData = (TextView) findViewById(R.id.text_empty_data);

        mBtnNext.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);

        initAnswerView();
    }

    /**
     * Replaces the option list with the result. A correct pick offers only next, while a wrong one
     * offers skip and retry. In both cases the question text becomes a message formatted with the
     * picked letter.
     */
    private void updateResultLayout(boolean isCorrectAnswer, int selectedPos) {
        if (isCorrectAnswer) {
            mBtnSkip.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);

            mCardViewSelectedChoice.setBackgroundColor(ContextCompat.getColor(this, R.color.qna_correct_answer_bg));
            mTextQuestion.setText(String.format(getString(R.string.qna_correct_answer), Util.toAlphabetic(selectedPos)));
            mImageResultIcon.setBackgroundResource(R.drawable.ic_correct_answer);
        } else {
            mBtnSkip.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);

            mCardViewSelectedChoice.setBackgroundColor(ContextCompat.getColor(this, R.color.qna_wrong_answer_bg));
            mTextQuestion.setText(String.format(getString(R.string.qna_wrong_answer), Util.toAlphabetic(selectedPos)));
            mImageResultIcon.setBackgroundResource(R.drawable.ic_wrong_answer);
        }
        mRecyclerAnswers.setVisibility(View.GONE);
        mTextQuestion.setGravity(Gravity.CENTER_HORIZONTAL);
        mImageResultIcon.setVisibility(View.VISIBLE);
    }

    private void initAnswerView() {
        mRecyclerAnswers = (RecyclerView) findViewById(R.id.recycler_answers);
        mRecyclerAnswers.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerAnswers.setLayoutManager(layoutManager);
        mRecyclerAnswers.setNestedScrollingEnabled(false);
        // Starts empty, so the list shows no rows until the first question's options replace it.
        mDataAnswer = new ArrayList<>();
        mAdapterAnswer = new AnswerAdapter(mDataAnswer);
        mRecyclerAnswers.setAdapter(mAdapterAnswer);


        mAdapterAnswer.setOnItemClickListener(new AnswerAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                checkAnswer(position, v);
            }
        });
    }

    private void checkAnswer(int position, View v) {
        // Copies the tapped option's letter and text into the selected-choice card, reading the
        // text from the adapter's own list so it matches the row shown.
        mCardViewSelectedChoice.setVisibility(View.VISIBLE);
        ((TextView) mCardViewSelectedChoice.findViewById(R.id.text_choice_letter)).setText(Util.toAlphabetic(position));
        ((TextView) mCardViewSelectedChoice.findViewById(R.id.text_choice_content)).setText(mAdapterAnswer.getData().get(position));

        // Correctness is plain string equality with the question's answer, so any option with the
        // same text counts, and a null answer makes every pick wrong.
        if (mAdapterAnswer.getData().get(position).equals(mDataQuestions.get(mQuestionPos).getAnswer())) {
            updateResultLayout(true, position);
        } else {
            updateResultLayout(false, position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Next and skip share one path: advance, then either show the next question or finish.
            // With 5 questions, pressing on question 5 moves mQuestionPos from 4 to 5, which fails
            // the size check and closes the screen.
            case R.id.btn_next:
            case R.id.btn_skip:
                mQuestionPos++;
                if (mQuestionPos < mDataQuestions.size()) {
                    updateQuestionData(mQuestionPos);
                } else {
                    finish();
                }
                break;
            case R.id.btn_retry:
                // Retry redraws the same question, which restores the option list and hides the
                // result card and buttons.
                updateQuestionData(mQuestionPos);
                break;
        }
    }

    private void updateQuestionData(int position) {
        // With no questions there is nothing to draw, and the screen is left as it was.
        if (mDataQuestions == null || mDataQuestions.size() == 0) {
            return;
        }

        // Resets every result control so the question starts in its unanswered state.
        mBtnNext.setVisibility(View.GONE);
        mBtnSkip.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mImageResultIcon.setVisibility(View.GONE);
        mCardViewSelectedChoice.setVisibility(View.GONE);
        mRecyclerAnswers.setVisibility(View.VISIBLE);

        mQuestion = mDataQuestions.get(position).getQuestion();
        mDataAnswer = mDataQuestions.get(position).getOptions();

        // An empty or null options list leaves the adapter holding the previous question's
        // options.
        if (mDataAnswer != null && mDataAnswer.size() > 0) {
            mAdapterAnswer.replaceData(mDataAnswer);
        }

        mTextQuestion.setText(mQuestion);
        mTextQuestion.setGravity(Gravity.LEFT);
        // Shows a 1-based number: position 2 of 5 questions is formatted with 3 and 5.
        mTextQuestionNumber.setText(String.format(getString(R.string.question_page_count), position + 1, mDataQuestions.size()));

        // On the last question both forward buttons read finish, which matches onClick closing the
        // screen once mQuestionPos passes the end.
        if (mQuestionPos == mDataQuestions.size() - 1) {
            mBtnNext.setText(getString(R.string.finish));
            mBtnSkip.setText(getString(R.string.finish));
        }
    }

    @Override
    public void setLoading(boolean isActive) {
        setLoadingDialog(isActive);
    }

    @Override
    public void showGetQuestionSuccess(GetQuestionResponse getQuestionResponse) {
        setLoading(false);

        mDataQuestions = getQuestionResponse.getGetQuestionResponse();

        // An empty or null result hides the counter and shows the empty message instead of a
        // question.
        if (mDataQuestions == null || mDataQuestions.size() == 0) {
            mTextQuestionNumber.setVisibility(View.GONE);
            mTextEmptyData.setVisibility(View.VISIBLE);
            return;
        }

        mTextQuestionNumber.setVisibility(View.VISIBLE);
        mTextEmptyData.setVisibility(View.GONE);
        updateQuestionData(0);
    }

    @Override
    public void showGetQuestionFail(int errorCode) {
        // The error code is not shown; the user sees a fixed failure toast and the empty message.
        setLoading(false);
        Toast.makeText(this, getString(R.string.qna_get_question_failed), Toast.LENGTH_SHORT).show();
        mTextEmptyData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(GetQuestionContract.Presenter presenter) {
        // Called from GetQuestionPresenter's constructor; a null presenter throws here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
