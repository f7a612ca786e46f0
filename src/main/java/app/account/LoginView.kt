/*
 * Screens drive the host toolbar through these methods. The default methods are aliases that
 * forward to the eight abstract ones, so an implementer writes only those.
 */
package app.account

import android.view.View
import android.widget.ImageButton

/**
 * The host toolbar that MainActivity implements for the screens it shows. The screens also call
 * it as ToolbarListener; the second group of names are the ones some of them use for the same
 * actions.
 */
interface LoginView {
    fun showTitle(message: String?)
    fun showProgress()
    fun hideProgress()
    fun getImageButton(): ImageButton
    fun setHamburgerButton(iconRes: Int, onClickListener: View.OnClickListener)
    fun resetView()
    fun showSignUp()
    fun showLoginPrompt()

    fun showLoading() = showProgress()
    /**
     * getSettingsButton hands out the same ImageButton as getImageButton.
     */
    fun getSettingsButton(): ImageButton = getImageButton()
    fun setToolbarTitle(title: String) = showTitle(title)
    fun setToolbarAction(iconRes: Int, onClickListener: View.OnClickListener) = setHamburgerButton(iconRes, onClickListener)
    fun setClickListener(iconRes: Int, onClickListener: View.OnClickListener) = setHamburgerButton(iconRes, onClickListener)
    fun clearToolbarAction() = showLoginPrompt()
}
