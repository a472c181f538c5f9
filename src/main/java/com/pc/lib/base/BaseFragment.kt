/*
 * Fragment base class that adds a nullable, publicly settable view field, rt.
 */
package com.pc.lib.base

import android.view.View

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    var rt: View? = null

}
