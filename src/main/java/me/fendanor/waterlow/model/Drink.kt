/*
 * Realm-stored record of one logged drink: its kind, amount, and day and time as text.
 */
package me.fendanor.waterlow.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Drink : RealmModel {
    var name: String = ""
    var count: Int = 0
    var date: String = ""
    var time: String = ""
}
