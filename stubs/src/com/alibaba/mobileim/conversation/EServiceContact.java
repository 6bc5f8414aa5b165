/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: a P2P contact (the customer-service account). */
package com.alibaba.mobileim.conversation;

public class EServiceContact {
    private final String contactId;

    public EServiceContact(String contactId, int groupId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}
