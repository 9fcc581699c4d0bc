/*
 * Shows a dialog that lists recommended artists by name under a title; tapping a name opens that
 * artist's channel. newInstance splits the artist records into two string lists of ids and names,
 * stored at the same indexes in the arguments. onCreateDialog reads the lists back, so the dialog
 * can be rebuilt from its arguments alone.
 */
package com.brametro.melon.fragments.artistchannel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brametro.melon.net.v4x.response.ArtistRecomArtistRes;
import com.brametro.melon.utils.Navigator;

import java.util.ArrayList;

/**
 * A dialog of recommended artists under a title; a click opens that artist's channel.
 */
public class RecommendArtistDialogFragment extends DialogFragment {
    public static final String TAG = "RecommendArtistDialogFragment";
    private static final String ARG_TITLE = "argTitle";
    private static final String ARG_IDS = "argIds";
    private static final String ARG_NAMES = "argNames";

    /**
     * A null items list yields two empty lists, so the dialog shows just the title with no rows.
     */
    public static RecommendArtistDialogFragment newInstance(String title,
            ArrayList<ArtistRecomArtistRes.RESPONSE.RECOMARTISTLIST> items) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (items != null) {
            for (ArtistRecomArtistRes.RESPONSE.RECOMARTISTLIST item : items) {
                ids.add(item.artistId);
                names.add(item.artistName);
            }
        }
        RecommendArtistDialogFragment fragment = new RecommendArtistDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArrayList(ARG_IDS, ids);
        args.putStringArrayList(ARG_NAMES, names);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // ids and names are parallel lists: row which shows names.get(which) and opens
        // ids.get(which). For example, tapping the second row opens the channel of ids.get(1).
        final ArrayList<String> ids = args.getStringArrayList(ARG_IDS);
        ArrayList<String> names = args.getStringArrayList(ARG_NAMES);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the channel of the tapped artist; nothing here closes the dialog
                        // itself.
                        Navigator.openArtistInfo(ids.get(which));
                    }
                }).create();
    }
}
