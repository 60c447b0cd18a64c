/*
 * Immutable notification content; only iconRes and state must be given besides the nullable title.
 */
package com.obriria.getfit.domain.model

data class NotificationData (
        val title: String?,
        val subtitle: String? = null,
        val topRightText: String? = null,
        val iconRes: Int,
        val state: NotificationViewState)
