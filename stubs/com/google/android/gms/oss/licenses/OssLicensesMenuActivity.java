// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served): the licences screen, under the title set before it starts.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String sActivityTitle;

    public static void setActivityTitle(String title) {
        sActivityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityTitle != null) {
            setTitle(sActivityTitle);
        }
    }
}
