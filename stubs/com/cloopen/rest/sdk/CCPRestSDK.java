package com.cloopen.rest.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Cloopen REST SDK (CCPRestSDK). Nothing is sent: each template SMS is kept in
 * {@link #sentMessages} and each new sub-account in {@link #subAccounts}. Answers carry
 * "statusCode" ("000000" = ok) and "statusMsg"; a sub-account answer also carries "SubAccount",
 * whose toString() is the sub-account as JSON. An empty number gets the error code "112300".
 */
public class CCPRestSDK {

    /** One template SMS as it was given. */
    public static class Message {
        public final String to;
        public final String templateId;
        public final String[] datas;

        Message(String to, String templateId, String[] datas) {
            this.to = to;
            this.templateId = templateId;
            this.datas = datas;
        }
    }

    public static final List<Message> sentMessages = Collections.synchronizedList(new ArrayList<Message>());
    public static final List<JSONObject> subAccounts = Collections.synchronizedList(new ArrayList<JSONObject>());

    // Nothing is sent, so the server address, account and app id are not kept.
    public void init(String serverIp, String serverPort) {
    }

    public void setAccount(String accountSid, String accountToken) {
    }

    public void setAppId(String appId) {
    }

    public HashMap<String, Object> sendTemplateSMS(String to, String templateId, String[] datas) {
        if (TextUtils.isEmpty(to)) {
            return status("112300", "接收短信的手机号码为空");
        }
        sentMessages.add(new Message(to, templateId, datas));
        return status("000000", "");
    }

    public HashMap<String, Object> createSubAccount(String friendlyName) {
        if (TextUtils.isEmpty(friendlyName)) {
            return status("112300", "子帐号名称为空");
        }
        JSONObject subAccount = new JSONObject();
        try {
            subAccount.put("friendlyName", friendlyName);
            subAccount.put("subAccountSid", UUID.randomUUID().toString().replace("-", ""));
            subAccount.put("subToken", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        subAccounts.add(subAccount);
        HashMap<String, Object> result = status("000000", "");
        result.put("SubAccount", subAccount);
        return result;
    }

    private static HashMap<String, Object> status(String code, String msg) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("statusCode", code);
        result.put("statusMsg", msg);
        return result;
    }
}
