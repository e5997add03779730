// Stand-in for QMUI arch's activity base, QMUIActivity (not served by any registry): routes the
// back key through handleBackPressed(), which subclasses override and chain with super, and
// registers the activity with QMUI's default skin manager while it is shown, so that QMUI's views
// (the top bar's back arrow among them) take the theme's skin colours.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** The normal back handling (fragment back stack, then finish). */
    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
