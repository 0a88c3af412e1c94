/*
 * Extends n_2 and requires a getter returning a MusicViewModel.
 */
package app.viewmodel

import androidx.lifecycle.n_2

interface ViewModelOwner : n_2 {
    fun getViewModel(): MusicViewModel
}
