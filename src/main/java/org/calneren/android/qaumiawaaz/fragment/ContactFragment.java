/*
 * Shows a contact screen of image buttons, each opening an outside app through an implicit intent.
 * Four buttons open web pages, one starts an e-mail chooser, and ten share one listener that opens
 * the phone dialer with a number picked by the clicked button's id. onCreateView inflates the
 * layout and lets ButterKnife fill the button fields, then calls setupAndReset to attach the
 * listeners, so setupAndReset needs the fields bound first. On attach the fragment registers with
 * its MainActivity host, and on detach it unregisters.
 */
package org.calneren.android.qaumiawaaz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.calneren.android.kaumi.aawaaj.frontend.R;
import org.calneren.android.qaumiawaaz.MainActivity;

/**
 * Displays social media and contact details
 */
public class ContactFragment extends Fragment implements ResettableFragment {

    /**
     * Set in onAttach and read in onDetach, so a detach must follow an attach on the same
     * instance.
     */
    private MainActivity mainActivity;
    private ContactFragment contactFragment;

    /**
     * The bound buttons are package-private so that ContactFragment_ViewBinding, in the same
     * package, can assign them. They stay null until onCreateView binds the view, and unbind sets
     * them back to null.
     */
    @BindView(R.id.websiteButton)
    ImageButton websiteButton;

    @BindView(R.id.youtubeButton)
    ImageButton youtubeButton;

    @BindView(R.id.facebookButton)
    ImageButton facebookButton;

    @BindView(R.id.twitterButton)
    ImageButton twitterButton;

    /**
     * This button and the nine after it share the dialer listener built in setupAndReset, which
     * tells them apart by view id.
     */
    @BindView(R.id.talkbackAUImageButton)
    ImageButton talkbackAUImageButton;

    @BindView(R.id.talkbackUSAImageButton)
    ImageButton talkbackUSAImageButton;

    @BindView(R.id.talkbackOthersImageButton)
    ImageButton talkbackOthersImageButton;

    @BindView(R.id.callToListenUSAImageButton)
    ImageButton callToListenUSAImageButton;

    @BindView(R.id.callToListenUKImageButton)
    ImageButton callToListenUKImageButton;

    @BindView(R.id.managementImageButton)
    ImageButton managementImageButton;

    @BindView(R.id.editorImageButton)
    ImageButton editorImageButton;

    @BindView(R.id.supportImageButton)
    ImageButton supportImageButton;

    @BindView(R.id.inquiriesImageButton)
    ImageButton inquiriesImageButton;

    @BindView(R.id.advertisementImageButton)
    ImageButton advertisementImageButton;

    @BindView(R.id.emailImageButton)
    ImageButton emailImageButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding must come before setupAndReset, because that method calls setOnClickListener on
        // these fields and would hit null otherwise.
        ButterKnife.bind(this, rootView);

        setupAndReset();

        return rootView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // getActivity returns the host just attached; a host that is not a MainActivity throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mainActivity.addFragment(this);
    }

    @Override
    public void onDetach() {
        mainActivity.removeFragment(this);
        super.onDetach();
    }

    @Override
    public void setupAndReset() {
        contactFragment = this;

        // open website
        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http(s) URI lets the system choose a browser or an app that
                // handles that site; the next three buttons use the same pattern.
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("http://radio.example/wp/"));
                startActivity(webIntent);
            }
        });

        // open YouTube page
        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("http://www.youtube.com/user/exampleradio"));
                startActivity(webIntent);
            }
        });

        // open Facebook page
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://www.facebook.com/exampleradio"));
                startActivity(webIntent);
            }
        });

        // open Twitter page
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://twitter.com/exampleradio"));
                startActivity(webIntent);
            }
        });

        // send e-mail
        emailImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // NEW_TASK starts the chosen mail app in its own task.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The message/rfc822 type steers the chooser toward e-mail apps.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of recipients, hence the one-element array.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"info@radio.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android App: user request/review");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Community Voice Radio, \n\n");

                // Wrapping the intent in createChooser shows the picker on every click instead of
                // using a remembered default app.
                startActivity(Intent.createChooser(emailIntent, "Send e-mail using ..."));
            }
        });

        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        View.OnClickListener callClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // Only the ten buttons registered below get this listener, so each click matches
                // one case, and that case sets the tel: URI.
                switch (view.getId()) {
                    case (R.id.talkbackAUImageButton): {
                        callIntent.setData(Uri.parse("tel:0370101001"));
                        break;
                    }
                    case (R.id.talkbackUSAImageButton): {
                        callIntent.setData(Uri.parse("tel:+61370101001"));
                        break;
                    }
                    case (R.id.talkbackOthersImageButton): {
                        callIntent.setData(Uri.parse("tel:+12025550143"));
                        break;
                    }
                    case (R.id.callToListenUSAImageButton): {
                        callIntent.setData(Uri.parse("tel:2025550178"));
                        break;
                    }
                    case (R.id.callToListenUKImageButton): {
                        callIntent.setData(Uri.parse("tel:1632960123"));
                        break;
                    }
                    case (R.id.managementImageButton): {
                        callIntent.setData(Uri.parse("tel:+61491570156"));
                        break;
                    }
                    case (R.id.editorImageButton): {
                        callIntent.setData(Uri.parse("tel:+61491570157"));
                        break;
                    }
                    case (R.id.supportImageButton): {
                        callIntent.setData(Uri.parse("tel:+61491570158"));
                        break;
                    }
                    case (R.id.inquiriesImageButton): {
                        callIntent.setData(Uri.parse("tel:+61491570159"));
                        break;
                    }
                    case (R.id.advertisementImageButton): {
                        callIntent.setData(Uri.parse("tel:+61491570110"));
                        break;
                    }
                }
                startActivity(callIntent);
            }
        };
        // This list must match the switch cases. A button added here without a case would open the
        // dialer with no number filled in.
        talkbackAUImageButton.setOnClickListener(callClickListener);
        talkbackUSAImageButton.setOnClickListener(callClickListener);
        talkbackOthersImageButton.setOnClickListener(callClickListener);
        callToListenUSAImageButton.setOnClickListener(callClickListener);
        callToListenUKImageButton.setOnClickListener(callClickListener);
        managementImageButton.setOnClickListener(callClickListener);
        editorImageButton.setOnClickListener(callClickListener);
        supportImageButton.setOnClickListener(callClickListener);
        inquiriesImageButton.setOnClickListener(callClickListener);
        advertisementImageButton.setOnClickListener(callClickListener);
    }
}
