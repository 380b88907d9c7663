/*
 * Realm-stored user preferences with defaults: a day goal of 1800, notifications off from "08:00"
 * to "22:00" with interval 1, and the left-hand flag off.
 */
package me.fendanor.waterlow.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class SettingsData : RealmModel {

    var dayGoal: Int = 1800

    var waterMultiplier: Boolean = false

    var notificationsStartTime: String = "08:00"

    var notificationsEndTime: String = "22:00"

    var notificationsInterval: Int = 1

    var notificationsStatus: Boolean = false

    var leftHand: Boolean = false
}
