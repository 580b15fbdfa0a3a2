/*
 * Starts an AddToPcTask for the previewed track using the stored PC credentials.
 */
package ixnevik.apps.musicjunk.download;

import android.preference.PreferenceManager;
import android.view.View;

final class SendToPcListener implements View.OnClickListener
{
    private PreviewActivity activity;

    SendToPcListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        String email = PreferenceManager.getDefaultSharedPreferences(activity).getString("pc_email", "");
        String password = PreferenceManager.getDefaultSharedPreferences(activity).getString("pc_password", "");
        // Order must match the args of sendAddRequest: email, password, owner id, album id;
        // onCreate disables this button when either credential is blank.
        new AddToPcTask(activity).execute(new String[]{email, password, activity.track.ownerId, activity.track.albumId});
    }
}
