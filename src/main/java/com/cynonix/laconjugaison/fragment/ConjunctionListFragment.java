/*
 * Shows a list of conjugation tables built from a ConjunctionType array that the creator passes
 * once through newInstance. The array travels in the fragment's arguments Bundle. It is read back
 * in onActivityCreated, once the host activity exists, and handed with that activity to a
 * ConjunctionTypeAdapter.
 */
package com.cynonix.laconjugaison.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynonix.laconjugaison.R;

import com.cynonix.laconjugaison.adapter.ConjunctionTypeAdapter;
import com.cynonix.laconjugaison.model.ConjunctionType;

/**
 * Lists the tables of the conjunction types kept in its arguments.
 */
public class ConjunctionListFragment extends ListFragment {

    private static final String ARG_CONJUNCTION_TYPES = "ARG_CONJUNCTION_TYPES";

    public static ConjunctionListFragment newInstance(ConjunctionType[] conjunctionTypes) {
        ConjunctionListFragment f = new ConjunctionListFragment();
        Bundle args = new Bundle();
        // Arrays are Serializable, so the whole ConjunctionType array goes under one key, and the
        // arguments are restored with the fragment.
        args.putSerializable(ARG_CONJUNCTION_TYPES, conjunctionTypes);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list_conjunctions, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ConjunctionTypeAdapter(getActivity(),
                (ConjunctionType[]) getArguments().getSerializable(ARG_CONJUNCTION_TYPES)));
    }
}
