/*
 * Builds an AlertDialog that lists the report_reasons string array. Tapping a row sends that
 * reason and the uid through MeetService.reportUser, and a toast shows the reply.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.elveto.forum.R;
import com.qianfanyun.base.entity.BaseEntity;

import api.MeetService;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * Reports the user uid: the reason picked from the list is sent to the server.
 */
public class ReportDialog {
    private final AlertDialog dialog;

    public ReportDialog(Context context, final int uid) {
        // The listener captures this same array and indexes it by the tapped position, so the
        // reason sent always matches the row shown.
        final String[] reasons = context.getResources().getStringArray(R.array.report_reasons);
        dialog = new AlertDialog.Builder(context).setTitle(R.string.report)
                .setItems(reasons, (d, which) -> report(uid, reasons[which])).create();
    }

    public void show() {
        dialog.show();
    }

    private void report(int uid, String reason) {
        // The application context outlives the dialog, so the toasts still have a context when the
        // reply arrives after the dialog has closed.
        final Context context = dialog.getContext().getApplicationContext();
        HttpClient.getInstance().create(MeetService.class).reportUser(uid, reason).enqueue(new HttpCallback<BaseEntity<Object>>() {
            @Override
            public void onSuc(BaseEntity<Object> entity) {
                Toast.makeText(context, R.string.report_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Object> entity, int ret) {
                // For the other-return case, the toast shows the text that the server put in the
                // entity.
                Toast.makeText(context, entity.getText(), Toast.LENGTH_SHORT).show();
            }

            // Network and HTTP failures show nothing to the user.
            @Override
            public void onFail(Call<BaseEntity<Object>> call, Throwable t, int httpCode) {
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
