/*
 * Shows each ContactInfo as a two-line row through TwoLineAdapter: nickname on top, phone below.
 */
package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;

import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;

import java.util.List;

/**
 * Rows of the contacts: nickname, then phone.
 */
public class ContactsAdapter extends TwoLineAdapter<ContactInfo> {
    /**
     * Rows read the caller's list directly, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    public ContactsAdapter(Context context, List<ContactInfo> items) {
        super(context, items);
    }

    @Override
    String firstLine(ContactInfo item) {
        return item.getNickname();
    }

    @Override
    String secondLine(ContactInfo item) {
        return item.getPhone();
    }
}
