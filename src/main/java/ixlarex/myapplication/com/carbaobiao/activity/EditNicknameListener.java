/*
 * Text watcher on the nickname field that copies every edit into the given ContactInfo, so the
 * object already holds the typed text when the nickname is sent.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.text.Editable;
import android.text.TextWatcher;

import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;

/**
 * Keeps the nickname being typed on the contact; the server gets it on confirm.
 */
class EditNicknameListener implements TextWatcher {
    final ContactsActivity activity;
    final ContactInfo contact;

    EditNicknameListener(ContactsActivity activity, ContactInfo contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final text is needed, so the other two callbacks stay empty.
        contact.setNickname(s.toString());
    }
}
