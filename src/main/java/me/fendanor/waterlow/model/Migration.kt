package me.fendanor.waterlow.model

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Brings a file of an older schema up to date: each field of SettingsData and Drink that the older
 * schema lacks is added with its type.
 */
class Migration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        for (model in listOf(SettingsData::class.java, Drink::class.java)) {
            val objectSchema = schema.get(model.simpleName) ?: schema.create(model.simpleName)
            for (field in model.declaredFields) {
                if (!objectSchema.hasField(field.name)) {
                    objectSchema.addField(field.name, field.type)
                }
            }
        }
    }
}
