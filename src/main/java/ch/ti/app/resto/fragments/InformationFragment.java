/*
 * Builds the contacts page from string resources. It inflates the layout, fills its labels,
 * renders the disclaimer's markup and makes two fields tappable: the website through
 * AlimentationFragment.setLink and the email address through a send intent. Attaching reports the
 * page type to the host, and each view creation sets the action bar title, both through the
 * RestoActivity cast.
 */
package ch.ti.app.resto.fragments;

import android.content.Context;
import android.content.Intent;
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
 * Info page with the service's contacts (telephone, email, website) and a disclaimer with HTML
 * markup. It assumes the host activity is a RestoActivity.
 */
public class InformationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the layout's params resolve.
        View view = inflater.inflate(R.layout.information, container, false);
        ((TextView) view.findViewById(R.id.infoTitle)).setText(R.string.info_title);
        ((TextView) view.findViewById(R.id.infoContacts)).setText(R.string.info_contacts);
        ((TextView) view.findViewById(R.id.infoTel)).setText(R.string.info_tel);
        ((TextView) view.findViewById(R.id.infoTelNumber)).setText(R.string.info_tel_number);
        ((TextView) view.findViewById(R.id.infoDisclaimer)).setText(R.string.info_disclaimer);
        TextView text = view.findViewById(R.id.infoDisclaimerText);
        // The resource is read as a plain String and parsed here, so its tags show as styling
        // rather than as literal text.
        text.setText(Html.fromHtml(getResources().getString(R.string.info_disclaimer_text)));
        AlimentationFragment.setLink(this, view.findViewById(R.id.infoWebsite), R.string.info_website_text, R.string.info_website);
        TextView email = view.findViewById(R.id.infoEmail);
        email.setText(R.string.info_email);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is read from the tapped view's own text, which is the info_email
                // resource set just above, so the address sent matches the one shown.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] {((TextView) v).getText().toString()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.mail_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(emailIntent);
            }
        });
        // getActivity() is null while the fragment has no host, so the title is set only when
        // there is one. Setting it here rather than once restores it each time the page's view is
        // created again.
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setDummyActionBarTitle(getResources().getString(R.string.info_title_actionbar));
        }
        return view;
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
