/*
 * List click handler on the contacts screen that passes the tapped row's position to the activity,
 * which opens that contact's menu.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped contact opens its menu.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showContactMenu(position);
    }
}
