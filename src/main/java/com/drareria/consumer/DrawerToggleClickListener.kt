/*
 * Click listener that toggles the binding's end-edge side drawer, closing it when open and opening
 * it otherwise; showLoginPrompt attaches it to the hamburger button.
 */
package com.drareria.consumer

import android.view.View
import androidx.core.view.GravityCompat
import app.iris.main.databinding.MainActivityBinding

class DrawerToggleClickListener(private val binding: MainActivityBinding) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (binding.sideDrawer.isDrawerOpen(GravityCompat.END)) {
            binding.sideDrawer.closeDrawer(GravityCompat.END)
        } else {
            binding.sideDrawer.openDrawer(GravityCompat.END)
        }
    }
}
