/*
 * Lists the two visual styles a notification view can take.
 */
package com.obriria.getfit.domain.model

enum class NotificationViewState {
    WHITE,
    GREEN
}
