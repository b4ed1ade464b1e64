/*
 * A factory object whose every invoke returns a new GameBirdFragment.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.GameBirdFragment

internal object GameBirdFragmentCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return GameBirdFragment()
    }
}
