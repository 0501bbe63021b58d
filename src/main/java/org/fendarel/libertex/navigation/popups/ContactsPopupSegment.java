/*
 * Builds the support-contacts dialog from the SupportData returned by commonSegment.getContacts().
 * The header shows its header text. The body shows an HTML message, each country with tappable
 * phone links, and an email line. The private populate helpers assemble small HTML strings and
 * pass them through Html.fromHtml, so anchors and bold markup render inside the TextViews. Tapping
 * the email line opens a mailto chooser addressed to the contacts email.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.contacts.SupportCountry;
import org.fendarel.libertex.domain.model.terminal.contacts.SupportData;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class ContactsPopupSegment {
    @Bean
    CommonSegment commonSegment;

    View getContactsPopupHeader(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.contacts_dialog_header, null, false);
        TextView titleTv = (TextView) v.findViewById(R.id.titleView);
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        titleTv.setText(commonSegment.getContacts().getHeader());
        return v;
    }

    View getContactsPopupContent(final Activity activity) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.contacts_dialog_content, null, false);
        TextView messageTv = ((TextView) v.findViewById(R.id.messageView));
        TextView countriesTv = ((TextView) v.findViewById(R.id.countriesView));
        TextView emailTv = ((TextView) v.findViewById(R.id.emailView));
        final SupportData mContacts = commonSegment.getContacts();

        // The message is parsed as HTML; when it is absent, the view keeps the text from its
        // layout.
        if (mContacts != null && mContacts.getMessage() != null) {
            messageTv.setText(Html.fromHtml(mContacts.getMessage()));
        }
        countriesTv.setText(populateCountries(mContacts));
        // With no email the line is set to GONE, so it cannot be tapped from the screen.
        if (mContacts.getEmail() != null) {
            emailTv.setText(populateEmail(mContacts));
        } else {
            emailTv.setVisibility(View.GONE);
        }
        // Builds an ACTION_SENDTO intent with a bare mailto: URI so that email apps handle it. It
        // passes the address as EXTRA_EMAIL and wraps the intent in a chooser titled with the
        // localized send-email text.
        emailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mContacts.getEmail()});
                activity.startActivity(Intent.createChooser(emailIntent,
                        commonSegment.el(R.string.send_email)));
            }
        });
        // Gives the view wrap-content width and a fixed height taken from the dialogWidth
        // dimension.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                activity.getResources().getDimensionPixelSize(R.dimen.dialogWidth)));
        return v;
    }

    private CharSequence populateEmail(SupportData mContacts) {
        CharSequence emailCaption = "Email:&nbsp;";

        CharSequence emailLinkPrefix = "<a href=\"mailto:%s\">";
        CharSequence emailLinkSufix = "</a>";

        String email = mContacts.getEmail();

        StringBuilder sb = new StringBuilder();
        sb.append(emailCaption).append(String.format(emailLinkPrefix.toString(), email)).append(email)
                .append(emailLinkSufix);
        return Html.fromHtml(sb.toString());
    }

    /**
     * Emits each country name in bold followed by its phone links. Two line breaks go only between
     * countries, so the text does not end with a blank gap. An empty array yields empty text.
     */
    private CharSequence populateCountries(SupportData mContacts) {
        CharSequence boldStart = "<b>";
        CharSequence boldEnd = "</b>";
        CharSequence newLine = "<br />";
        SupportCountry[] countries = mContacts.getCountries();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < countries.length; i++) {
            sb.append(boldStart).append(countries[i].getCountry()).append(boldEnd);
            sb.append(populatePhones(countries[i].getPhones()));
            if (i < countries.length - 1) {
                sb.append(newLine).append(newLine);
            }
        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * Returns raw HTML rather than parsed text, because populateCountries embeds it in a larger
     * string before parsing. Each phone starts with a line break so that it sits below the country
     * name.
     */
    private CharSequence populatePhones(String[] phones) {
        CharSequence linkPrefix = "<a href=\"tel://%s\">";
        CharSequence linkSufix = "</a>";
        CharSequence newLine = "<br />";
        StringBuilder sb = new StringBuilder();
        for (String phone1 : phones) {
            String phone = phone1.replaceAll("\\[", "").replaceAll("]", "");
            String phoneLink = phone.replaceAll("-", "").replaceAll(" ", "");
            sb.append(newLine).append(String.format(linkPrefix.toString(), phoneLink)).append(phone)
                    .append(linkSufix);
        }
        return sb.toString();
    }
}
