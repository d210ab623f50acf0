/*
 * Builds a titleless dialog and binds its buttons with ButterKnife in the constructor, so the
 * click handlers work as soon as it is shown. Cancel and the close icon only dismiss it. Write
 * opens a mail composer addressed to support, with the app name as subject, and the dialog closes
 * whether or not a mail app could be started.
 */
package interesting.game.slidecorrect.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.correct.spelling.learn.english.R;

/**
 * Offered after a low rating: the user can write to support or close it.
 */
public class ReportDialog extends Dialog {

    @BindView(R.id.buttonCancel)
    protected Button buttonCancel;
    @BindView(R.id.buttonWrite)
    protected Button buttonWrite;
    @BindView(R.id.ibClose)
    protected ImageButton ibClose;

    public ReportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);
        // Must come after setContentView, since binding looks up the ids in the layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.buttonCancel, R.id.ibClose})
    protected void onCloseClick(View view) {
        dismiss();
    }

    @OnClick(R.id.buttonWrite)
    protected void onWriteClick(View view) {
        // ACTION_SENDTO with a mailto URI lets only email apps handle the intent.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name));
        // With no mail app installed, the exception is caught and the dialog still closes below.
        try {
            getContext().startActivity(emailIntent);
        } catch (ActivityNotFoundException noMailApp) {
        }
        dismiss();
    }
}
