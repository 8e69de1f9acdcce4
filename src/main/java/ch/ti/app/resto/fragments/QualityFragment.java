/*
 * Shows a static information page whose three text views are filled from string resources parsed
 * as HTML, and sets the host activity's action bar title to the quality title. On attach it tells
 * the host activity that an information page is active. Both lifecycle methods cast the host to
 * RestoActivity, so the fragment only works inside that activity.
 */
package ch.ti.app.resto.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.activities.RestoActivity;

public class QualityFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quality, container, false);
        TextView text1 = view.findViewById(R.id.qualityText1);
        // Html.fromHtml turns the markup in each resource string into styled text, so tags in the
        // strings render instead of showing literally.
        text1.setText(Html.fromHtml(getResources().getString(R.string.quality_text_1)));
        TextView text2 = view.findViewById(R.id.qualityText2);
        text2.setText(Html.fromHtml(getResources().getString(R.string.quality_text_2)));
        TextView text3 = view.findViewById(R.id.qualityText3);
        text3.setText(Html.fromHtml(getResources().getString(R.string.quality_text_3)));
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setDummyActionBarTitle(getResources().getString(R.string.quality_title));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The host is told about the active fragment only when getActivity already returns an
        // activity, and super.onAttach runs after that.
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.INFO_PAGE);
        }
        super.onAttach(context);
    }
}
