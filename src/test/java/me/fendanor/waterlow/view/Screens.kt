package me.fendanor.waterlow.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import me.fendanor.waterlow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Lets the 400 ms count-up animations and posted work finish. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

fun Activity.click(vararg ids: Int) = ids.forEach { findViewById<View>(it)!!.performClick(); idle() }

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Clicks a button and starts the activity that it asked for. */
fun <T : Activity> Activity.open(button: Int, screen: Class<T>): T = click(button).let { started(screen) }

fun <T : Activity> Activity.started(screen: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
}

/** Leaves a screen by its backButton and resumes the main screen under it. */
fun Activity.backTo(main: ActivityController<MainActivity>) {
    click(R.id.backButton)
    assertTrue(isFinishing)
    main.pause().resume()
    idle()
}
