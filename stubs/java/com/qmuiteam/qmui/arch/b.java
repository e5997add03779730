// Stand-in for QMUI arch's activity base, QMUIActivity (not served by any registry): routes the
// back key through handleBackPressed(), which subclasses override and chain with super.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class b extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** The normal back handling (fragment back stack, then finish). */
    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
