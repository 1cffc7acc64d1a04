/*
 * Receives the result of setting the chat user's profile. When the SDK reports code 200, it
 * updates the session's ClientUser with the account, the gender, a fixed birth date and the
 * returned info version. It then saves that user to the session, to preferences and to the contact
 * store.
 */
package com.alletix.MQ.activity;

import com.yuntongxun.ecdemo.common.UserSession;
import com.yuntongxun.ecdemo.common.utils.DateUtil;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactStore;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;

import java.io.InvalidClassException;

class PersonInfoSetListener implements ECChatManager.OnSetPersonInfoListener {

    final MQRegistFinishActivity finishActivity;
    private final String account;
    private final int gender;

    PersonInfoSetListener(MQRegistFinishActivity finishActivity, String account, int gender) {
        this.finishActivity = finishActivity;
        this.account = account;
        this.gender = gender;
    }

    @Override
    public void onSetPersonInfoComplete(ECError error, int version) {
        // Any other code, or a null session user, leaves local state untouched.
        if (200 == error.errorCode) {
            try {
                ClientUser clientUser = UserSession.getClientUser();

                if (clientUser != null) {
                    clientUser.setUserName(account);
                    clientUser.setGender(gender);
                    // The birth date is a constant built from 1990, 1, 1 and is not taken from the
                    // form.
                    clientUser.setBirth(DateUtil.dateOf(1990, 1, 1));
                    clientUser.setInfoVersion(version);
                    UserSession.setClientUser(clientUser);
                    ECContacts contacts = new ECContacts();
                    contacts.setClientUser(clientUser);
                    // The user is stored as its toString form under the auto-registration
                    // preference, and the contact is stored under the user's id.
                    PreferenceUtil.savePreference(SettingKey.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
                    ContactStore.saveContact(contacts, clientUser.getUserId());

                }
            } catch (InvalidClassException e) {

                // A serialization failure is only logged; anything saved before it stays saved.
                e.printStackTrace();
            }
        }
    }
}
