package com.cynonix.laconjugaison.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonix.laconjugaison.R;

import org.clapper.util.html.HTMLUtil;

/**
 * One practice row: the form's pronoun, an input for the rest of the form and the correct answer,
 * hidden until it is asked for.
 */
public class AnswerView extends LinearLayout {

    private EditText mEdtAnswer;
    private TextView mTxtCorrectAnswer;
    private Drawable mDefaultBackground;
    private String mCorrectAnswer;

    public AnswerView(Context context, String tense, String origin) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_answer, this);
        TextView txtPronoun = (TextView) findViewById(R.id.txt_pronoun);
        mEdtAnswer = (EditText) findViewById(R.id.edt_answer);
        mTxtCorrectAnswer = (TextView) findViewById(R.id.txt_correct_answer);
        // Kept so clear() can restore the look that showCorrectAnswer replaces with a colour.
        mDefaultBackground = mEdtAnswer.getBackground();

        // The pronoun is all before the last word: "que je" of "que je crée", "j'" of "j'aime".
        String text = HTMLUtil.textFromHTML(origin).trim();
        // lastIndexOf gives -1 when the character is absent. With neither a space nor an
        // apostrophe, split is 0, there is no pronoun, and the whole text is the answer. "j'aime"
        // gives split 2.
        int split = Math.max(text.lastIndexOf(' '), text.lastIndexOf('\'')) + 1;
        txtPronoun.setText(text.substring(0, split).trim());
        mCorrectAnswer = text.substring(split);
        mTxtCorrectAnswer.setText(mCorrectAnswer);
        mEdtAnswer.setHint(tense);
    }

    public void showCorrectAnswer() {
        // Compared exactly after trimming, so case and accents must match.
        boolean right = mCorrectAnswer.equals(mEdtAnswer.getText().toString().trim());
        mEdtAnswer.setBackgroundColor(getResources().getColor(right ? R.color.answer_right : R.color.answer_wrong));
        mTxtCorrectAnswer.setVisibility(View.VISIBLE);
    }

    public void clear() {
        mEdtAnswer.setText("");
        mEdtAnswer.setBackground(mDefaultBackground);
        mTxtCorrectAnswer.setVisibility(View.GONE);
    }
}
