/*
 * Shows the contacts list by adding a ContactsFragment into the fLayout container of its own
 * layout.
 */
package cn.welnotor.android.lawyer.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.im.ui.fragment.ContactsFragment;

public class ContactsActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        Fragment fragment = new ContactsFragment();

        // commitNowAllowingStateLoss runs the add at once and does not throw if the state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fLayout, fragment)
                .commitNowAllowingStateLoss();
    }
}
