/*
 * Robolectric tests of PracticeActivity, the screen that asks for each person of one tense and
 * grades the typed forms. setUp goes from the launcher to the verb list and opens the third verb's
 * ConjunctionActivity. The first test leaves that screen through a tense's practice button. The
 * second builds PracticeActivity straight from an Intent carrying the verb, one parsed tense, its
 * mode and the tense's name.
 */
package com.cynonix.laconjugaison;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonix.laconjugaison.model.Conjunction;
import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.view.AnswerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 6: the practice of one tense, started from its header in the tables.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * The verb's tables screen, reached in setUp and shared by both tests.
     */
    private ConjunctionActivity mConjunctionActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        VerbActivity verbActivity = TestSupport.startApp();
        ((ListView) verbActivity.findViewById(R.id.list)).getChildAt(2).performClick();
        // Row 2 must be créer, the third of the five stored verbs, for the forms checked below to
        // hold.
        mConjunctionActivity = TestSupport.next(verbActivity, ConjunctionActivity.class);
    }

    /**
     * Casts the answer field's background to ColorDrawable, so it only works once a result press
     * has coloured the row; on an unmarked row the cast throws ClassCastException.
     */
    private static int background(AnswerView row) {
        return ((ColorDrawable) row.findViewById(R.id.edt_answer).getBackground()).getColor();
    }

    @Test
    public void resultMarksTheAnswersAndTheSecondPressClearsThem() throws Exception {
        ViewPager pager = (ViewPager) mConjunctionActivity.findViewById(R.id.pager);
        ListView tables = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Several pages can be attached to the pager at once, and the one laid out at left 0
            // is the page on screen. If none is, tables stays null and the click below throws
            // NullPointerException.
            if (pager.getChildAt(i).getLeft() == 0) {
                tables = (ListView) pager.getChildAt(i);
            }
        }
        // Row 0 of the tables is the header of the first tense, Indicatif Présent, and its
        // txt_practice view opens the practice.
        tables.getChildAt(0).findViewById(R.id.txt_practice).performClick();
        PracticeActivity practice = TestSupport.next(mConjunctionActivity, PracticeActivity.class);

        assertEquals("Indicatif Présent", ((TextView) practice.findViewById(R.id.txt_tense)).getText().toString());
        LinearLayout answers = (LinearLayout) practice.findViewById(R.id.view_answers);
        // One answer row per person, since all six present forms have text.
        assertEquals(6, answers.getChildCount());
        ((EditText) answers.getChildAt(0).findViewById(R.id.edt_answer)).setText("crée");
        ((EditText) answers.getChildAt(1).findViewById(R.id.edt_answer)).setText("cree");
        // The same button grades and then resets; its text tells which press comes next.
        TextView result = (TextView) practice.findViewById(R.id.btn_result);

        // First press: row 0 holds the exact form, row 1 lacks the accent and row 2 is empty. Only
        // row 0 gets answer_right, and the other two get answer_wrong, so a form without its
        // accent is not accepted.
        result.performClick();
        int right = practice.getResources().getColor(R.color.answer_right);
        int wrong = practice.getResources().getColor(R.color.answer_wrong);
        assertEquals(right, background((AnswerView) answers.getChildAt(0)));
        assertEquals(wrong, background((AnswerView) answers.getChildAt(1)));
        assertEquals(wrong, background((AnswerView) answers.getChildAt(2)));
        // A wrong row shows its correct form, here the tu form "crées".
        TextView correct = (TextView) answers.getChildAt(1).findViewById(R.id.txt_correct_answer);
        assertEquals(View.VISIBLE, correct.getVisibility());
        assertEquals("crées", correct.getText().toString());
        assertEquals(practice.getString(R.string.test_again), result.getText().toString());

        // Second press empties every field, takes the colour away and hides the correct forms; the
        // button reads result again.
        result.performClick();
        EditText first = (EditText) answers.getChildAt(0).findViewById(R.id.edt_answer);
        assertEquals("", first.getText().toString());
        // The reset background is not a ColorDrawable, so background() cannot be used on it.
        assertFalse(first.getBackground() instanceof ColorDrawable);
        assertEquals(View.GONE, correct.getVisibility());
        assertEquals(practice.getString(R.string.result), result.getText().toString());
    }

    @Test
    public void blankFormsGetNoAnswerRow() {
        // The verb keeps its conjugations as a JSON string; Gson turns it back into the array of
        // modes, where index 3 is the Impératif.
        ConjunctionType[] types = App.getGson().fromJson(mConjunctionActivity.getVerb().getConjunctions(),
                ConjunctionType[].class);
        Conjunction imperatif = types[3].conjunctions[0];
        Intent intent = new Intent(mConjunctionActivity, PracticeActivity.class)
                .putExtra(PracticeActivity.EXTRA_VERB_ORIGIN, "créer")
                .putExtra(PracticeActivity.EXTRA_CONJUNCTION, imperatif)
                .putExtra(PracticeActivity.EXTRA_TYPE, types[3].type)
                .putExtra(PracticeActivity.EXTRA_TENSE, imperatif.tense);
        // setup() runs create, start and resume, so the rows exist when checked.
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();

        assertEquals(6, imperatif.list.length);
        // Of the six imperative lines, the first, third and sixth are "&nbsp;", since there is no
        // je, il or ils form, so only the three real forms get a row.
        assertEquals(3, ((LinearLayout) practice.findViewById(R.id.view_answers)).getChildCount());
    }
}
