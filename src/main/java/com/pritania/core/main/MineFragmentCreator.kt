/*
 * A factory object whose every invoke returns a new MineFragment.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.MineFragment

internal object MineFragmentCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return MineFragment()
    }
}
