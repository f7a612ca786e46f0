/*
 * Hosts the onboarding pager and wires its controls: a tab strip tied to the pages, back and
 * forward arrows, and a label that reads skip or start. The hosting activity must implement
 * OnFragmentInteractionListener, because onAttach reads it and the skip listener calls it. All
 * wiring happens in onActivityCreated, once the view exists. A page-change callback then keeps
 * arrow visibility and the label in step with the selected page.
 */
package com.drareria.consumer.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.library.playlist.OnboardingAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drareria.consumer.R

class OnboardingFragment : Fragment() {

    lateinit var callback: OnFragmentInteractionListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the activity does not implement the listener, so a wrong host fails
        // at attach time rather than on the first skip tap.
        callback = activity as OnFragmentInteractionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val textSwitcher = requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip)

        // These slides play each time setText swaps the label, such as when the last page turns it
        // to start.
        textSwitcher.setInAnimation(context, android.R.anim.slide_in_left)
        textSwitcher.setOutAnimation(context, android.R.anim.slide_out_right)


        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.viewpager_onboarding)
        val adapter = OnboardingAdapter(requireContext())
        viewPager2.adapter = adapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.viewpager_onboarding_tablayout)
        // The configuration lambda runs for each tab as the mediator builds it and calls
        // setCurrentItem with that tab's position.
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout,
            requireView().findViewById<ViewPager2>(R.id.viewpager_onboarding)
        ) { tab, _ ->
            requireView().findViewById<ViewPager2>(R.id.viewpager_onboarding)
                .setCurrentItem(tab.position, true)
        }
        tabLayoutMediator.attach()

        val backArrow = requireView().findViewById<ImageView>(R.id.back_arrow)
        // Back uses the shared listener class, which steps one page left and stops at page 0.
        backArrow.setOnClickListener(OnboardingClickListener(ACTION_BACK, this))

        val fwdArrow = requireView().findViewById<ImageView>(R.id.fwd_arrow)
        fwdArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val viewPager =
                    requireView().findViewById<ViewPager2>(R.id.viewpager_onboarding)
                // Forward stops at the last index, itemCount - 1; with 4 pages, a tap on index 3
                // does nothing.
                if (viewPager.currentItem != adapter.itemCount - 1) {
                    viewPager.currentItem =
                        viewPager.currentItem + 1
                }
            }
        })

        val skipStart = requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip)
        skipStart.setOnClickListener(OnboardingClickListener(ACTION_SKIP, this))

        val localViewPager = requireView().findViewById<ViewPager2>(R.id.viewpager_onboarding)
        localViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            // Read once when the callback is built, and reused by the middle-page branch.
            val skipLabel = getString(R.string.skip)

            override fun onPageSelected(position: Int) {
                // The last-page check comes first, so a one-page pager shows start and hides
                // forward, and the position > 0 check leaves back unchanged there.
                if (position == adapter.itemCount - 1) {
                    requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip).setText(getString(R.string.start))
                    requireView().findViewById<ImageView>(R.id.fwd_arrow).visibility = View.INVISIBLE
                    if (position > 0) {
                        requireView().findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
                    }
                } else if (position == 0) {
                    val label = getString(R.string.skip)
                    // The label is compared before setText so the slide animation runs only when
                    // the text actually changes.
                    if ((requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip).currentView as TextView).text != label) {
                        requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip).setText(label)
                    }
                    requireView().findViewById<ImageView>(R.id.back_arrow).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.fwd_arrow).visibility = View.VISIBLE
                } else {
                    if ((requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip).currentView as TextView).text != skipLabel) {
                        requireView().findViewById<TextSwitcher>(R.id.textSwitcher_skip).setText(skipLabel)
                    }
                    // Middle pages show both arrows, which restores them after a visit to the
                    // first or last page.
                    if (requireView().findViewById<ImageView>(R.id.fwd_arrow).visibility != View.VISIBLE) {
                        requireView().findViewById<ImageView>(R.id.fwd_arrow).visibility = View.VISIBLE
                    }
                    if (requireView().findViewById<ImageView>(R.id.back_arrow).visibility != View.VISIBLE) {
                        requireView().findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Implemented by the host activity; onSkip fires when the skip or start label is tapped on any
     * page.
     */
    interface OnFragmentInteractionListener {
        fun onSkip()
    }

}
