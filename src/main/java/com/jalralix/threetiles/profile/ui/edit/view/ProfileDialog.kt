/*
 * A profile-editing dialog that fills a name field and up to six avatar slots from the view
 * model's profile flow, then saves the typed name with the chosen avatar. The selected avatar id
 * is the dialog's only selection state. Avatar clicks and incoming profiles both change it through
 * selectAvatar. Save reads it, and the save button's enabled state is recomputed from it and the
 * name text. The enter animation lock is built from the header Lottie view and the profile flow.
 */
package com.jalralix.threetiles.profile.ui.edit.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.sound.setSoundClickListener
import avatar.Avatar
import avatar.find
import avatar2.setAvatar
import com.jalralix.threetiles.databinding.DialogProfileBinding
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.dialogs.wait.CompositeLock
import com.jalralix.threetiles.dialogs.wait.LottieLock
import com.jalralix.threetiles.dialogs.wait.StateFlowLock
import com.jalralix.threetiles.profile.ui.edit.vm.ProfileViewModel
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import com.jalralix.threetiles.view.player.AvatarView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import profile.AvatarId
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class ProfileDialog : Hilt_ProfileDialog<ProfileViewModel>(ProfileViewModel::class) {

    class ProfileDialogFactory : DialogCreator(DialogType.Profile) {
        override fun getInstance(): ProfileDialog = ProfileDialog()
    }

    companion object {
        const val TAG = "ProfileDialog"

        /**
         * Clicking the avatar that is already selected does nothing. Any other slot moves the
         * check mark to that avatar.
         */
        private fun onAvatarClick(dialog: ProfileDialog, avatarId: AvatarId, view: View) {
            if (dialog.selectedAvatarId != avatarId) {
                dialog.selectAvatar(avatarId)
            }
        }

        private fun onSaveClick(dialog: ProfileDialog, view: View) {
            val name = dialog.binding.name.text
            val avatarId = dialog.selectedAvatarId
            // This repeats the enable rule of updateSaveButtonAvailability, so a click never saves
            // a blank or whitespace-only name or a missing avatar, even if the button's state is
            // stale. Such a click is ignored and the dialog stays open.
            if (name.isNotBlank() && avatarId != null) {
                dialog.viewModel.save(
                    name.toString(),
                    avatarId
                )
                // Close is requested only after save has been called, so an incomplete form never
                // closes the dialog through this button.
                dialog.viewModel.close()
            }
        }

        private fun onCloseClick(dialog: ProfileDialog, view: View) {
            dialog.viewModel.close()
        }

        /**
         * The lock is a CompositeLock of a LottieLock on the header view and a StateFlowLock on
         * the profile flow.
         */
        private fun createEnterAnimationLock(dialog: ProfileDialog): CompositeLock {
            return CompositeLock(
                listOf(
                    LottieLock(dialog.binding.header),
                    StateFlowLock(dialog, dialog.viewModel.profile)
                )
            )
        }
    }

    class AvatarViews(
        val avatar: AvatarView,
        val checkMark: View
    )

    override val isDialogCancelable: Boolean
        get() = true

    override val showDim: Boolean
        get() = true

    override val dimView: View
        get() = binding.backgroundDim

    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override val layoutId: Int = R.layout.dialog_profile

    private val binding by viewBinding(DialogProfileBinding::bind)

    /**
     * Lazy delays building the lock until it is first read. Building it touches binding and
     * viewModel.
     */
    override val enterAnimationLock: BaseLock by lazy {
        createEnterAnimationLock(this)
    }

    override val lottieIcon: TrueLottieAnimationView get() = binding.header

    /**
     * This stays null until a profile arrives or an avatar is clicked. While it is null, save
     * stays disabled and clicks on it are ignored.
     */
    private var selectedAvatarId: AvatarId? = null

    /**
     * The id's position in viewModel.avatars picks the slot. For example, index 2 maps to avatar3
     * and checkmark3. An id that is absent (indexOf gives -1) or at index 6 or higher gets null,
     * so it has no on-screen slot.
     */
    private fun findAvatarViews(avatarId: AvatarId): AvatarViews? {
        return when (viewModel.avatars.indexOf(avatarId)) {
            0 -> AvatarViews(binding.avatar1, binding.checkmark1)
            1 -> AvatarViews(binding.avatar2, binding.checkmark2)
            2 -> AvatarViews(binding.avatar3, binding.checkmark3)
            3 -> AvatarViews(binding.avatar4, binding.checkmark4)
            4 -> AvatarViews(binding.avatar5, binding.checkmark5)
            5 -> AvatarViews(binding.avatar6, binding.checkmark6)
            else -> null
        }
    }

    private fun selectAvatar(avatarId: AvatarId) {
        // The previous check mark is hidden before the field is reassigned. Hiding it after the
        // reassignment would look up the new id and hide the new mark instead.
        selectedAvatarId?.let { findAvatarViews(it)?.checkMark?.isVisible = false }
        selectedAvatarId = avatarId
        findAvatarViews(avatarId)?.checkMark?.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            closeBtn.setSoundClickListener { onCloseClick(this@ProfileDialog, it) }
        }

        setupAvatars()
        setupProfile()
        setupSave()
    }

    private fun setupAvatars() {
        viewModel.avatars.forEach { avatarId ->
            val avatarViews = findAvatarViews(avatarId) ?: return@forEach
            avatarViews.avatar.setAvatar(Avatar.find(avatarId))
            setupAvatarClick(avatarId, avatarViews)
        }
    }

    private fun setupAvatarClick(avatarId: AvatarId, views: AvatarViews) {
        views.avatar.setSoundClickListener { view -> onAvatarClick(this, avatarId, view) }
    }

    private fun setupProfile() {
        // A null profile is skipped, so fields are filled only once a profile is present.
        // Collection runs only while the view lifecycle is at least STARTED. A profile that was
        // already shown is not applied again when collection restarts.
        var shownProfile: Any? = null
        viewModel.profile
            .filterNotNull()
            .filter { it != shownProfile }
            .onEach { profile ->
                shownProfile = profile
                binding.name.setText(profile.name)
                // Selecting the avatar before the availability check lets the check see the
                // profile's avatar.
                selectAvatar(profile.avatarId)
                updateSaveButtonAvailability()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupSave() {
        binding.saveBtn.setSoundClickListener { onSaveClick(this, it) }
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Availability is recomputed on every edit, so clearing the name disables save
                // immediately.
                updateSaveButtonAvailability()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun updateSaveButtonAvailability() {
        // A name of "   " with an avatar selected gives false. "Ann" with no selection also gives
        // false. Only a non-blank name together with a selected avatar enables the button.
        binding.saveBtn.isEnabled = binding.name.text.isNotBlank() && selectedAvatarId != null
    }
}
