/*
 * Turns a back or skip tap into onboarding navigation: back moves the fragment's pager one page
 * left, and skip hands control to the fragment's callback.
 */
package com.drareria.consumer.ui.onboarding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.drareria.consumer.R

// Actions handled by OnboardingClickListener
internal const val ACTION_BACK = 0
internal const val ACTION_SKIP = 1

class OnboardingClickListener internal constructor(
    private val action: Int,
    private val fragment: Fragment
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches cast the fragment to OnboardingFragment, so it must be one; any other
        // action value does nothing.
        when (action) {
            ACTION_BACK -> {
                val viewPager =
                    ((fragment as OnboardingFragment).requireView()
                        .findViewById<View>(R.id.viewpager_onboarding) as ViewPager2)
                if (viewPager.currentItem != 0) {
                    viewPager.currentItem =
                        viewPager.currentItem - 1
                }
            }
            ACTION_SKIP -> {
                (fragment as OnboardingFragment).callback.onSkip()
            }
        }
    }
}
