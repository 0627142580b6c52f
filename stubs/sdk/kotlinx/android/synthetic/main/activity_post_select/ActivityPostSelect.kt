// Stand-in for Kotlin Android Extensions' synthetic views of activity_post_select (not served by any registry here: a
// Gradle plugin generated them): each property finds the view with the id of the same name, as the plugin would.
package kotlinx.android.synthetic.main.activity_post_select

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cymefen.sso.R

val Activity.rv: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv)!!

val Activity.btn: View
    get() = findViewById<View>(R.id.btn)!!

val Activity.layout: View
    get() = findViewById<View>(R.id.layout)!!

val Activity.root: View
    get() = findViewById<View>(R.id.root)!!
