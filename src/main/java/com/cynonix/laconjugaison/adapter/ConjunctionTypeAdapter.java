/*
 * Flattens an array of conjugation types into a single list of display rows for a list view. The
 * rows are an optional bold header per type (only when there is more than one type), a bold tense
 * header per conjugation, and then one row per non-blank verb form. The constructor fills parallel
 * structures keyed by row position, and getView reads them to choose each row's style. Tapping the
 * practice label on a tense header looks up that row's conjugation and type and opens
 * PracticeActivity. The context must be a ConjunctionActivity, because the click handler casts it
 * to one.
 */
package com.cynonix.laconjugaison.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynonix.laconjugaison.ConjunctionActivity;
import com.cynonix.laconjugaison.PracticeActivity;
import com.cynonix.laconjugaison.R;
import com.cynonix.laconjugaison.model.Conjunction;
import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.Verb;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConjunctionTypeAdapter extends BaseAdapter {

    /**
     * Text of every row in display order, so its size is the row count. Example: types A (tense
     * t1: a, b, c) and B (tense t2: d, "&nbsp;") give rows 0 A, 1 t1, 2 a, 3 b, 4 c, 5 B, 6 t2, 7
     * d.
     */
    private List<String> mTexts = new LinkedList<>();
    /**
     * Positions of type header rows (0 and 5 in the example), filled only when the array holds
     * more than one type.
     */
    private List<Integer> mTypeHeaderIndexes = new LinkedList<>();
    private List<Integer> mTenseHeaderIndexes = new LinkedList<>();
    /**
     * Keyed by tense header position, so the click handler can recover the conjugation and its
     * type name from the position stored in the view tag.
     */
    private Map<Integer, Conjunction> mAllConjunctions = new HashMap<>();
    private Map<Integer, String> mAllTypes = new HashMap<>();

    private Context mContext;
    private ConjunctionType[] mConjunctionTypes;

    public ConjunctionTypeAdapter(Context context, ConjunctionType[] conjunctionTypes) {
        mContext = context;
        mConjunctionTypes = conjunctionTypes;

        int index = 0;
        for (ConjunctionType type : mConjunctionTypes) {
            // With a single type no type header row is added, so the first tense header lands at
            // position 0.
            if (mConjunctionTypes.length > 1) {
                mTexts.add(type.type);
                mTypeHeaderIndexes.add(index++);
            }

            if (type != null && type.conjunctions != null && type.conjunctions.length > 0) {
                for (Conjunction conjunction : type.conjunctions) {
                    mTexts.add(conjunction.tense);
                    mTenseHeaderIndexes.add(index);
                    mAllConjunctions.put(index, conjunction);
                    mAllTypes.put(index, type.type);
                    index++;

                    for (Verb verb : conjunction.list) {
                        // Blank forms written as "&nbsp;" or a single space get no row and do not
                        // advance the index.
                        if (!"&nbsp;".equals(verb.getOrigin()) && !" ".equals(verb.getOrigin())) {
                            mTexts.add(verb.getOrigin());
                            index++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mTexts.size();
    }

    @Override
    public Object getItem(int position) {
        return mTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conjunction, null);
            holder = new ViewHolder();
            holder.txtConjunction = (TextView) convertView.findViewById(R.id.txt_conjunction);
            holder.txtPractice = (TextView) convertView.findViewById(R.id.txt_practice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may have been any kind of row, so every branch sets the practice label's
        // visibility and the background again.
        if (mTenseHeaderIndexes.contains(position)) {
            holder.txtPractice.setVisibility(View.VISIBLE);
            // The boxed position is stored as the tag and is used later as the Integer key into
            // mAllConjunctions and mAllTypes.
            holder.txtPractice.setTag(position);
            holder.txtPractice.setOnClickListener(mOnTenseClickListener);

            holder.txtConjunction.setText(Html.fromHtml("<b>" + mTexts.get(position) + "</b>"));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.conjunction_tense_header));
        } else if (mTypeHeaderIndexes.contains(position)) {
            holder.txtPractice.setVisibility(View.GONE);

            holder.txtConjunction.setText(Html.fromHtml("<b>" + mTexts.get(position) + "</b>"));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.conjunction_type_header));
        } else {
            holder.txtPractice.setVisibility(View.GONE);

            // Forms go through Html.fromHtml so markup and entities in the stored text are
            // rendered.
            holder.txtConjunction.setText(Html.fromHtml(mTexts.get(position)));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    private View.OnClickListener mOnTenseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Throws ClassCastException unless the adapter was built with a ConjunctionActivity
            // context.
            Verb verb = ((ConjunctionActivity) mContext).getVerb();

            Conjunction c = mAllConjunctions.get(v.getTag());

            Intent intent = new Intent(mContext, PracticeActivity.class);
            intent.putExtra(PracticeActivity.EXTRA_VERB_ORIGIN, verb.getOrigin());
            intent.putExtra(PracticeActivity.EXTRA_CONJUNCTION, c);
            intent.putExtra(PracticeActivity.EXTRA_TYPE, mAllTypes.get(v.getTag()));
            intent.putExtra(PracticeActivity.EXTRA_TENSE, c.tense);

            mContext.startActivity(intent);
        }
    };

    static class ViewHolder {
        TextView txtConjunction;
        TextView txtPractice;
    }
}
