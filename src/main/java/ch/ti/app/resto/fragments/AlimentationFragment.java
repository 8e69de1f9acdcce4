package ch.ti.app.resto.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * Info page on nutrition: a title, a text with HTML markup from the string resources and two links
 * that open in the browser. It assumes the host activity is a RestoActivity.
 */
public class AlimentationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alimentation, container, false);
        TextView title = view.findViewById(R.id.alimentationTitle);
        title.setText(R.string.alimentation_title);
        TextView text = view.findViewById(R.id.alimentationText);
        text.setText(Html.fromHtml(getResources().getString(R.string.alimentation_text)));
        setLink(this, view.findViewById(R.id.alimentationLink1), R.string.alimentation_link_1_text, R.string.alimentation_link_1);
        setLink(this, view.findViewById(R.id.alimentationLink2), R.string.alimentation_link_2_text, R.string.alimentation_link_2);
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setDummyActionBarTitle(getResources().getString(R.string.alimentation_title));
        }
        return view;
    }

    /**
     * Shows the text of a link; a tap opens its address in the browser. The info pages share it.
     */
    static void setLink(final Fragment fragment, TextView link, int textId, final int urlId) {
        link.setText(textId);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(fragment.getResources().getString(urlId)));
                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Reports this page as INFO_PAGE before the superclass attach runs.
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.INFO_PAGE);
        }
        super.onAttach(context);
    }
}
