/*
 * Starts another Activity through an explicit Intent and then plays a slide-in-from-right
 * transition. All five overloads follow the same steps: build the Intent, set the target class,
 * optionally attach one extra under the given key, start the Activity, then override the
 * transition. Kotlin picks the overload from the static type of the param argument.
 */
package com.quarotix.app.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.quarotix.app.R

fun <T> toActivity(context: android.app.Activity, javaClass: Class<T>) {
    val intent = Intent()
    intent.setClass(context, javaClass)
    context.startActivity(intent)
    // The transition override takes effect only when called right after startActivity, so it must
    // stay after the launch.
    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
}

//For intent for String values
fun <T> toActivity(context: Activity, javaClass: Class<T>, tag: String, param: String) {
    val intent = Intent()
    intent.setClass(context, javaClass)
    // The receiving Activity reads this value back with getStringExtra using the same tag.
    intent.putExtra(tag, param)
    context.startActivity(intent)
    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
}

//For intent for Integer value
fun <T> toActivity(context: Activity, javaClass: Class<T>, tag: String, param: Int) {
    val intent = Intent()
    intent.setClass(context, javaClass)
    // This is stored as an int extra, so the receiver uses getIntExtra(tag, default), which
    // returns the default when the key is absent.
    intent.putExtra(tag, param)
    context.startActivity(intent)
    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
}

//For intent for Boolean value
fun <T> toActivity(context: Activity, javaClass: Class<T>, tag: String, param: Boolean) {
    val intent = Intent()
    intent.setClass(context, javaClass)
    intent.putExtra(tag, param)
    context.startActivity(intent)
    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)

}

//For intent for Parcelable value
fun <T> toActivity(
    context: Activity,
    javaClass: Class<T>,
    tag: String,
    param: Parcelable
) {
    val intent = Intent()
    intent.setClass(context, javaClass)
    // The object is written to a Parcel, so the receiver gets a separate instance from
    // getParcelableExtra rather than this one.
    intent.putExtra(tag, param)
    context.startActivity(intent)
    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)


}
