// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the content fragments' common
// base here: each shows a plain view with its name, so the tab that hosts it opens.
package com.obraren.sceneadsdk.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class NamedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getClass().getSimpleName());
        return view;
    }
}
