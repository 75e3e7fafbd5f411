/*
 * Predicate that matches a CommunityNotification whose notification_id equals the notification in
 * the given document change, which is deserialized again on every call.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.google.firebase.firestore.DocumentChange

internal class NotificationMatcher(private val dc: DocumentChange) :
    (CommunityNotification) -> Boolean {
    override fun invoke(notification: CommunityNotification): Boolean {
        return notification.notification_id == dc.document.toObject(CommunityNotification::class.java).notification_id
    }


}
