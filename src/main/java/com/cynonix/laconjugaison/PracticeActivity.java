/*
 * Self-test screen for one tense. It reads the verb, tense label and Conjunction from the intent
 * and adds one AnswerView for each non-blank form. The result button toggles between revealing
 * every answer and clearing them all, and its label text holds the current state.
 */
package com.cynonix.laconjugaison;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonix.laconjugaison.model.Conjunction;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.util.TrackerUtil;
import com.cynonix.laconjugaison.view.AnswerView;

import java.util.LinkedList;
import java.util.List;

import org.clapper.util.html.HTMLUtil;

public class PracticeActivity extends BaseAdActivity {

    public static final String EXTRA_VERB_ORIGIN = "EXTRA_VERB_ORIGIN";
    public static final String EXTRA_TENSE = "EXTRA_TENSE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_CONJUNCTION = "EXTRA_CONJUNCTION";

    private List<AnswerView> mAnswerViews = new LinkedList<>();
    private LinearLayout mViewAnswers;
    private TextView btnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String verbOrigin = getIntent().getStringExtra(EXTRA_VERB_ORIGIN);
        // The tense extra is HTML; it is turned into trimmed plain text before it is displayed and
        // handed to each AnswerView.
        String tense = HTMLUtil.textFromHTML(getIntent().getStringExtra(EXTRA_TENSE)).trim();
        Conjunction conjunction = (Conjunction) getIntent().getSerializableExtra(EXTRA_CONJUNCTION);
        TextView txtVerb = (TextView) findViewById(R.id.txt_verb);
        TextView txtTense = (TextView) findViewById(R.id.txt_tense);
        mViewAnswers = (LinearLayout) findViewById(R.id.view_answers);
        btnResult = (TextView) findViewById(R.id.btn_result);

        txtVerb.setText(verbOrigin.toUpperCase());
        txtTense.setText(getIntent().getStringExtra(EXTRA_TYPE) + " " + tense);

        for (Verb verb : conjunction.list) {
            // Skips blank table cells, whose origin is either the non-breaking-space entity or a
            // single space.
            if(!"&nbsp;".equals(verb.getOrigin()) && !" ".equals(verb.getOrigin())) {
                addAnswerView(new AnswerView(this, tense, verb.getOrigin()));
            }
        }

        initAds();
        TrackerUtil.trackScreen(PracticeActivity.class.getSimpleName());
    }

    @Override
    protected boolean canShowFullScreenAds() {
        return true;
    }

    @Override
    protected int getAdViewInitialVisibility() {
        // INVISIBLE keeps room for the banner so the answers do not shift when it fades in.
        return View.INVISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResultClicked(View view) {
        // If the label reads "result", every correct answer is shown and the label flips to "test
        // again". Any other label clears all answers and restores "result".
        if(getString(R.string.result).equals(btnResult.getText())) {
            for (AnswerView answerView : mAnswerViews) {
                answerView.showCorrectAnswer();
            }
            btnResult.setText(R.string.test_again);
            TrackerUtil.trackEvent(getString(R.string.practice_result));
        } else {
            for (int i = mAnswerViews.size() - 1; i >= 0; i--) {
                mAnswerViews.get(i).clear();
            }
            btnResult.setText(R.string.result);
            TrackerUtil.trackEvent(getString(R.string.practice_retest));
        }
    }

    /**
     * Adds the view to the layout and to the list together, so the result button reaches every
     * view that is displayed.
     */
    private void addAnswerView(AnswerView answerView) {
        mViewAnswers.addView(answerView);
        mAnswerViews.add(answerView);
    }
}
