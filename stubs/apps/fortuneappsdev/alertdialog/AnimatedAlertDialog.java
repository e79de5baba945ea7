// Stand-in for the maker's dialog library, which is not served: the exit dialog with the maker's other
// apps, without animation.
package apps.fortuneappsdev.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class AnimatedAlertDialog {

    /**
     * Shows each app with its icon and name; a tap opens its store page. Exit runs exitListener. With
     * cancelable false, only the dialog's buttons close it.
     */
    public void showDialog(final Activity activity, ArrayList<AnimatedAppInfo> apps, boolean cancelable,
            final View.OnClickListener exitListener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final AnimatedAppInfo app : apps) {
            TextView row = new TextView(activity);
            row.setText(app.name);
            row.setCompoundDrawablesWithIntrinsicBounds(app.icon, 0, 0, 0);
            row.setCompoundDrawablePadding(24);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 8, 32, 8);
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openStore(activity, app.packageName);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Try our other apps").setView(scroll)
                .setCancelable(cancelable).setPositiveButton("Exit", null).setNegativeButton("Stay", null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitListener.onClick(v);
            }
        });
    }

    private static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
